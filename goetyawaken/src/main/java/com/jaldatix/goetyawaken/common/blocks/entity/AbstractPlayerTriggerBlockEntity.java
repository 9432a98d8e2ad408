/*
 * Gives subclasses a one-shot proximity trigger. A static tick hook runs only on server levels and
 * counts ticks. Every 20th tick it scans a cube around the block for players. The first player who
 * qualifies causes the block to be removed and is then passed to onPlayerTriggered. The counter is
 * written to the tags this class produces and read back on load, so the countdown carries across
 * saves.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class AbstractPlayerTriggerBlockEntity extends BlockEntity {

    private static final int CHECK_INTERVAL = 20;

    private static final double TRIGGER_RADIUS = 8.0D;

    private int tickCounter = 0;

    protected AbstractPlayerTriggerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Client levels are skipped, so the counter only advances on the server.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, AbstractPlayerTriggerBlockEntity blockEntity) {
        if (level instanceof ServerLevel serverLevel) {
            blockEntity.tickCounter++;
            // The counter resets to 0 instead of using modulo, so it stays within 0..20. A loaded
            // value above 20 fires on the very next tick.
            if (blockEntity.tickCounter >= CHECK_INTERVAL) {
                blockEntity.tickCounter = 0;
                blockEntity.checkForPlayers(serverLevel, pos);
            }
        }
    }

    private void checkForPlayers(ServerLevel level, BlockPos pos) {
        // The cube spans 8 blocks in every direction from the block position. It is only a coarse
        // filter for the query below.
        AABB searchArea = new AABB(
                (double) pos.m_123341_() - TRIGGER_RADIUS, (double) pos.m_123342_() - TRIGGER_RADIUS, (double) pos.m_123343_() - TRIGGER_RADIUS,
                (double) pos.m_123341_() + TRIGGER_RADIUS, (double) pos.m_123342_() + TRIGGER_RADIUS, (double) pos.m_123343_() + TRIGGER_RADIUS
        );

        List<ServerPlayer> nearbyPlayers = level.m_45976_(ServerPlayer.class, searchArea);

        for (ServerPlayer player : nearbyPlayers) {
            // Two player flags must both be false, and the squared distance must be at most 64.
            // For example, a player offset by 7 on x and 5 on y is inside the cube, but 49+25=74
            // fails.
            if (!player.m_7500_() && !player.m_5833_() && pos.m_203193_(player.m_20182_()) <= TRIGGER_RADIUS * TRIGGER_RADIUS) {
                // The block is removed before the callback and the method returns at once, so at
                // most one player triggers per scan.
                level.m_46961_(pos, false);
                onPlayerTriggered(level, player, pos);
                return;
            }
        }
    }

    protected abstract void onPlayerTriggered(ServerLevel level, ServerPlayer player, BlockPos pos);

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        tag.m_128405_("tickCounter", tickCounter);
        return tag;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.tickCounter = tag.m_128451_("tickCounter");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("tickCounter", this.tickCounter);
    }
}
