/*
 * Tests the rock launch focus over a 17 by 17 cobblestone floor at y 63. launchAtAZombie builds
 * the whole scene for a given staff and head and chest items, then casts. It ticks up to 120 times
 * until the zombie eight blocks ahead loses health, checking every RockClusterEntity seen on each
 * tick, and leaves the caster in the player field for callers. The tests compare plain and
 * geo-armored casts, check the wild staff and robe effect, and check that releasing an aimless
 * cast leaves no Marker.
 */
package com.jaldatix.goetyawaken.common.magic.spells.geo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.projectiles.RockClusterEntity;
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
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class RockLaunchSpellTest {
    /**
     * Set by launchAtAZombie and by the marker test. Each call replaces it, so it holds the caster
     * of the latest scene only.
     */
    private ServerPlayer player;

    /** Casts the focus on a staff of the type in the given head and chest pieces; returns the zombie the cluster hit. */
    private Zombie launchAtAZombie(RegistryObject<Item> staff, ItemStack head, ItemStack chest) {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // a cobblestone floor around the caster, the only rock-like blocks in reach
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50652_.m_49966_());
            }
        }
        player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        player.m_8061_(EquipmentSlot.HEAD, head);
        player.m_8061_(EquipmentSlot.CHEST, chest);
        ItemStack wand = new ItemStack(staff.get());
        IWand.setFocus(wand, new ItemStack(ModItems.ROCK_LAUNCH_FOCUS.get()));
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 100);
        level.m_7967_(player);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(0.5D, 64.0D, 8.5D);
        zombie.m_20242_(true);
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        float health = zombie.m_21223_();

        assertTrue(wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        // The box reaches 12 blocks out, past the floor's 8 and the zombie at z 8.5, and down to y
        // 56. A cluster is therefore found anywhere between its block and its target.
        AABB around = new AABB(-12, 56, -12, 12, 80, 12);
        boolean launched = false;
        // Ends on the first tick the zombie drops below its starting health. launched records
        // whether any tick before that saw a cluster.
        for (int i = 0; i < 120 && zombie.m_21223_() >= health; i++) {
            level.tick(() -> true);
            List<RockClusterEntity> clusters = level.m_6443_(RockClusterEntity.class, around, c -> true);
            for (RockClusterEntity cluster : clusters) {
                // Every cluster seen must hold cobblestone, which ties it to the floor around the
                // caster.
                assertTrue(cluster.containsBlock(Blocks.f_50652_));
                // The floor is at y 63, so 64 is one block above it. This check runs on every tick
                // a cluster is seen, not only when it is launched.
                assertFalse(cluster.m_20186_() < 64.0D, "the cluster starts one block above its block");
                launched = true;
            }
        }
        assertTrue(launched, "no cluster was launched");
        assertTrue(zombie.m_21223_() < health, "health " + zombie.m_21223_());
        return zombie;
    }

    @Test
    void releasingTheFocusAimedAtNothingLeavesNoMarkerBehind() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50652_.m_49966_());
            }
        }
        player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        IWand.setFocus(wand, new ItemStack(ModItems.ROCK_LAUNCH_FOCUS.get()));
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 100);
        level.m_7967_(player);
        // The box is 200 blocks wide and 300 high, far larger than the scene, so a marker left
        // anywhere near it would be found.
        AABB world = new AABB(-100, -100, -100, 100, 200, 100);

        assertTrue(wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        // Forty ticks pass before m_21253_ is called. The marker check follows with no tick in
        // between, so the marker must already be gone at that point.
        for (int i = 0; i < 40; i++) {
            level.tick(() -> true);
        }
        player.m_21253_();
        assertTrue(level.m_6443_(Marker.class, world, m -> true).isEmpty(), "markers left in the world");
    }

    @Test
    void aChargedRockLaunchLiftsACobblestoneClusterThatHitsTheLookedAtMob() {
        // Empty head and chest slots give the baseline cast.
        Zombie zombie = launchAtAZombie(com.Polarice3.Goety.common.items.ModItems.DARK_WAND, ItemStack.f_41583_, ItemStack.f_41583_);
        // the cluster strikes in its launcher's name
        assertSame(player, zombie.m_21188_());
    }

    @Test
    void aCasterInTheGeoSetLaunchesAClusterThatHitsHarder() {
        // Each call starts a new server and level, so the two zombies come from separate scenes
        // and only their remaining health is compared. Less health left in the geo set means the
        // cluster hit harder.
        float plain = launchAtAZombie(com.Polarice3.Goety.common.items.ModItems.DARK_WAND, ItemStack.f_41583_, ItemStack.f_41583_).m_21223_();
        float geo = launchAtAZombie(com.Polarice3.Goety.common.items.ModItems.DARK_WAND, new ItemStack(com.Polarice3.Goety.common.items.ModItems.GEO_HAT.get()),
                new ItemStack(com.Polarice3.Goety.common.items.ModItems.GEO_ROBE.get())).m_21223_();
        assertTrue(geo < plain, "health left " + geo + " in the geo set, " + plain + " without");
    }

    @Test
    void aWildStaffsClusterGivesAcidVenomWhenItsLauncherWearsTheWildRobe() {
        // Only the chest slot holds the wild robe and the head slot is empty, so the robe alone
        // must be enough for the effect.
        Zombie zombie = launchAtAZombie(com.Polarice3.Goety.common.items.ModItems.WILD_STAFF, ItemStack.f_41583_, new ItemStack(com.Polarice3.Goety.common.items.ModItems.WILD_ROBE.get()));
        assertTrue(zombie.m_21023_(GoetyEffects.ACID_VENOM.get()));
    }
}
