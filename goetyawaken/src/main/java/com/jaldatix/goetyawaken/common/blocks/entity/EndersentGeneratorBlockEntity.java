/*
 * Spawns an enhanced, hostile Endersent servant when the player-trigger base fires. The mob is not
 * added to the level directly: it goes through a boss summon circle placed above the block. The
 * mob is fully configured before the circle is created, so the circle receives a finished entity.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.Polarice3.Goety.common.entities.util.SummonCircleBoss;
import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.ender.EndersentServant;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.state.BlockState;

public class EndersentGeneratorBlockEntity extends AbstractPlayerTriggerBlockEntity {
    public EndersentGeneratorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ENDERSENT_GENERATOR_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    protected void onPlayerTriggered(ServerLevel serverLevel, ServerPlayer player, BlockPos pos) {
        // Eye type is drawn from the level's random source with the bounds 1 and 10.
        int eyeType = serverLevel.m_213780_().m_216332_(1, 10);
        
        EndersentServant endersent = new EndersentServant(ModEntityType.ENDERSENT_SERVANT.get(), serverLevel);
        // The offsets of 0.5, 1 and 0.5 place the mob at the horizontal centre of the block, one
        // block above its base.
        endersent.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5);
        endersent.setEyeType(eyeType);
        endersent.isEnhanced = true;
        endersent.setHostile(true);
        endersent.applyEnhancedModifiers();
        endersent.m_21530_();
        endersent.m_6518_(serverLevel, serverLevel.m_6436_(pos), MobSpawnType.TRIGGERED, null, null);
        
        SummonCircleBoss summonCircle = new SummonCircleBoss(serverLevel, pos.m_7494_(), endersent);
        // Only the circle is added to the level, and the Endersent reaches the world through it.
        serverLevel.m_7967_(summonCircle);
    }
}
