/*
 * Checks a player-owned poisonous mushroom. Bone meal spreads copies onto the nearby floor, and
 * each copy inherits the owner. Contact leaves the owner untouched, but gives a stranger WANE and
 * SAPPED and removes the mushroom. Both tests begin with plant, which fills the shared level and
 * owner fields that the test bodies read.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.entity.PoisonousMushroomBlockEntity;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class PoisonousMushroomTest {
    private static final BlockPos AT = new BlockPos(0, 64, 0);
    private ServerLevel level;
    private ServerPlayer owner;

    /** A poisonous mushroom planted by a player in the middle of a stone floor. */
    private BlockState plant() {
        TestStart.start();
        level = new MinecraftServer().m_129783_();
        // Lays a 9 by 9 stone floor at y 63, from -4 to 4, wider than the 3-block reach the spread
        // check scans.
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "planter"));
        // The owner stands at (3.5,64,3.5), away from the mushroom's cell.
        owner.m_7678_(3.5D, 64.0D, 3.5D, 0.0F, 0.0F);
        level.m_7967_(owner);
        BlockState state = ModBlocks.POISONOUS_MUSHROOM.get().m_49966_();
        // The mushroom must be able to survive on the stone at AT before it is set there.
        assertTrue(state.m_60710_(level, AT));
        level.m_46597_(AT, state);
        ((PoisonousMushroomBlockEntity) level.m_7702_(AT)).setOwner(owner);
        return state;
    }

    @Test
    void boneMealSpreadsOwnedCopiesOntoTheFloorAround() {
        // The bone meal call below uses seed 3, so the spread is the same on every run.
        BlockState state = plant();
        ((BonemealableBlock) state.m_60734_()).m_214148_(level, RandomSource.m_216335_(3L), AT, state);

        int copies = 0;
        // Scans 7 by 4 by 7 around AT, from one below to two above. A copy landing off the floor
        // row would therefore be counted and caught by the checks below.
        for (BlockPos pos : BlockPos.m_121940_(AT.m_7918_(-3, -1, -3), AT.m_7918_(3, 2, 3))) {
            if (!pos.equals(AT) && level.m_8055_(pos).m_60713_(state.m_60734_())) {
                copies++;
                // each attempt moves one step from the source, and only onto the floor
                assertTrue(Math.abs(pos.m_123341_()) <= 1 && Math.abs(pos.m_123343_()) <= 1, "at " + pos);
                assertEquals(64, pos.m_123342_());
                assertSame(owner, ((PoisonousMushroomBlockEntity) level.m_7702_(pos)).getOwner());
            }
        }
        // At least one copy must appear, otherwise the per-copy checks above would pass with
        // nothing to check.
        assertTrue(copies > 0, "bone meal spread nothing");
    }

    @Test
    void touchingItSparesTheOwnerButWeakensAStrangerAndBreaksIt() {
        BlockState state = plant();
        // A direct contact call with the owner must apply no WANE and leave the mushroom in place.
        state.m_60734_().m_7892_(state, level, AT, owner);
        assertFalse(owner.m_21023_(GoetyEffects.WANE.get()));
        assertTrue(level.m_8055_(AT).m_60713_(state.m_60734_()));

        // a zombie standing in it is touched by it as the level ticks
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(0.5D, 64.0D, 0.5D);
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        // One level tick is all the zombie standing in the cell gets before the checks.
        level.tick(() -> true);
        // Both effects must have at least 39 ticks left after that single tick.
        assertTrue(zombie.m_21124_(GoetyEffects.WANE.get()).m_19557_() >= 39);
        assertTrue(zombie.m_21124_(GoetyEffects.SAPPED.get()).m_19557_() >= 39);
        // The mushroom breaks and its block entity goes with it.
        assertTrue(level.m_8055_(AT).m_60795_());
        assertNull(level.m_7702_(AT));
    }
}
