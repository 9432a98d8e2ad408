/*
 * Default prophet behaviour built on accessors that implementers supply: the Mob, animation
 * states, stage, transform flags and monolith. Stage drives prophetIsSecondPhase, which raises
 * prophetDifficultyLevel, and that level scales arrow damage in prophetShootArrow. Both aim
 * helpers share prophetLockAim, turning the mob toward a target from either m_146892_ or the
 * offset eye-beam point and writing yaw, pitch, head and body rotation together. Transform
 * attributes add or remove one fixed knockback modifier keyed by its UUID.
 */
package com.jaldatix.goetyawaken.common.entities.ai.prophet;

import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;
import com.Polarice3.Goety.common.entities.neutral.AbstractObsidianMonolith;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.init.ModTags;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.jaldatix.goetyawaken.common.entities.projectiles.FireRainArrow;
import com.jaldatix.goetyawaken.utils.ProphetOffsets;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface IProphet {
    /**
     * Keys for prophetIsAnimation and prophetSetAnimation; summon, spell, blast_fire and beam
     * count as casting.
     */
    String PROPHET_IDLE        = "idle";
    String PROPHET_SUMMON      = "summon";
    String PROPHET_SPELL       = "spell";
    String PROPHET_BLAST_FIRE  = "blast_fire";
    String PROPHET_BEAM        = "beam";
    String PROPHET_PRAY        = "pray";
    String PROPHET_BOW         = "bow";

    /**
     * A fixed UUID lets the disable branch remove the modifier by id.
     */
    UUID PROPHET_TRANSFORM_KNOCKBACK_UUID = UUID.fromString("6a0e2f4c-6f0d-4c0e-9a57-3f1c2b8d4e10");

    AttributeModifier PROPHET_TRANSFORM_KNOCKBACK = new AttributeModifier(
        PROPHET_TRANSFORM_KNOCKBACK_UUID,
        "prophet_transform_knockback",
        1.0D,
        AttributeModifier.Operation.ADDITION
    );

    Mob prophetMob();

    ProphetCaster prophetCaster();

    AnimationState prophetSaceState();

    AnimationState prophetIdleState();

    AnimationState prophetSummonState();

    AnimationState prophetSpellState();

    AnimationState prophetBlastFireState();

    AnimationState prophetBeamState();

    AnimationState prophetPrayState();

    boolean prophetIsAnimation(String anim);

    void prophetSetAnimation(String anim);

    boolean prophetIsTransforming();

    void prophetSetTransforming(boolean value);

    boolean prophetIsTransformed();

    void prophetSetTransformed(boolean value);

    int prophetStage();

    void prophetSetStage(int stage);

    void prophetStopGoals();

    default void prophetUpdateTransformAttributes(boolean enable) {
        Mob prophet = prophetMob();
        AttributeInstance knockback = prophet.m_21051_(Attributes.f_22278_);
        // Mobs without this attribute are left unchanged.
        if (knockback == null) return;
        if (enable) {
            // Checked first so repeated enable calls do not apply the modifier twice.
            if (!knockback.m_22109_(PROPHET_TRANSFORM_KNOCKBACK)) {
                knockback.m_22118_(PROPHET_TRANSFORM_KNOCKBACK);
            }
        } else {
            knockback.m_22120_(PROPHET_TRANSFORM_KNOCKBACK_UUID);
        }
    }

    default void prophetResetAnimationToIdle() {
        // While transforming, the current animation stays and the reset does nothing.
        if (!prophetIsTransforming()) {
            prophetSetAnimation(PROPHET_IDLE);
        }
    }

    default float prophetResistDamage(DamageSource source, float amount) {
        // Multipliers stack: a source matching all four gives 0.75 × 0.5 × 0.5 × 0.5 = 0.09375 of
        // the damage, e.g. 16 becomes 1.5.
        if (source.m_269533_(DamageTypeTags.f_268731_)) {
            amount *= 0.75F;
        }
        if (ModDamageSource.hellfireAttacks(source)) {
            amount *= 0.5F;
        }
        if (source.m_269533_(ModTags.DamageTypes.SHOCK_ATTACKS)) {
            amount *= 0.5F;
        }
        if (source.m_269533_(DamageTypeTags.f_268415_)) {
            amount *= 0.5F;
        }
        return amount;
    }

    default boolean prophetIsSecondPhase() {
        return prophetStage() >= 1;
    }

    default boolean prophetIsCasting() {
        return prophetIsAnimation(PROPHET_SUMMON)
                || prophetIsAnimation(PROPHET_SPELL)
                || prophetIsAnimation(PROPHET_BLAST_FIRE)
                || prophetIsAnimation(PROPHET_BEAM);
    }

    default boolean prophetIsPreaching() {
        return false;
    }

    default int prophetDifficultyLevel() {
        Mob prophet = prophetMob();
        int level = 0;
        // Each condition adds one, so the result is 0 to 3; e.g. HARD difficulty in the second
        // phase with the first check false gives 2.
        if (prophet.m_9236_().m_46472_() == Level.f_46429_) {
            level++;
        }
        if (prophet.m_9236_().m_46791_() == Difficulty.HARD) {
            level++;
        }
        if (prophetIsSecondPhase()) {
            level++;
        }
        return level;
    }

    @Nullable
    AbstractMonolith prophetMonolith();

    void prophetSetMonolith(@Nullable AbstractMonolith monolith);

    default boolean prophetAcceptsMonolith(AbstractMonolith monolith) {
        // Only obsidian monoliths qualify, and only when unowned or allied with the prophet; every
        // other monolith type is rejected.
        if (monolith instanceof AbstractObsidianMonolith) {
            AbstractObsidianMonolith obsidianMonolith = (AbstractObsidianMonolith) monolith;
            return obsidianMonolith.getTrueOwner() == null
                    || MobUtil.areAllies(prophetMob(), obsidianMonolith);
        }
        return false;
    }

    default Vec3 prophetEyeBeamPos(float partialTicks) {
        Mob prophet = prophetMob();
        // Rotation and position are both interpolated by partialTicks between previous and current
        // values, and the rotation-dependent offset is added to the interpolated position.
        float yRot = Mth.m_14189_(partialTicks, prophet.f_20884_, prophet.f_20883_);
        Vec3 offset = ProphetOffsets.backEyeOffset(yRot);
        double x = Mth.m_14139_(partialTicks, prophet.f_19854_, prophet.m_20185_()) + offset.f_82479_;
        double y = Mth.m_14139_(partialTicks, prophet.f_19855_, prophet.m_20186_()) + offset.f_82480_;
        double z = Mth.m_14139_(partialTicks, prophet.f_19856_, prophet.m_20189_()) + offset.f_82481_;
        return new Vec3(x, y, z);
    }

    default Vec3 prophetEyeBeamDir() {
        return prophetMob().m_20252_(1.0F);
    }

    default Vec3 prophetHaloWorldPos(int index, float partialTicks) {
        Mob prophet = prophetMob();
        // Starts from the current position without interpolation; only the halo offset itself
        // receives partialTicks.
        return prophet.m_20182_().m_82549_(
                ProphetOffsets.haloWorldOffset(index, partialTicks, prophet.f_20883_)
        );
    }

    default LivingEntity prophetTarget() {
        return prophetMob().m_5448_();
    }

    default void prophetFaceTarget(LivingEntity target, float maxRot) {
        prophetLockAim(target, maxRot, prophetMob().m_146892_());
    }

    default void prophetLockBeamAim(LivingEntity target) {
        // A maxRot of 1.0 limits each call to one degree of yaw and pitch change, aimed from the
        // beam origin rather than from m_146892_.
        prophetLockAim(target, 1.0F, prophetEyeBeamPos(1.0F));
    }

    default void prophetShootArrow(LivingEntity target) {
        Mob prophet = prophetMob();
        FireRainArrow arrow = new FireRainArrow(prophet.m_9236_(), prophet);
        arrow.applyFirestreamBonus(prophet);
        double dx = target.m_20185_() - prophet.m_20185_();
        double dy = target.m_20227_(0.5D) - prophet.m_20227_(0.5D);
        double dz = target.m_20189_() - prophet.m_20189_();
        // The factor is the f_22281_ value over 4 when the mob has it, else 1; e.g. a value of 8
        // with difficulty level 2 gives (4 + 2) × 2 = 12.
        float damageFactor = prophet.m_21204_().m_22171_(Attributes.f_22281_)
                ? (float) (prophet.m_21133_(Attributes.f_22281_) / 4.0D)
                : 1.0F;
        arrow.m_36781_((4.0F + prophetDifficultyLevel()) * damageFactor);
        // Speed 2.4 and inaccuracy 1.0 along the raw offset; dy compares the m_20227_(0.5D)
        // heights of both entities.
        arrow.m_6686_(dx, dy, dz, 2.4F, 1.0F);
        prophet.m_9236_().m_7967_(arrow);
        prophet.m_5496_(ModSounds.APOSTLE_SHOOT.get(), 1.0F,
                1.0F / (prophet.m_217043_().m_188501_() * 0.4F + 0.8F));
    }

    private void prophetLockAim(LivingEntity target, float maxRot, Vec3 origin) {
        Mob prophet = prophetMob();
        Vec3 toTarget = target.m_146892_().m_82546_(origin);
        double distXZSqr = toTarget.f_82479_ * toTarget.f_82479_ + toTarget.f_82481_ * toTarget.f_82481_;
        // Targets at almost the origin itself, squared length under 1.0E-6, are skipped because
        // they give no usable direction.
        if (toTarget.m_82556_() < 1.0E-6D) return;
        // atan2(z, x) gives a heading in degrees and subtracting 90 puts 0 on +z; e.g. a target
        // straight along +z yields 90 − 90 = 0.
        float targetYaw = (float) Math.toDegrees(Math.atan2(toTarget.f_82481_, toTarget.f_82479_)) - 90.0F;
        float targetPitch = (float) -Math.toDegrees(Math.atan2(
                toTarget.f_82480_, Math.sqrt(distXZSqr)));
        // The wrapped difference takes the shorter turn before clamping; e.g. current 170 and
        // target −170 give +20, clamped to 10 when maxRot is 10.
        float deltaYaw = Mth.m_14118_(prophet.m_146908_(), targetYaw);
        prophet.m_146922_(prophet.m_146908_() + Mth.m_14036_(deltaYaw, -maxRot, maxRot));
        float deltaPitch = Mth.m_14118_(prophet.m_146909_(), targetPitch);
        // After the step, pitch is clamped to −90..90 so it never passes straight up or down.
        prophet.m_146926_(Mth.m_14036_(
                prophet.m_146909_() + Mth.m_14036_(deltaPitch, -maxRot, maxRot),
                -90.0F, 90.0F
        ));
        // Head and body take the new yaw so all three rotations agree.
        prophet.m_5616_(prophet.m_146908_());
        prophet.f_20883_ = prophet.m_146908_();
        Vec3 look = prophet.m_20252_(1.0F);
        // The look target is set 16 blocks along the new view vector with 360-degree limits, so it
        // matches the rotation just written.
        prophet.m_21563_().m_24950_(
                prophet.m_20185_() + look.f_82479_ * 16.0D,
                prophet.m_20188_() + look.f_82480_ * 16.0D,
                prophet.m_20189_() + look.f_82481_ * 16.0D,
                360.0F, 360.0F
        );
    }
}
