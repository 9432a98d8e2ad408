/*
 * Casts three fang foci and checks the entities each one leaves in the world. floor() builds a new
 * level with a square of blocks under the caster. cast() spawns a player, puts the focus in the
 * wand and fires it, asserting that the cast succeeds. tick() then advances the level. Each test
 * searches the AROUND box for the spawned traps, vortex or serpent and compares their owner,
 * timings and positions.
 */
package com.jaldatix.goetyawaken.common.magic.spells.ill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.util.FangSerpent;
import com.jaldatix.goetyawaken.common.entities.util.FangTrap;
import com.jaldatix.goetyawaken.common.entities.util.FangVortex;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class IllFangSpellsTest {
    /**
     * The search box runs 20 blocks each way on x and z and from y 50 to 80, enough to hold
     * everything spawned around a caster standing at y 64.
     */
    private static final AABB AROUND = new AABB(-20, 50, -20, 20, 80, 20);

    private static ServerLevel floor() {
        TestStart.start();
        // A new server is built on every call, so the two casts in the first test search separate
        // levels and the second count is not mixed with the first.
        ServerLevel level = new MinecraftServer().m_129783_();
        // Fills x and z from -12 to 12 at y 63, one block under the caster's feet, so every trap
        // on the 3.3-block ring has ground beneath it.
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        return level;
    }

    /** A caster on the floor, facing +z, its wand holding the focus; the wand is cast at once. */
    private static ServerPlayer cast(ServerLevel level, ItemStack wand, Item focusItem, int potency) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        // The caster stands at the block centre (0.5, 64, 0.5); the ring radius and the vortex
        // position below are measured from this point.
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        ItemStack focus = new ItemStack(focusItem);
        // With potency 0 the focus is left unenchanted instead of being given an enchantment at
        // level 0.
        if (potency > 0) {
            EnchantmentHelper.enchant(focus, ModEnchantments.POTENCY.get(), potency);
        }
        IWand.setFocus(wand, focus);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 100);
        level.m_7967_(player);
        // The wand is cast at once and its result must be a success, so a refused cast fails the
        // calling test here rather than in a later count.
        assertTrue(wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        return player;
    }

    private static void tick(ServerLevel level, int times) {
        for (int i = 0; i < times; i++) {
            // The supplier always returns true, so no tick reports that it has run out of time.
            level.tick(() -> true);
        }
    }

    @Test
    void theFangTrapFocusRingsTheCasterWithTrapsTwoHarderPerPotencyAndEightOfThemWithAnIllStaff() {
        ServerLevel level = floor();
        ServerPlayer player = cast(level, new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get()), ModItems.FANG_TRAP_FOCUS.get(), 1);
        tick(level, 21);
        List<FangTrap> traps = level.m_6443_(FangTrap.class, AROUND, t -> true);
        // With the dark wand the count may fall anywhere from 4 to 8; the staff cast below must
        // give exactly 8.
        assertTrue(traps.size() >= 4 && traps.size() <= 8, "traps " + traps.size());
        for (FangTrap trap : traps) {
            assertSame(player, trap.m_269323_());
            // Potency 1 gives 2.0 extra damage, two per level as the test name says.
            assertEquals(2.0F, trap.getExtraDamage(), 1.0E-4F);
            // 30 plus 10 for the base duration of 1
            assertEquals(40, trap.getSlowDuration());
            // The horizontal distance from the caster's centre must be 3.3 within 0.001, so every
            // trap lies on one circle, and y 64 puts it on top of the floor.
            assertEquals(3.3D, Math.hypot(trap.m_20185_() - 0.5D, trap.m_20189_() - 0.5D), 1.0E-3D);
            assertEquals(64.0D, trap.m_20186_(), 1.0E-6D);
        }

        ServerLevel other = floor();
        // A fresh level, the other staff and no potency: only the wand type differs from the first
        // cast's setup, apart from potency.
        cast(other, new ItemStack(com.Polarice3.Goety.common.items.ModItems.OMINOUS_STAFF.get()), ModItems.FANG_TRAP_FOCUS.get(), 0);
        tick(other, 21);
        assertEquals(8, other.m_6443_(FangTrap.class, AROUND, t -> true).size());
    }

    @Test
    void theBitingVortexFocusSpinsOneVortexOfTheCasterAtItsFeet() {
        ServerLevel level = floor();
        ServerPlayer player = cast(level, new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get()), ModItems.BITING_VORTEX_FOCUS.get(), 0);
        tick(level, 21);
        List<FangVortex> vortices = level.m_6443_(FangVortex.class, AROUND, v -> true);
        // Exactly one vortex may exist; a second would mean the cast spawned more than one.
        assertEquals(1, vortices.size());
        FangVortex vortex = vortices.get(0);
        assertSame(player, vortex.getOwner());
        // 200 plus 20 for the base duration of 1
        assertEquals(220, vortex.getLifetime());
        // 10.5 plus 1.5 for each of the three levels of the default radius
        assertEquals(15.0D, vortex.getStartRadius(), 1.0E-6D);
        // x 0.5 matches the caster's own x, which places the vortex at the caster's feet.
        assertEquals(0.5D, vortex.m_20185_(), 1.0E-6D);
    }

    @Test
    void theSerpentineFangFocusSendsASerpentThatBitesTheLookedAtMob() {
        ServerLevel level = floor();
        // The zombie stands 8 blocks along +z, the direction the caster faces, so it is the mob
        // being looked at.
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_21557_(true);
        zombie.m_6034_(0.5D, 64.0D, 8.5D);
        level.m_7967_(zombie);
        float health = zombie.m_21223_();
        ServerPlayer player = cast(level, new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get()), ModItems.SERPENTINE_FANG_FOCUS.get(), 0);
        // The search runs straight after the cast with no tick in between, so the serpent must
        // already exist when the cast call returns.
        List<FangSerpent> serpents = level.m_6443_(FangSerpent.class, AROUND, s -> true);
        assertEquals(1, serpents.size());
        assertSame(player, serpents.get(0).getOwner());
        // 160 plus 40 for the base duration of 1
        assertEquals(200, serpents.get(0).getLifetime());
        // The loop gives up after 160 ticks and stops early once health drops; the zombie is put
        // back at its spot every tick so that only the serpent's bite can explain the damage.
        for (int i = 0; i < 160 && zombie.m_21223_() >= health; i++) {
            level.tick(() -> true);
            zombie.m_6034_(0.5D, 64.0D, 8.5D);
        }
        assertTrue(zombie.m_21223_() < health, "the zombie was not bitten");
    }
}
