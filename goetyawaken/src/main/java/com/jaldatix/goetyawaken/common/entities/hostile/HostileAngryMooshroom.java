/*
 * An AngryMooshroom variant that is marked hostile when built and tagged as Enemy, and that adds a
 * Player goal to f_21346_ on top of the goals it inherits.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetyawaken.common.entities.ally.AngryMooshroom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 敌对愤怒蘑菇牛
 */
public class HostileAngryMooshroom extends AngryMooshroom implements Enemy {

    public HostileAngryMooshroom(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        this.setHostile(true);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // This goal is added after super.m_8099_(), so the inherited goals are already in f_21346_
        // when this Player goal joins at priority 1.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(300));
    }
}
