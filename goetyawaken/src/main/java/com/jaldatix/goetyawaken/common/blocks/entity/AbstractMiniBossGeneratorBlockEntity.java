/*
 * Spawns a mini boss when the inherited player trigger fires. A subclass builds the mob. This
 * class places it at the block's centre, runs its spawn setup as a triggered spawn, targets the
 * triggering player and passes it to a SummonCircleBoss. Only that circle entity is added to the
 * level here.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.Polarice3.Goety.common.entities.util.SummonCircleBoss;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractMiniBossGeneratorBlockEntity extends AbstractPlayerTriggerBlockEntity {

    protected AbstractMiniBossGeneratorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    protected final void onPlayerTriggered(ServerLevel level, ServerPlayer player, BlockPos pos) {
        Mob boss = createBoss(level);

        // x and z get +0.5 so the mob stands in the block centre. Yaw is a random float in [0,1)
        // times 360, giving 0 up to just under 360 degrees, and pitch is 0.
        boss.m_7678_((double) pos.m_123341_() + 0.5D, (double) pos.m_123342_(), (double) pos.m_123343_() + 0.5D,
                level.m_213780_().m_188501_() * 360.0F, 0.0F);
        boss.m_6518_(level, level.m_6436_(pos), MobSpawnType.TRIGGERED, null, null);
        boss.m_21530_();
        boss.m_6710_(player);

        SummonCircleBoss summonCircle = new SummonCircleBoss(level, pos, boss);
        level.m_7967_(summonCircle);
    }

    /**
     * Called once per trigger. It must return a new, non-null mob for this level, because the mob
     * is positioned and targeted straight away.
     */
    protected abstract Mob createBoss(ServerLevel level);
}
