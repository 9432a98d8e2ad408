// Stand-in for Minecraft's AttributeInstance (host engine, not available here).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/** One attribute of one entity: a base value and its modifiers. */
public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new java.util.HashSet<>();
    private final Consumer<AttributeInstance> onDirty;
    private double baseValue;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.getDefaultValue();
    }

    public Attribute getAttribute() {
        return attribute;
    }

    /** getBaseValue */
    public double m_22115_() {
        return baseValue;
    }

    /** setBaseValue */
    public void m_22100_(double value) {
        if (value != baseValue) {
            baseValue = value;
            onDirty.accept(this);
        }
    }

    public Set<AttributeModifier> getModifiers() {
        return Set.copyOf(modifiers.values());
    }

    /** getModifier */
    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    /** hasModifier */
    public boolean m_22109_(AttributeModifier modifier) {
        return modifiers.containsKey(modifier.getId());
    }

    /** addTransientModifier: fails if a modifier with that id is on already. */
    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.getId(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        onDirty.accept(this);
    }

    /** addPermanentModifier: like addTransientModifier, and saved with the entity. */
    public void m_22118_(AttributeModifier modifier) {
        m_22125_(modifier);
        permanent.add(modifier.getId());
    }

    /** removeModifier */
    public void m_22130_(AttributeModifier modifier) {
        m_22120_(modifier.getId());
    }

    /** removeModifier(UUID) */
    public void m_22120_(UUID id) {
        if (modifiers.remove(id) != null) {
            permanent.remove(id);
            onDirty.accept(this);
        }
    }

    /** getValue: base, then additions, then multiply-base, then multiply-total, kept in range. */
    public double m_22135_() {
        // The value is worked out afresh on every call here, whereas Minecraft caches it and
        // recomputes only after a change has marked the instance dirty; the result is the same.
        double value = baseValue;
        Collection<AttributeModifier> all = modifiers.values();
        for (AttributeModifier m : all) {
            if (m.m_22217_() == AttributeModifier.Operation.ADDITION) {
                value += m.m_22218_();
            }
        }
        double result = value;
        for (AttributeModifier m : all) {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) {
                result += value * m.m_22218_();
            }
        }
        for (AttributeModifier m : all) {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                result *= 1.0 + m.m_22218_();
            }
        }
        return attribute.sanitizeValue(result);
    }

    /** copies base value and permanent modifiers. */
    public void replaceFrom(AttributeInstance other) {
        baseValue = other.baseValue;
        modifiers.clear();
        permanent.clear();
        for (UUID id : other.permanent) {
            m_22118_(other.modifiers.get(id));
        }
        onDirty.accept(this);
    }

    /** the base value and the permanent modifiers. */
    public CompoundTag save(String name) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", name);
        tag.m_128347_("Base", baseValue);
        ListTag list = new ListTag();
        for (UUID id : permanent) {
            AttributeModifier m = modifiers.get(id);
            CompoundTag mt = new CompoundTag();
            mt.m_128359_("Name", m.getName());
            mt.m_128347_("Amount", m.m_22218_());
            mt.m_128405_("Operation", m.m_22217_().ordinal());
            mt.m_128362_("UUID", m.getId());
            list.add(mt);
        }
        tag.m_128365_("Modifiers", list);
        return tag;
    }

    public void load(CompoundTag tag) {
        baseValue = tag.m_128459_("Base");
        ListTag list = tag.m_128437_("Modifiers", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag mt = list.m_128728_(i);
            UUID id = mt.m_128342_("UUID");
            m_22120_(id);
            // An operation number outside the enum makes values() throw out of load here, where
            // Minecraft's loading of a saved modifier catches the failure, logs a warning and
            // skips that modifier.
            m_22118_(new AttributeModifier(id, mt.m_128461_("Name"), mt.m_128459_("Amount"), AttributeModifier.Operation.fromValue(mt.m_128451_("Operation"))));
        }
        onDirty.accept(this);
    }
}
