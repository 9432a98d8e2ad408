/*
 * Keeps the prophet tending its monolith. The entry check needs a living monolith, no
 * transformation and no visible target within 6. It also needs fightTicks and m_21213_ at zero or
 * below, and m_21223_ at least m_21233_. m_8045_ reuses that check, so any of these failing ends
 * the chant. Each m_8037_ call empowers the monolith, then either walks toward it or, within 8 and
 * in sight, plays "pray", draws a particle line and heals it by 2 every 20 ticks. m_8041_ sets 10
 * seconds of fightTicks, which blocks re-entry for that long.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.IProphet;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.ProphetCaster;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * 先知对自己的巨石柱（{@link AbstractMonolith}）吟唱。
 *
 * <p>目标不在近处时走向巨石柱，靠近后朝其释放粒子光束并每秒为其治疗。
 */
public class ProphetMonolithChantGoal extends Goal {
    private final IProphet prophet;

    public ProphetMonolithChantGoal(IProphet prophet) {
        this.prophet = prophet;
        this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE, Flag.TARGET));
    }

    private Mob mob() {
        return this.prophet.prophetMob();
    }

    private ProphetCaster caster() {
        return this.prophet.prophetCaster();
    }

    @Override
    public boolean m_8036_() {
        AbstractMonolith monolith = this.prophet.prophetMonolith();
        // A missing or dead monolith, or a transformation, rules the chant out before any target
        // check.
        if (monolith == null || !monolith.m_6084_() || this.prophet.prophetIsTransforming()) {
            return false;
        }
        LivingEntity target = this.mob().m_5448_();
        // Only a visible target within 6 blocks chanting; one that is farther or out of sight does
        // not.
        if (target != null && this.mob().m_20270_(target) <= 6.0D && this.mob().m_142582_(target)) {
            return false;
        }
        return this.mob().m_21213_() <= 0
                && this.caster().fightTicks() <= 0
                && this.mob().m_21223_() >= this.mob().m_21233_();
    }

    @Override
    public boolean m_8045_() {
        // Same test as entry, so the goal ends on the first step where any condition fails.
        return this.m_8036_();
    }

    @Override
    public void m_8037_() {
        AbstractMonolith monolith = this.prophet.prophetMonolith();
        if (monolith == null) {
            return;
        }

        // Empowered on every call, including while the prophet is still walking toward the
        // monolith.
        ProphetCaster.empower(monolith);
        if (this.mob().m_20270_(monolith) <= 8.0D && this.mob().m_142582_(monolith)) {
            if (!this.prophet.prophetIsAnimation("pray")) {
                this.prophet.prophetSetAnimation("pray");
            }
            MobUtil.instaLook(this.mob(), monolith);
            this.drawParticleBeam(this.mob(), monolith);
            // One heal of 2 when f_19797_ is a multiple of 20, which is 2 per second at 20 ticks
            // per second.
            if (this.mob().f_19797_ % 20 == 0) {
                monolith.m_5634_(2.0F);
            }
            // Path and strafe are both stopped so the prophet stays in place while chanting.
            this.mob().m_21573_().m_26573_();
            this.mob().m_21566_().m_24988_(0.0F, 0.0F);
        } else {
            if (!this.prophet.prophetIsAnimation("idle")) {
                this.prophet.prophetSetAnimation("idle");
            }
            Vec3 pos = monolith.m_20182_();
            // Out of range or out of sight, the prophet walks to the monolith's position at speed
            // 1.0 under the idle animation.
            this.mob().m_21573_().m_26519_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 1.0D);
        }
    }

    private void drawParticleBeam(LivingEntity caster, LivingEntity target) {
        double dirX = target.m_20185_() - caster.m_20185_();
        // The direction runs between the two bodies' middles (Y plus half of m_20206_) and is then
        // scaled to unit length; the particle Y adds m_20192_ at the caster's end.
        double dirY = target.m_20186_() + (double)(target.m_20206_() * 0.5F) - (caster.m_20186_() + (double)(caster.m_20206_() * 0.5F));
        double dirZ = target.m_20189_() - caster.m_20189_();
        double distance = Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
        dirX /= distance;
        dirY /= distance;
        dirZ /= distance;
        // A random start in [0,1) varies where the first particle lands, and each loop step moves
        // 0.5 further. Example: distance 5 with start 0.3 gives 10 particles at 0.8, 1.3, up to
        // 5.3.
        double travelled = caster.m_9236_().f_46441_.m_188500_();
        if (!(caster.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        while (travelled < distance) {
            travelled += 0.5D;
            serverLevel.m_8767_(
                    ModParticleTypes.CHANT.get(),
                    caster.m_20185_() + dirX * travelled,
                    caster.m_20186_() + dirY * travelled + (double)caster.m_20192_(),
                    caster.m_20189_() + dirZ * travelled,
                    1,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0D
            );
        }
    }

    @Override
    public void m_8041_() {
        // Ten seconds of fightTicks make the entry check fail, so the chant cannot restart right
        // after it ends.
        this.caster().setFightTicks(MathHelper.secondsToTicks(10));
        // 唱祷之后把动画拉回 idle，避免先知被留在 pray 动画上。
        if (!this.prophet.prophetIsTransforming() && this.prophet.prophetIsAnimation("pray")) {
            this.prophet.prophetSetAnimation("idle");
        }
    }

    @Override
    public boolean m_183429_() {
        return true;
    }
}
