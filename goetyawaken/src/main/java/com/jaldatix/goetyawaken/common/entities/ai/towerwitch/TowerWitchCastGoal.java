/*
 * Posture goal for a tower witch's cast: it starts when the shared TowerWitchCaster reports
 * canStart and stays active while isCasting holds, claiming move and look control. On start it
 * calls begin and stops navigation, each tick it snaps the gaze to the target, and on stop it
 * calls abort.
 */
package com.jaldatix.goetyawaken.common.entities.ai.towerwitch;

import com.Polarice3.Goety.utils.MobUtil;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 天域女巫施法时的姿态。
 *
 * <p>本目标只负责姿态：在施法期间原地停步、面向目标；施法状态由 {@link TowerWitchCaster} 管理。
 */
public class TowerWitchCastGoal extends Goal {
    private final ITowerWitch witch;
    private final Mob mob;

    public TowerWitchCastGoal(ITowerWitch witch) {
        this.witch = witch;
        this.mob = witch.towerWitchMob();
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private TowerWitchCaster caster() {
        return this.witch.towerWitchCaster();
    }

    @Override
    public boolean m_8036_() {
        return this.caster().canStart();
    }

    @Override
    public boolean m_8045_() {
        return this.caster().isCasting();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        this.caster().begin();
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target != null) {
            MobUtil.instaLook(this.mob, target);
        }
    }

    @Override
    public void m_8041_() {
        this.caster().abort();
    }
}
