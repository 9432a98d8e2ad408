// Stand-in for Minecraft's MobEffect (host engine, not available here).
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of status effect; instances of it sit on living entities. */
public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** applyEffectTick: the vanilla effects that act each tick (regeneration, poison, wither, healing, harming; the undead swap the last two). */
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_) {
            if (entity.m_21223_() < entity.m_21233_()) {
                entity.m_5634_(1.0F);
            }
        } else if (this == MobEffects.f_19614_) {
            if (entity.m_21223_() > 1.0F) {
                entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
            }
        } else if (this == MobEffects.f_19615_) {
            entity.m_6469_(entity.m_269291_().wither(), 1.0F);
        } else if (this == MobEffects.f_19601_ || this == MobEffects.f_19602_) {
            boolean inverted = entity.m_6336_() == net.minecraft.world.entity.MobType.UNDEAD;
            if ((this == MobEffects.f_19601_) != inverted) {
                entity.m_5634_((float) Math.max(4 << amplifier, 0));
            } else {
                entity.m_6469_(entity.m_269291_().m_269425_(), (float) (6 << amplifier));
            }
        }
    }

    /** isDurationEffectTick: whether applyEffectTick runs on this tick of the remaining duration. */
    public boolean m_6584_(int duration, int amplifier) {
        if (this == MobEffects.f_19605_) {
            int k = 50 >> amplifier;
            return k <= 0 || duration % k == 0;
        } else if (this == MobEffects.f_19614_) {
            int k = 25 >> amplifier;
            return k <= 0 || duration % k == 0;
        } else if (this == MobEffects.f_19615_) {
            int k = 40 >> amplifier;
            return k <= 0 || duration % k == 0;
        }
        // Hunger has no case here or in applyEffectTick, so it never acts in this stub; vanilla
        // runs it on every tick and adds food exhaustion of 0.005 per level to players.
        return m_8093_() ? duration >= 1 : false;
    }

    /** applyInstantenousEffect: healing heals and harming hurts (the other way round for the undead), scaled by health. */
    public void m_19461_(net.minecraft.world.entity.Entity source, net.minecraft.world.entity.Entity indirectSource, LivingEntity living, int amplifier, double health) {
        boolean inverted = living.m_6336_() == net.minecraft.world.entity.MobType.UNDEAD;
        if (this == MobEffects.f_19601_ && !inverted || this == MobEffects.f_19602_ && inverted) {
            living.m_5634_((float) (int) (health * (double) (4 << amplifier) + 0.5));
        } else if (this == MobEffects.f_19602_ || this == MobEffects.f_19601_) {
            int damage = (int) (health * (double) (6 << amplifier) + 0.5);
            living.m_6469_(source == null ? living.m_269291_().m_269425_() : living.m_269291_().m_269104_(source, indirectSource), (float) damage);
        } else {
            this.m_6742_(living, amplifier);
        }
    }

    /** isInstantenous */
    public boolean m_8093_() {
        return this == MobEffects.f_19601_ || this == MobEffects.f_19602_;
    }

    /** getCategory */
    public MobEffectCategory m_19483_() {
        return category;
    }

    /** isBeneficial */
    public boolean m_19486_() {
        return category == MobEffectCategory.BENEFICIAL;
    }

    /** getColor */
    public int m_19484_() {
        return color;
    }

    /** getCurativeItems (Forge): the items that cure it; a milk bucket for every vanilla effect. */
    public java.util.List<net.minecraft.world.item.ItemStack> getCurativeItems() {
        java.util.List<net.minecraft.world.item.ItemStack> items = new java.util.ArrayList<>();
        items.add(new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.MILK_BUCKET));
        return items;
    }

    public MobEffect addAttributeModifier(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect", amount, operation));
        return this;
    }

    public Map<Attribute, AttributeModifier> getAttributeModifiers() {
        return attributeModifiers;
    }

    /** addAttributeModifiers: puts this effect's modifiers on the entity, scaled by the level. */
    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            AttributeInstance instance = entity.m_21051_(e.getKey());
            if (instance != null) {
                AttributeModifier m = e.getValue();
                instance.m_22120_(m.getId());
                instance.m_22118_(new AttributeModifier(m.getId(), this + " " + amplifier, m.m_22218_() * (amplifier + 1), m.m_22217_()));
            }
        }
    }

    /** removeAttributeModifiers */
    public void removeAttributeModifiers(LivingEntity entity) {
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            AttributeInstance instance = entity.m_21051_(e.getKey());
            if (instance != null) {
                instance.m_22130_(e.getValue());
            }
        }
    }

    @Override
    public String toString() {
        Object id = ForgeRegistries.MOB_EFFECTS.getKey(this);
        return id == null ? super.toString() : "effect." + id.toString().replace(':', '.');
    }
}
