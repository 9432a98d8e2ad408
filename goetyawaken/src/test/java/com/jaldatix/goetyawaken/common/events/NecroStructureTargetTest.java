/*
 * A single test stands a player and a HOSTILE_VANGUARD_CHAMPION on a floor and dresses the player
 * first in the nameless crown and robe, then the necro pair. For each set, the undead's m_5448_
 * must stay null on every one of 40 ticks. The parent's crypt structure is then placed over the
 * area, and within 200 ticks the undead must take the player as its m_5448_. Before every watch,
 * backBeside returns the undead to (0.5, 64, 0.5) and calls m_21573_().m_26573_().
 */
package com.jaldatix.goetyawaken.common.events;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.Polarice3.Goety.common.items.ModItems;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** Undead leave a necro or nameless set wearer alone, except in a necro-hostile structure (the parent's tag, read from the data). */
class NecroStructureTargetTest {
    @Test
    void anUndeadLeavesASetWearerAloneOutsideACryptAndTargetsHimInside() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // Blocks at y 63 from -16 to 16 on both axes form a 33-by-33 floor under the player at x
        // 3.5 and the undead at x 0.5.
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "necromancer"));
        player.m_6034_(3.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        // The undead is added with no position given here; backBeside places it before each watch.
        Mob undead = ModEntityType.HOSTILE_VANGUARD_CHAMPION.get().m_20615_(level);
        level.m_7967_(undead);

        wear(player, ModItems.NAMELESS_CROWN.get(), ModItems.NAMELESS_ROBE.get());
        staysUntargeted(level, undead);
        // Wearing the necro pair replaces the head and chest items, so the second watch sees only
        // the necro set.
        wear(player, ModItems.NECRO_CROWN.get(), ModItems.NECRO_ROBE.get());
        staysUntargeted(level, undead);

        // The crypt goes in with the necro set still worn. Its box, from -20 to 20 on both level
        // axes, covers both mobs.
        level.placeStructure(ResourceKey.m_135785_(Registries.STRUCTURE, new ResourceLocation("goety", "crypt")), new AABB(-20, 56, -20, 20, 72, 20));
        backBeside(undead);
        // The loop runs up to 200 ticks and leaves as soon as any target is set. The assertion
        // then demands that target be the player.
        for (int i = 0; i < 200 && undead.m_5448_() == null; i++) {
            level.tick(() -> true);
        }
        assertSame(player, undead.m_5448_());
    }

    /**
     * The helper puts the crown in the head slot and the robe in the chest slot, replacing
     * whatever was there.
     */
    private static void wear(ServerPlayer player, Item crown, Item robe) {
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(crown));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(robe));
    }

    /** Back beside the player, its stroll stopped, so it never strolls off the floor. */
    private static void backBeside(Mob undead) {
        undead.m_6034_(0.5D, 64.0D, 0.5D);
        undead.m_21573_().m_26573_();
    }

    /**
     * The helper fails at the first of 40 ticks on which the undead has a target, not just at the
     * end.
     */
    private static void staysUntargeted(ServerLevel level, Mob undead) {
        backBeside(undead);
        for (int i = 0; i < 40; i++) {
            level.tick(() -> true);
            assertNull(undead.m_5448_());
        }
    }
}
