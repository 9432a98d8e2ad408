/*
 * An AbstractTowerWraith that is marked hostile when built. After its inherited goals it adds a
 * Player goal at priority 1 and a HurtByTargetGoal at 2 to f_21346_.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.jaldatix.goetyawaken.common.entities.ally.undead.tower_wraith.AbstractTowerWraith;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 敌对镇魂塔
 */
public class HostileTowerWraith extends AbstractTowerWraith implements Enemy {

    public HostileTowerWraith(EntityType<? extends Summoned> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.setHostile(true);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Priority 1 is below 2, so the Player goal ranks above retaliation whenever both can run.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }
}
