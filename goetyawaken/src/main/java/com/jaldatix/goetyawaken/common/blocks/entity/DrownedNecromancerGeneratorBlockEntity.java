/*
 * Supplies the boss for a mini-boss generator. Its one method, createBoss, builds a new
 * HostileDrownedNecromancer of the HOSTILE_DROWNED_NECROMANCER type in the given server level.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileDrownedNecromancer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;

/** Summons a hostile drowned necromancer when a player comes near. */
public class DrownedNecromancerGeneratorBlockEntity extends AbstractMiniBossGeneratorBlockEntity {
    public DrownedNecromancerGeneratorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DROWNED_NECROMANCER_GENERATOR_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    protected Mob createBoss(ServerLevel level) {
        // Each call builds a new entity, which this method does not add to the level.
        return new HostileDrownedNecromancer(ModEntityType.HOSTILE_DROWNED_NECROMANCER.get(), level);
    }
}
