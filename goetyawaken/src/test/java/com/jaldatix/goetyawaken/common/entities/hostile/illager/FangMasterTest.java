/*
 * Tests the fang master boss through two helpers, one laying a 33-by-33 floor and one adding a
 * fang master at (0.5, 64, 0.5). The tests cover its spell circles and a hit on a pinned player,
 * the spells it may pick against a floating target, and the lock a cast sets. They also cover
 * damage scaling by combat level, and the boss bar calls and fang essence drop at its death.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.FangMasterSpell;
import com.jaldatix.goetyawaken.common.entities.util.RitualCircle;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.init.ModProxy;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class FangMasterTest {
    /**
     * Starts the test environment and returns a new level, so each test that calls it gets its own
     * world.
     */
    private static ServerLevel floor() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        return level;
    }

    /**
     * Adds the fang master at once, so in the boss bar test it appears after the player and the
     * recording proxy.
     */
    private static FangMaster fangMaster(ServerLevel level) {
        FangMaster master = ModEntityType.FANG_MASTER.get().m_20615_(level);
        master.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(master);
        return master;
    }

    @Test
    void aFangMasterDrawsItsSpellCirclesUntilItsFangsBiteThePlayerItHunts() {
        ServerLevel level = floor();
        FangMaster master = fangMaster(level);
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "hunted"));
        player.m_6034_(4.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        master.m_6710_(player);
        float health = player.m_21223_();

        boolean circle = false;
        for (int i = 0; i < 800 && player.m_21223_() >= health; i++) {
            level.tick(() -> true);
            // The player is put back at (4.5, 64, 0.5) after every tick, so its distance from the
            // fang master stays four blocks for the whole run.
            player.m_6034_(4.5D, 64.0D, 0.5D);
            // A RitualCircle only needs to be seen on one tick, so its presence is sampled on each
            // tick and kept with an or.
            circle |= !level.m_6443_(RitualCircle.class, new AABB(-20, 50, -20, 20, 80, 20), c -> true).isEmpty();
        }
        assertTrue(circle, "no spell circle");
        assertTrue(player.m_21223_() < health, "the player was not bitten");
    }

    @Test
    void anAirborneTargetOnlyDrawsShadowFangsSwordsOrVexesAndEachCastLocksTheNext() {
        ServerLevel level = floor();
        FangMaster master = fangMaster(level);
        Zombie target = new Zombie(EntityType.f_20501_, level);
        target.m_20242_(true);
        target.m_21557_(true);
        target.m_6034_(3.5D, 70.0D, 0.5D);
        level.m_7967_(target);
        master.m_6710_(target);

        // Each of the three picks, made with the target six blocks above the fang master's y, must
        // be one of the three allowed spells.
        for (int cast = 0; cast < 3; cast++) {
            FangMasterSpell spell = master.fangMasterCaster().selectSpell();
            assertTrue(spell == FangMasterSpell.SHADOW_FANG || spell == FangMasterSpell.SWORD || spell == FangMasterSpell.VEX, spell.toString());
        }

        // The target is brought down to the fang master's height and m_6853_(true) is called
        // before canStart, so the start check no longer sees the floating target.
        target.m_6034_(3.5D, 64.0D, 0.5D);
        target.m_6853_(true);
        assertTrue(master.fangMasterCaster().canStart());
        master.fangMasterCaster().begin();
        FangMasterSpell begun = master.fangMasterActiveSpell();
        assertTrue(master.isCasting());
        // The global cooldown must equal the begun spell's duration plus 30, and canStart is false
        // right after, which is the lock on the next cast.
        assertEquals(begun.duration + 30, master.fangMasterCaster().globalCooldown());
        assertFalse(master.fangMasterCaster().canStart());
    }

    @Test
    void fangDamageGrowsATenthForEachCombatLevelOfLowHealthHardModeAndAMobTarget() {
        ServerLevel level = floor();
        FangMaster master = fangMaster(level);
        // the reference attack power gives a scale of exactly 1
        master.m_21051_(Attributes.f_22281_).m_22100_(7.0D);
        // Before a target, low health or HARD are set, the level is 0 and fang damage is the base
        // 6.
        assertEquals(0, master.fangMasterDifficulty());
        assertEquals(6.0F, master.getFangDamage(), 1.0E-4F);

        Zombie target = new Zombie(EntityType.f_20501_, level);
        target.m_6034_(3.5D, 64.0D, 0.5D);
        level.m_7967_(target);
        master.m_6710_(target);
        // Health at 40 percent of m_21233_, HARD difficulty and the mob target give level 3. Fang
        // damage is then 6 times 1.3, or 7.8, while summon damage is expected at 4 times 1.21.
        master.m_21153_(master.m_21233_() * 0.4F);
        level.setDifficulty(Difficulty.HARD);
        assertEquals(3, master.fangMasterDifficulty());
        assertEquals(7.8F, master.getFangDamage(), 1.0E-4F);
        assertEquals(2, master.getFangExtraDamage());
        assertEquals(1.8F, master.getTrapExtraDamage(), 1.0E-4F);
        assertEquals(4.0F * 1.21F, master.getSummonDamage(), 1.0E-4F);
    }

    @Test
    void itShowsItsBossBarToAPlayerAndWhenThePlayerKillsItTakesItAwayAndDropsItsFangEssence() {
        List<String> calls = new ArrayList<>();
        ModProxy previous = GoetyAwaken.PROXY;
        GoetyAwaken.PROXY = new ModProxy() {
            @Override
            public void addBossBar(UUID id, Mob mob) {
                calls.add("add");
            }

            @Override
            public void removeBossBar(UUID id, Mob mob) {
                calls.add("remove");
            }
        };
        try {
            ServerLevel level = floor();
            ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "seer"));
            player.m_6034_(6.5D, 64.0D, 0.5D);
            level.m_7967_(player);
            FangMaster master = fangMaster(level);
            // The recorder already holds exactly one add call right after the fang master is
            // added, before any tick.
            assertEquals(List.of("add"), calls);
            master.m_6469_(master.m_269291_().m_269075_(player), 10000.0F);
            // Twenty-five ticks pass after the killing hit before removal, the remove call and the
            // single fang essence drop are checked.
            for (int i = 0; i < 25; i++) {
                level.tick(() -> true);
            }
            assertTrue(master.m_213877_());
            assertEquals(List.of("add", "remove"), calls);
            // its shipped loot table, rolled on its death
            assertEquals(1, level.m_6443_(ItemEntity.class, new AABB(-4, 60, -4, 4, 70, 4), e -> e.m_32055_().m_150930_(ModItems.FANG_ESSENCE.get())).size());
        } finally {
            GoetyAwaken.PROXY = previous;
        }
    }
}
