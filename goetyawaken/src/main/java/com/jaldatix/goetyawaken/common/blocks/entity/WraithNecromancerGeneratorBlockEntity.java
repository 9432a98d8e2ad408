/*
 * Supplies the wraith necromancer that AbstractMiniBossGeneratorBlockEntity asks for through its
 * createBoss override, under the wraith necromancer generator's own block entity type.
 */
package com.jaldatix.goetyawaken.common.blocks.entity;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.WraithNecromancer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;

/** Summons a hostile wraith necromancer when a player comes near. */
public class WraithNecromancerGeneratorBlockEntity extends AbstractMiniBossGeneratorBlockEntity {
    public WraithNecromancerGeneratorBlockEntity(BlockPos pos, BlockState state) {
        // WRAITH_NECROMANCER_GENERATOR_BLOCK_ENTITY is read with get(), so that type must already
        // be registered when an instance is made.
        super(ModBlockEntities.WRAITH_NECROMANCER_GENERATOR_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    protected Mob createBoss(ServerLevel level) {
        // Each call builds a new WraithNecromancer of the WRAITH_NECROMANCER type; nothing here
        // places it or adds it to the level.
        return new WraithNecromancer(ModEntityType.WRAITH_NECROMANCER.get(), level);
    }
}
