/*
 * Makes a hostile ice creeper on top of the servant class. The constructor marks it hostile, a
 * game rule read from the level decides whether its explosion breaks blocks, and player targeting
 * is added after the inherited goals.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetyawaken.common.entities.ally.IceCreeperServant;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class IceCreeper extends IceCreeperServant implements Enemy {
    public IceCreeper(EntityType<? extends IceCreeperServant> type, Level worldIn) {
        // The raw cast only widens the generic bound to fit the parent constructor. The same type
        // object is passed through.
        super((EntityType<? extends Owned>) (EntityType) type, worldIn);
        this.setHostile(true);
    }

    protected Explosion.BlockInteraction getBlockInteraction(){
        // When this game rule is true, blocks are destroyed with decay. Otherwise the explosion
        // keeps terrain intact.
        if (this.m_9236_().m_46469_().m_46207_(GameRules.f_46132_)){
            return Explosion.BlockInteraction.DESTROY_WITH_DECAY;
        } else {
            return Explosion.BlockInteraction.KEEP;
        }
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Unlike the other hostile variants, this goal passes nothing after the line-of-sight
        // flag.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
}
