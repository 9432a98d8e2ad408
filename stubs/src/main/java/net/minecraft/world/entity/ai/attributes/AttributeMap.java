// Stand-in for Minecraft's AttributeMap (host engine, not available here).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraftforge.registries.ForgeRegistries;

/** The attribute instances of one entity, made from its kind's supplier as asked for. */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    /** getInstance: null when the entity has no such attribute. */
    public AttributeInstance getInstance(Attribute attribute) {
        // Each instance gets a no-op dirty callback here, so changes are not collected;
        // Minecraft's map uses this callback to record changed client-syncable attributes for
        // sending to clients.
        return attributes.computeIfAbsent(attribute, a -> supplier.createInstance(i -> { }, a));
    }

    /** hasAttribute */
    public boolean m_22171_(Attribute attribute) {
        return attributes.get(attribute) != null || supplier.hasAttribute(attribute);
    }

    public double getValue(Attribute attribute) {
        AttributeInstance i = getInstance(attribute);
        if (i == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return i.m_22135_();
    }

    public ListTag save() {
        ListTag list = new ListTag();
        for (AttributeInstance i : attributes.values()) {
            if (i != null && ForgeRegistries.ATTRIBUTES.getKey(i.getAttribute()) != null) {
                list.add(i.save(ForgeRegistries.ATTRIBUTES.getKey(i.getAttribute()).toString()));
            }
        }
        return list;
    }

    public void load(ListTag list) {
        for (int n = 0; n < list.size(); n++) {
            CompoundTag tag = list.m_128728_(n);
            Attribute a = ForgeRegistries.ATTRIBUTES.getValue(new net.minecraft.resources.ResourceLocation(tag.m_128461_("Name")));
            AttributeInstance i = a == null ? null : getInstance(a);
            if (i != null) {
                i.load(tag);
            }
        }
    }
}
