/*
 * Tests the seismic focus and SeismicMonolith on a stone floor built by stoneFloor(). Small
 * helpers supply a floating caster, a wand holding the focus with 100 souls, a zombie, and a
 * monolith created directly with an owner. The cast tests tick the level while watching for a
 * monolith, its SeismicWaveEntity, and the zombie's health or acid venom; one of them aims
 * straight up and expects no monolith. The last two tests skip casting and drive a monolith from
 * monolithAt through its rise, its refusal of explosion damage once ready, and its final wave and
 * sinking when it dies.
 */
package com.jaldatix.goetyawaken.common.magic.spells.geo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.SeismicMonolith;
import com.jaldatix.goetyawaken.common.entities.projectiles.SeismicWaveEntity;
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
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class SeismicFocusSpellTest {
    /**
     * The box reaches z 30, ten blocks past the far edge of the floor at z 20.
     */
    private static final AABB AROUND = new AABB(-20, 50, -20, 20, 80, 30);

    /**
     * Starts the test runtime and a new level, then lays stone at y 63 over x -12 to 12 and z -12
     * to 20. Each call returns a separate level.
     */
    private ServerLevel stoneFloor() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 20; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        return level;
    }

    /**
     * The caster is added to the level here, before it has a wand; focusWandIn fills its hand
     * afterwards.
     */
    private ServerPlayer caster(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        level.m_7967_(player);
        return player;
    }

    /**
     * Takes a resolved Item, so callers call get() on the registry entry themselves. Each call
     * also resets the souls to 100.
     */
    private ItemStack focusWandIn(ServerPlayer player, Item staff) {
        ItemStack wand = new ItemStack(staff);
        IWand.setFocus(wand, new ItemStack(ModItems.SEISMIC_FOCUS.get()));
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 100);
        return wand;
    }

    private Zombie zombieAt(ServerLevel level, double x, double z) {
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(x, 64.0D, z);
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        return zombie;
    }

    /**
     * The owner is set first and the monolith is added to the level last, after the m_6518_ call.
     */
    private SeismicMonolith monolithAt(ServerLevel level, ServerPlayer owner, double x, double z) {
        SeismicMonolith monolith = new SeismicMonolith(ModEntityType.SEISMIC_MONOLITH.get(), level);
        monolith.setTrueOwner(owner);
        monolith.m_6034_(x, 64.0D, z);
        monolith.m_6518_(level, level.m_6436_(monolith.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        level.m_7967_(monolith);
        return monolith;
    }

    @Test
    void theFocusRaisesAMonolithAtTheLookedAtMobWhoseWaveHurtsIt() {
        ServerLevel level = stoneFloor();
        ServerPlayer player = caster(level);
        ItemStack wand = focusWandIn(player, com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        Zombie zombie = zombieAt(level, 0.5D, 8.5D);
        float health = zombie.m_21223_();

        assertTrue(wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        boolean waved = false;
        SeismicMonolith monolith = null;
        // Ends on the first tick the zombie loses health, or after 400 ticks. The monolith and
        // wave checks run on every tick until then.
        for (int i = 0; i < 400 && zombie.m_21223_() >= health; i++) {
            level.tick(() -> true);
            List<SeismicMonolith> monoliths = level.m_6443_(SeismicMonolith.class, AROUND, m -> true);
            if (monolith == null && !monoliths.isEmpty()) {
                assertEquals(1, monoliths.size());
                monolith = monoliths.get(0);
                assertSame(player, monolith.getTrueOwner());
                // raised under the looked-at zombie, on the floor
                assertEquals(new BlockPos(0, 64, 8), monolith.m_20183_());
            }
            // ORed on every tick, because the wave may be gone by the tick the zombie's health
            // drops.
            waved |= !level.m_6443_(SeismicWaveEntity.class, AROUND, w -> true).isEmpty();
        }
        assertTrue(monolith != null, "no monolith was raised");
        assertTrue(waved, "the monolith sent no wave");
        assertTrue(zombie.m_21223_() < health, "health " + zombie.m_21223_());
    }

    @Test
    void aWildStaffsMonolithShakesUpAcidVenomWhenItsCasterWearsTheWildRobe() {
        ServerLevel level = stoneFloor();
        ServerPlayer player = caster(level);
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(com.Polarice3.Goety.common.items.ModItems.WILD_ROBE.get()));
        ItemStack wand = focusWandIn(player, com.Polarice3.Goety.common.items.ModItems.WILD_STAFF.get());
        Zombie zombie = zombieAt(level, 0.5D, 8.5D);

        wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < 400 && !zombie.m_21023_(GoetyEffects.ACID_VENOM.get()); i++) {
            level.tick(() -> true);
        }
        assertTrue(zombie.m_21023_(GoetyEffects.ACID_VENOM.get()), "health " + zombie.m_21223_());
    }

    @Test
    void castAtTheOpenSkyTheFocusRaisesNoMonolith() {
        ServerLevel level = stoneFloor();
        ServerPlayer player = caster(level);
        // The last argument goes from 0 to -90 here, the only difference from the other casters,
        // and the test name ties this to aiming at the open sky.
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, -90.0F);
        ItemStack wand = focusWandIn(player, com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());

        wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < 200; i++) {
            level.tick(() -> true);
        }
        // This box reaches y 200, well above AROUND, so a monolith raised high in the air would
        // also be found.
        assertTrue(level.m_6443_(SeismicMonolith.class, new AABB(-20, 50, -20, 20, 200, 30), m -> true).isEmpty());
    }

    @Test
    void anEmergedMonolithRefusesExplosionsButNotWhileItRises() {
        ServerLevel level = stoneFloor();
        SeismicMonolith monolith = monolithAt(level, caster(level), 5.5D, 5.5D);
        assertTrue(monolith.isEmerging());
        // While the monolith is emerging, the damage call with this source returns true for 1
        // point.
        assertTrue(monolith.m_6469_(monolith.m_269291_().m_269036_(null, null), 1.0F));
        // After 60 ticks the rise is expected to be over, and the two checks below confirm it.
        for (int i = 0; i < 60; i++) {
            level.tick(() -> true);
        }
        assertFalse(monolith.isEmerging());
        assertTrue(monolith.isReady());
        float health = monolith.m_21223_();
        // Once ready, 4 points from the same kind of source are refused and the health stays
        // exactly the same.
        assertFalse(monolith.m_6469_(monolith.m_269291_().m_269036_(null, null), 4.0F));
        assertEquals(health, monolith.m_21223_());
    }

    @Test
    void aMonolithDyingOffCooldownSendsAFinalWaveAndSinks() {
        ServerLevel level = stoneFloor();
        SeismicMonolith monolith = monolithAt(level, caster(level), 5.5D, 5.5D);
        // The monolith starts off cooldown, which is the case the test name covers.
        assertFalse(monolith.isOnCooldown());
        monolith.m_6667_(monolith.m_269291_().m_269264_());
        // Exactly one wave exists right after the death call, before any tick has run.
        assertEquals(1, level.m_6443_(SeismicWaveEntity.class, AROUND, w -> true).size());
        assertTrue(monolith.isDescendingNow());
        // 45 ticks for the sinking to finish, after which the monolith must report removed.
        for (int i = 0; i < 45; i++) {
            level.tick(() -> true);
        }
        assertTrue(monolith.m_213877_());
    }
}
