package com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer;

import com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.WraithNecromancerServant;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The hostile wraith necromancer, the mini-boss its generator summons: it hunts players. */
public class WraithNecromancer extends WraithNecromancerServant implements Enemy {
    public WraithNecromancer(EntityType<? extends WraithNecromancerServant> type, Level level) {
        super(type, level);
        this.setHostile(true);
        this.m_21530_();
    }

    @Override
    protected void m_8099_() {
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
        super.m_8099_();
    }
}
