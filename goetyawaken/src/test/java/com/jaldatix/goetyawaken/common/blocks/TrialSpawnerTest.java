/*
 * Plays one trial through the trial spawner. A player sets its mob with a spawn egg, and the
 * spawner waits while no player is near. Once the player arrives it spawns its mobs in small
 * groups, and after all are killed it ejects one reward and cools down. The state helper reads the
 * block's STATE at POS, and mobs finds vindicators within 8 blocks of POS; both are read again
 * after each batch of ticks. The last checks read the block entity's saved data to show that the
 * trial's progress is stored.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.entity.trial_spawner.TrialSpawnerState;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class TrialSpawnerTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }

    private static TrialSpawnerState state(ServerLevel level) {
        return level.m_8055_(POS).m_61143_(TrialSpawnerBlock.STATE);
    }

    private static List<Vindicator> mobs(ServerLevel level) {
        return level.m_45976_(Vindicator.class, new AABB(POS).m_82400_(8.0D));
    }

    @Test
    void theTrialSpawnerSendsItsMobsAtANearPlayerThenEjectsARewardAndCoolsDown() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        // A 17 by 17 floor at y 63, from −8 to 8, covers the mob search box and gives mobs ground
        // to spawn on.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        level.m_46597_(POS, ModBlocks.TRIAL_SPAWNER.get().m_49966_());
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Challenger"));
        ItemStack egg = new ItemStack(Items.VINDICATOR_SPAWN_EGG, 2);
        player.m_21008_(InteractionHand.MAIN_HAND, egg);
        BlockState block = level.m_8055_(POS);
        // Using an egg stack of 2 on the spawner returns CONSUME and takes one egg, leaving 1.
        assertEquals(InteractionResult.CONSUME, block.m_60734_().m_6227_(block, level, POS, player, InteractionHand.MAIN_HAND, null));
        assertEquals(1, egg.m_41613_());

        // The player is not in the level yet, so five ticks leave the spawner waiting with no
        // mobs.
        tick(level, 5);
        assertEquals(TrialSpawnerState.WAITING_FOR_PLAYERS, state(level));
        assertTrue(mobs(level).isEmpty());
        // Added only now, 6 blocks east of POS, which starts the trial.
        player.m_6034_(6.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        // Six mobs for one player, never more than two at once.
        int killed = 0;
        // Each round runs 10 ticks and then clears every vindicator found. Up to 200 rounds, 2000
        // ticks, are allowed to reach six, and the loop stops as soon as six are counted.
        for (int round = 0; round < 200 && killed < 6; round++) {
            tick(level, 10);
            assertEquals(TrialSpawnerState.ACTIVE, state(level));
            List<Vindicator> alive = mobs(level);
            assertTrue(alive.size() <= 2, alive.size() + " at once");
            // Clearing the mobs each round is what lets the next group spawn and the trial
            // progress.
            alive.forEach(Vindicator::m_146870_);
            killed += alive.size();
        }
        assertEquals(6, killed);
        // 200 more ticks let the spawner finish the trial: no mobs are left and it is in COOLDOWN.
        tick(level, 200);
        assertTrue(mobs(level).isEmpty());
        assertEquals(TrialSpawnerState.COOLDOWN, state(level));
        // The reward is searched for within 3 blocks of POS and must be exactly one item entity, a
        // taboo fragment.
        List<ItemEntity> reward = level.m_45976_(ItemEntity.class, new AABB(POS).m_82400_(3.0D));
        assertEquals(1, reward.size());
        assertTrue(reward.get(0).m_32055_().m_150930_(ModItems.TABOO_FRAGMENT.get()));

        // The trial's progress is saved with the block entity and read back.
        CompoundTag saved = level.m_7702_(POS).m_187482_();
        // spawn_data, set from the egg, must hold data, and total_mobs_spawned must equal the six
        // spawned.
        assertFalse(saved.m_128469_("trial_spawner_data").m_128469_("spawn_data").m_128456_());
        assertEquals(6, saved.m_128469_("trial_spawner_data").m_128451_("total_mobs_spawned"));
    }
}
