/*
 * A SpiderCreeder that is marked hostile, targets players and whoever hurt it, and decides its
 * explosion's block handling from game rule f_46132_.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetyawaken.common.entities.ally.SpiderCreeder;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

/**
 * 敌对蜘蛛受肉体
 */
public class HostileSpiderCreeder extends SpiderCreeder implements Enemy {

    public HostileSpiderCreeder(EntityType<? extends Owned> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.setHostile(true);
    }

    /**
     * Adds a Player goal at priority 1 and a HurtByTargetGoal at 2 to f_21346_, so players rank
     * above retaliation.
     */
    public void targetSelectGoal() {
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    @Override
    protected Explosion.BlockInteraction getBlockInteraction() {
        // The rule is read again on every call, so a change to it is picked up the next time: rule
        // on gives DESTROY_WITH_DECAY, rule off gives KEEP.
        return this.m_9236_().m_46469_().m_46207_(GameRules.f_46132_)
                ? Explosion.BlockInteraction.DESTROY_WITH_DECAY
                : Explosion.BlockInteraction.KEEP;
    }
}
