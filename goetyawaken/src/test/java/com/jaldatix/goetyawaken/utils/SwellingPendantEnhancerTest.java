/*
 * Checks that SwellingPendantEnhancer grows a summoned slime only when the slime's owner wears the
 * swelling pendant. A size-2 slime owned by a player is first offered without the pendant, which
 * must return false and leave the size at 2. It is then offered with the pendant in the off hand,
 * which must return true, raise the size to 3 and leave current health equal to maximum health.
 */
package com.jaldatix.goetyawaken.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.CorruptedSlime;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class SwellingPendantEnhancerTest {
    @Test
    void aSlimeSummonedForAPendantWearerGrowsOneSizeWithFullHealth() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "owner"));
        level.m_7967_(owner);
        CorruptedSlime slime = ModEntityType.CORRUPTED_SLIME.get().m_20615_(level);
        slime.setSize(2, true);
        slime.setTrueOwner(owner);

        // Checking the size after the false result guards against a partial change when the owner
        // lacks the pendant.
        assertFalse(SwellingPendantEnhancer.tryEnhance(slime, owner));
        assertEquals(2, slime.getSize());

        // Only the off-hand slot is exercised; this test says nothing about other slots.
        owner.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(ModItems.SWELLING_PENDANT.get()));
        assertTrue(SwellingPendantEnhancer.tryEnhance(slime, owner));
        assertEquals(3, slime.getSize());
        // Checked after the growth, so the slime must end at the maximum health of its new size,
        // not keep its old health under a larger maximum.
        assertEquals(slime.m_21233_(), slime.m_21223_());
    }
}
