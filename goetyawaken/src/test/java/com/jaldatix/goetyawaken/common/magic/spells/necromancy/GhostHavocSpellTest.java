/*
 * Tests the ghost havoc focus and the blasting wraith it sends out. caster() spawns a player at
 * the origin facing +z, and zombieAt() places a zombie held still with its AI switched off. The
 * tests cast from a dark wand or a nether staff and tick until a wraith appears or the zombie is
 * hurt. They also build a wraith by hand to test its damage immunity and its blast.
 * wraithFromANetherStaff() returns the first wraith a cast produces, so the variant test can
 * compare casters with and without the unholy set.
 */
package com.jaldatix.goetyawaken.common.magic.spells.necromancy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.neutral.BlastingWraith;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class GhostHavocSpellTest {
    /**
     * The box reaches z 40 rather than 30, leaving room on the +z side where the caster faces and
     * the wraiths fly.
     */
    private static final AABB AROUND = new AABB(-30, 40, -30, 30, 90, 40);

    private static ServerPlayer caster(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        level.m_7967_(player);
        return player;
    }

    private static Zombie zombieAt(ServerLevel level, double x, double z) {
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(x, 64.0D, z);
        zombie.m_20242_(true);
        // With AI off the zombie keeps its place, as in the other spell tests, so the wraith's
        // target stays where the caster looked.
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        return zombie;
    }

    @Test
    void heldFocusLaunchesAWraithThatChargesTheLookedAtMobAndBlows() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = caster(level);
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        IWand.setFocus(wand, new ItemStack(ModItems.GHOST_HAVOC_FOCUS.get()));
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 1000);
        Zombie zombie = zombieAt(level, 0.5D, 8.5D);
        float health = zombie.m_21223_();

        assertTrue(wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        BlastingWraith wraith = null;
        // Runs up to 200 ticks and stops as soon as the zombie has lost health.
        for (int i = 0; i < 200 && zombie.m_21223_() >= health; i++) {
            level.tick(() -> true);
            List<BlastingWraith> wraiths = level.m_6443_(BlastingWraith.class, AROUND, w -> true);
            // Only the first wraith seen is kept, and its owner is checked once, at the moment it
            // appears.
            if (wraith == null && !wraiths.isEmpty()) {
                wraith = wraiths.get(0);
                assertSame(player, wraith.getTrueOwner());
            }
        }
        assertTrue(wraith != null, "no wraith was launched");
        assertTrue(zombie.m_21223_() < health, "health " + zombie.m_21223_());
        // Because the loop stops on the first damage, the wraith must already be removed in the
        // same tick as its blast.
        assertTrue(wraith.m_213877_(), "the wraith is gone with its blast");
    }

    @Test
    void releasingTheFocusAimedAtNothingLeavesNoMarkerBehind() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = caster(level);
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        IWand.setFocus(wand, new ItemStack(ModItems.GHOST_HAVOC_FOCUS.get()));
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 1000);
        // A much larger box than AROUND, so a marker left anywhere near the cast would be found.
        AABB world = new AABB(-100, -100, -100, 100, 200, 100);

        assertTrue(wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        // The focus is held for 40 ticks with nothing in front of the caster, then let go.
        for (int i = 0; i < 40; i++) {
            level.tick(() -> true);
        }
        player.m_21253_();
        assertTrue(level.m_6443_(Marker.class, world, m -> true).isEmpty(), "markers left in the world");
    }

    @Test
    void aWraithIgnoresPlainHarmAndItsBlastSparesItsOwner() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = caster(level);
        // Built by hand with a direction along +z, so no cast is involved and nothing else spawns.
        BlastingWraith wraith = new BlastingWraith(ModEntityType.BLASTING_WRAITH.get(), level, new Vec3(0, 0, 1));
        wraith.setTrueOwner(player);
        wraith.m_6034_(0.5D, 64.0D, 1.5D);
        level.m_7967_(wraith);
        // One block to the side of the wraith, well inside its blast; the owner stands one block
        // behind it.
        Zombie zombie = zombieAt(level, 1.5D, 1.5D);
        float zombieHealth = zombie.m_21223_();
        float playerHealth = player.m_21223_();

        // A plain damage source must be rejected and must leave the wraith at full health.
        assertFalse(wraith.m_6469_(wraith.m_269291_().m_269264_(), 5.0F));
        assertEquals(wraith.m_21233_(), wraith.m_21223_());

        wraith.explode(wraith.getExplosionPower());
        assertTrue(wraith.m_213877_());
        assertTrue(zombie.m_21223_() < zombieHealth);
        // The owner is as close as the zombie, so an unchanged health shows the blast skips its
        // owner rather than missing him.
        assertEquals(playerHealth, player.m_21223_());
    }

    private static BlastingWraith wraithFromANetherStaff(boolean unholySet) {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = caster(level);
        if (unholySet) {
            // Head and chest are both filled with the unholy pieces only when asked for; otherwise
            // the caster wears nothing.
            player.m_8061_(EquipmentSlot.HEAD, new ItemStack(com.Polarice3.Goety.common.items.ModItems.UNHOLY_HAT.get()));
            player.m_8061_(EquipmentSlot.CHEST, new ItemStack(com.Polarice3.Goety.common.items.ModItems.UNHOLY_ROBE.get()));
        }
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.NETHER_STAFF.get());
        IWand.setFocus(wand, new ItemStack(ModItems.GHOST_HAVOC_FOCUS.get()));
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 1000);
        zombieAt(level, 0.5D, 8.5D);
        // The result is not asserted here; a cast that fails shows up as the AssertionError after
        // 200 ticks.
        wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < 200; i++) {
            level.tick(() -> true);
            List<BlastingWraith> wraiths = level.m_6443_(BlastingWraith.class, AROUND, w -> true);
            if (!wraiths.isEmpty()) {
                return wraiths.get(0);
            }
        }
        // Reached only when no wraith appeared in any of the 200 ticks.
        throw new AssertionError("no wraith was launched");
    }

    @Test
    void aNetherStaffLaunchesANetherWraithOnlyForACasterInTheUnholySet() {
        // Same nether staff and target in both calls, so only the unholy set decides between the
        // necromancer and nether variants.
        assertEquals(BlastingWraith.Variant.NECROMANCER, wraithFromANetherStaff(false).getVariant());
        assertEquals(BlastingWraith.Variant.NETHER, wraithFromANetherStaff(true).getVariant());
    }
}
