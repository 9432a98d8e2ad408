/*
 * Supplies the hostile wildfire that AbstractMiniBossGeneratorBlockEntity asks for through its
 * createBoss override, under the wildfire generator's own block entity type.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileWildfire;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;

/** Summons a hostile wildfire when a player comes near. */
public class WildfireGeneratorBlockEntity extends AbstractMiniBossGeneratorBlockEntity {
    public WildfireGeneratorBlockEntity(BlockPos pos, BlockState state) {
        // WILDFIRE_GENERATOR_BLOCK_ENTITY is read with get(), so that type must already be
        // registered when an instance is made.
        super(ModBlockEntities.WILDFIRE_GENERATOR_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    protected Mob createBoss(ServerLevel level) {
        // Each call builds a new HostileWildfire of the HOSTILE_WILDFIRE type; nothing here places
        // it or adds it to the level.
        return new HostileWildfire(ModEntityType.HOSTILE_WILDFIRE.get(), level);
    }
}
