/*
 * Checks that integration servants, and a hostile slime, hurt what they target, and that
 * masquerader clones stay on their owner's side. level() writes a wide strip of blocks at y 63.
 * player() and spawn() then place owners, mobs and servants on it. assertEachHurtsItsTarget places
 * many servant and zombie pairs 20 blocks apart and ticks them under one shared budget. The
 * imitator test changes static Config fields and clears ImitatorServantMorphCache around its
 * check, so that later tests in the run see the settings restored.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.ModIntegrationRegistry;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileTropicalSlime;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** The integration servants and slimes fight what they target, and masquerader clones keep their side. */
class IntegrationServantAttacksTest {
    /**
     * One block state is written at y 63 for x from -8 to 200 and z from -8 to 12, 209 by 21
     * positions. The farthest pair in the tests below sits at x 160.5, and the archer at 100.5.
     */
    private static ServerLevel level() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        for (int x = -8; x <= 200; x++) {
            for (int z = -8; z <= 12; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        return level;
    }

    private static ServerPlayer player(ServerLevel level, double x) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "owner"));
        // Owners stand at z -3.5, 4 blocks behind servants placed at z 0.5 on the same x.
        player.m_6034_(x, 64.0D, -3.5D);
        level.m_7967_(player);
        return player;
    }

    private static <T extends Mob> T spawn(ServerLevel level, EntityType<T> type, double x, double z) {
        T mob = type.m_20615_(level);
        mob.m_7678_(x, 64.0D, z, 0.0F, 0.0F);
        mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        level.m_7967_(mob);
        return mob;
    }

    /** Each servant at its own spot from x0 on, owned by a player, with a still zombie set as its target. */
    private static void assertEachHurtsItsTarget(ServerLevel level, List<EntityType<? extends Summoned>> types, double x0, double zombieZ) {
        List<Zombie> zombies = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            // Servant i stands at x0 + 20i + 0.5. With x0 0, i = 2 gives 40.5, so neighbouring
            // pairs are 20 blocks apart. Each servant gets its own new owner at the same x.
            Summoned servant = spawn(level, types.get(i), x0 + 20.0D * i + 0.5D, 0.5D);
            servant.setTrueOwner(player(level, x0 + 20.0D * i + 0.5D));
            // The zombie shares its servant's x and sits at zombieZ. For example, 1.5 puts it 1
            // block in front.
            Zombie zombie = spawn(level, EntityType.f_20501_, x0 + 20.0D * i + 0.5D, zombieZ);
            zombie.m_21557_(true);
            // The target is set directly, so no owner has to be hurt first.
            servant.m_6710_(zombie);
            zombies.add(zombie);
        }
        // One budget of 300 ticks covers all pairs at once. The loop ends as soon as no zombie is
        // left at full health.
        for (int t = 0; t < 300 && zombies.stream().anyMatch(z -> z.m_21223_() >= z.m_21233_()); t++) {
            level.tick(() -> true);
        }
        for (int i = 0; i < types.size(); i++) {
            // Each type is checked on its own, with the type's name as the failure message.
            assertTrue(zombies.get(i).m_21223_() < zombies.get(i).m_21233_(), types.get(i).toString());
        }
    }

    @Test
    void theSludgeAndThePlainIntegrationServantsHurtTheirOwnersEnemy() {
        ServerLevel level = level();
        // These nine servants stand at x 0.5 up to 160.5, each with its zombie 1 block off at z
        // 1.5.
        assertEachHurtsItsTarget(level, List.of(ModIntegrationRegistry.SLUDGE_SERVANT.get(), ModIntegrationRegistry.BELLRINGER_SERVANT.get(),
                ModIntegrationRegistry.DAME_FORTUNA_SERVANT.get(), ModIntegrationRegistry.ROSALYNE_SERVANT.get(),
                ModIntegrationRegistry.ROSE_SPIRIT_SERVANT.get(), ModIntegrationRegistry.SHATTERED_SERVANT.get(),
                ModIntegrationRegistry.SHRIEK_WORM_SERVANT.get(), ModIntegrationRegistry.STALKER_SERVANT.get(),
                ModIntegrationRegistry.SWAMPJAW_SERVANT.get()), 0.0D, 1.5D);
    }

    @Test
    void theMaidFairyAndTheTakesAPillageServantsFightWithTheAttributesTheirLoadedModsGetThem() {
        ServerLevel level = level();
        // The first three stand at x 0.5, 20.5 and 40.5 with zombies 1 block off. The archer
        // follows in a second call in the same level at x 100.5, with its zombie 8 blocks off at z
        // 8.5 and a 300 tick budget of its own.
        assertEachHurtsItsTarget(level, List.of(ModIntegrationRegistry.MAID_FAIRY_SERVANT.get(), ModIntegrationRegistry.SKIRMISHER_SERVANT.get(),
                ModIntegrationRegistry.LEGIONER_SERVANT.get()), 0.0D, 1.5D);
        // the archer keeps its distance and shoots
        assertEachHurtsItsTarget(level, List.of(ModIntegrationRegistry.ARCHER_SERVANT.get()), 100.0D, 8.5D);
    }

    @Test
    void theHostileTropicalSlimeHurtsANearbyPlayer() {
        ServerLevel level = level();
        ServerPlayer player = player(level, 0.5D);
        // The slime is 2 blocks from the player, at z -1.5 against -3.5. No target is set, so the
        // slime has to pick the player by itself within 300 ticks.
        HostileTropicalSlime slime = spawn(level, ModEntityType.HOSTILE_TROPICAL_SLIME.get(), 0.5D, -1.5D);
        for (int t = 0; t < 300 && player.m_21223_() >= player.m_21233_(); t++) {
            level.tick(() -> true);
        }
        assertSame(player, slime.m_5448_());
        assertTrue(player.m_21223_() < player.m_21233_());
    }

    @Test
    void aMasqueraderItsOwnerHitsHidesAmongClonesThatStayOnItsOwnersSide() {
        ServerLevel level = level();
        ServerPlayer player = player(level, 0.5D);
        MasqueraderServant masquerader = spawn(level, ModIntegrationRegistry.MASQUERADER_SERVANT.get(), 0.5D, 0.5D);
        masquerader.setTrueOwner(player);
        // The second servant, 4 blocks along x, checks from outside the masquerader that allies do
        // not turn on the clones.
        StalkerServant other = spawn(level, ModIntegrationRegistry.STALKER_SERVANT.get(), 4.5D, 0.5D);
        other.setTrueOwner(player);
        // One hit of 2.0 from the owner is expected to create the full set of CLONE_COUNT clones
        // at once.
        masquerader.m_6469_(level.m_269111_().m_269075_(player), 2.0F);
        assertEquals(MasqueraderServant.CLONE_COUNT, masquerader.clones.size());
        // For 60 ticks, every tick checks that no clone targets anything masquerader.m_7307_
        // accepts, and that neither servant targets a clone.
        for (int t = 0; t < 60; t++) {
            level.tick(() -> true);
            for (MasqueraderServantClone clone : masquerader.clones) {
                LivingEntity target = clone.m_5448_();
                assertTrue(target == null || !masquerader.m_7307_(target), "a clone targets " + target);
            }
            assertFalse(masquerader.m_5448_() instanceof MasqueraderServantClone);
            assertFalse(other.m_5448_() instanceof MasqueraderServantClone);
        }
        // The owner must still be at full health after the 60 ticks, so nothing on its side struck
        // it.
        assertEquals(player.m_21233_(), player.m_21223_());
    }

    @Test
    void anImitatorNeverTakesTheFormOfAMasqueraderClone() {
        ServerLevel level = level();
        // The static Config values are saved first, so the finally block can put them back for
        // later tests.
        Config.ImitatorServantMorph mode = Config.imitatorServantMorphMode;
        List<? extends String> custom = Config.imitatorServantCustomEntities;
        Config.imitatorServantMorphMode = Config.ImitatorServantMorph.CUSTOM;
        Config.imitatorServantCustomEntities = List.of("goetyawaken:masquerader_servant", "goetyawaken:masquerader_servant_clone");
        // The cache is cleared after the config changes, so getValidTargets works from the new
        // CUSTOM list.
        ImitatorServantMorphCache.invalidate();
        try {
            // Both ids are listed, but only the masquerader type may come back. The clone id must
            // be dropped.
            assertEquals(List.of(ModIntegrationRegistry.MASQUERADER_SERVANT.get()), ImitatorServantMorphCache.getValidTargets(level));
        } finally {
            Config.imitatorServantMorphMode = mode;
            Config.imitatorServantCustomEntities = custom;
            // The cache is cleared again after restoring the config, so no later test sees targets
            // built from this test's list.
            ImitatorServantMorphCache.invalidate();
        }
    }
}
