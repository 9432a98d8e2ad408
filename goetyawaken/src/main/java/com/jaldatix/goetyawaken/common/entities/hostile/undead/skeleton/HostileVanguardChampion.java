/*
 * Builds a VanguardChampion variant that is set hostile when constructed, carries the Enemy marker
 * and gives 40 from xpReward. It adds target goals after the superclass's own: retaliation at
 * priority 1, players at 2, and iron golems and turtles sharing priority 3.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.jaldatix.goetyawaken.common.entities.ally.undead.skeleton.VanguardChampion;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class HostileVanguardChampion extends VanguardChampion implements Enemy {

    public HostileVanguardChampion(EntityType<? extends Summoned> type, Level level) {
        super(type, level);
        this.setHostile(true);
        this.m_21530_();
    }

    public int xpReward() {
        return 40;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, IronGolem.class, true));
        // Turtles are found with a random interval of 10. They must be seen but need not be
        // reached, and only those passing Turtle.f_30122_ are chosen.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Turtle.class, 10, true, false, Turtle.f_30122_));
    }
}
