/*
 * Gives an allied crone a ranged attack that throws a splash brew every 60 ticks from up to 10
 * blocks away. The ranged attack asks brewEffectFor for one effect chosen from the target's
 * distance, health and current effects. It writes that effect into a splash-brew item's
 * CustomPotionEffects list and launches the item in a CroneServantBrew, aimed ahead of a moving
 * target.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.ally.illager.cultist.CultistServant;
import com.Polarice3.Goety.common.items.ModItems;
import com.jaldatix.goetyawaken.common.entities.projectiles.CroneServantBrew;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The crone as a servant: a cultist that throws splash brews at its owner's enemies, the effect
 * chosen by the target's state: slowness for a far target, poison for a healthy one, weakness
 * now and then for a close one, otherwise harming.
 */
public class CroneServant extends CultistServant implements RangedAttackMob {
    public CroneServant(EntityType<? extends CroneServant> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 26.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The ranged goal sets the rhythm: speed 1.0, one throw every 60 ticks, attack radius 10.
        this.f_21345_.m_25352_(2, new RangedAttackGoal(this, 1.0D, 60, 10.0F));
    }

    /** The brew thrown at the target, carrying the one effect chosen for it. */
    public MobEffectInstance brewEffectFor(LivingEntity target) {
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        // The checks run in order and the first match wins. A target 5 blocks away with 6 health
        // fails the distance, health and closeness checks and gets harming. The same target at 9
        // blocks gets slowness, unless it is already slowed.
        if (distance >= 8.0D && !target.m_21023_(MobEffects.f_19597_)) {
            return new MobEffectInstance(MobEffects.f_19597_, 400);
        } else if (target.m_21223_() >= 8.0F && !target.m_21023_(MobEffects.f_19614_)) {
            return new MobEffectInstance(MobEffects.f_19614_, 300);
        } else if (distance <= 3.0D && !target.m_21023_(MobEffects.f_19613_) && this.f_19796_.m_188501_() < 0.25F) {
            return new MobEffectInstance(MobEffects.f_19613_, 400);
        }
        // The fallback is used whenever no earlier case applies, including when the target already
        // has every other effect.
        return new MobEffectInstance(MobEffects.f_19602_, 1);
    }

    @Override
    public void m_6504_(LivingEntity target, float power) {
        Vec3 motion = target.m_20184_();
        // Adds one tick of the target's motion, so the brew leads a moving target; height is aimed
        // at 1.1 below its eyes.
        double dx = target.m_20185_() + motion.f_82479_ - this.m_20185_();
        double dy = target.m_20188_() - 1.1D - this.m_20186_();
        double dz = target.m_20189_() + motion.f_82481_ - this.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        ItemStack brewStack = new ItemStack(ModItems.SPLASH_BREW.get());
        ListTag effects = new ListTag();
        // The list holds exactly one effect, so each brew carries only the effect chosen for this
        // throw.
        effects.add(this.brewEffectFor(target).m_19555_(new CompoundTag()));
        brewStack.m_41784_().m_128365_("CustomPotionEffects", effects);
        CroneServantBrew brew = new CroneServantBrew(this.m_9236_(), this);
        brew.m_37446_(brewStack);
        // Rises 0.2 per horizontal block like an arrow, but at a lower speed (0.75) with a wider
        // spread (8).
        brew.m_6686_(dx, dy + distance * 0.2D, dz, 0.75F, 8.0F);
        this.m_9236_().m_7967_(brew);
    }
}
