/*
 * A StatueCreeper that is marked hostile, targets players on top of its inherited goals, and
 * chooses its explosion block handling from game rule f_46132_ on each call.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import com.jaldatix.goetyawaken.common.entities.ally.StatueCreeper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class HostileStatueCreeper extends StatueCreeper implements Enemy {
    public HostileStatueCreeper(EntityType<? extends StatueCreeper> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.setHostile(true);
    }

    @Override
    protected Explosion.BlockInteraction getBlockInteraction() {
        // Rule f_46132_ true gives DESTROY_WITH_DECAY; false gives KEEP, so the explosion leaves
        // blocks in place.
        if (this.m_9236_().m_46469_().m_46207_(GameRules.f_46132_)) {
            return Explosion.BlockInteraction.DESTROY_WITH_DECAY;
        } else {
            return Explosion.BlockInteraction.KEEP;
        }
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        // Added after super.m_8099_(), so this Player goal joins the inherited goals at priority
        // 1.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
}
