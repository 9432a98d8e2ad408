// Stand-in for Goety's EffectBlastTrap (parent mod, not available here).
package com.Polarice3.Goety.common.entities.util;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A trap holding effects: once its duration is over it bursts, giving its effects to, and hurting
 * by its extra damage, every living thing in its area of effect that is not its owner's ally,
 * and vanishes.
 */
public class EffectBlastTrap extends AbstractTrap {
    public static final EntityType<EffectBlastTrap> TYPE = EntityType.Builder.<EffectBlastTrap>of(EffectBlastTrap::new, MobCategory.MISC).sized(1.0F, 0.1F).build("goety:effect_blast_trap");

    static {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("goety", "effect_blast_trap"), TYPE);
    }

    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float areaOfEffect = 1.0F;
    private float extraDamage;
    public boolean playSound = true;

    public EffectBlastTrap(EntityType<?> type, Level level) {
        super(type, level);
    }

    public EffectBlastTrap(Level level, Vec3 pos) {
        this(TYPE, level);
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    @Nullable
    public LivingEntity getOwner() {
        return this.m_269323_();
    }

    public void addEffect(MobEffectInstance effect) {
        this.effects.add(effect);
    }

    public List<MobEffectInstance> getEffects() {
        return this.effects;
    }

    public float getAreaOfEffect() {
        return this.areaOfEffect;
    }

    public void setAreaOfEffect(float areaOfEffect) {
        this.areaOfEffect = areaOfEffect;
    }

    public float getExtraDamage() {
        return this.extraDamage;
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    @Override
    public float radius() {
        return this.areaOfEffect;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.f_19797_ >= this.getDuration()) {
            LivingEntity owner = this.getOwner();
            for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(this.areaOfEffect))) {
                if (living != owner && living.m_6084_() && !MobUtil.areAllies(owner, living)) {
                    for (MobEffectInstance effect : this.effects) {
                        living.m_7292_(new MobEffectInstance(effect));
                    }
                    if (this.extraDamage > 0.0F) {
                        living.m_6469_(this.m_269291_().m_269104_(this, owner), this.extraDamage);
                    }
                }
            }
            this.m_146870_();
        }
    }
}
