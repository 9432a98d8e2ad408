/*
 * Two tests check the dark ice axe. One calls the item's m_7579_ directly with a zombie and a
 * player holding the axe. It expects the zombie's WANE effect to report 60 through m_19557_ and
 * the stack's m_41773_ to read 1. The other reads the item's main-hand modifiers and sums them per
 * attribute, expecting 12 for one attribute and -3.1 for the other.
 */
package com.jaldatix.goetyawaken.common.items;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.google.common.collect.Multimap;
import com.jaldatix.goetyawaken.TestStart;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class DarkIceAxeItemTest {
    @Test
    void itsBlowsWaneTheTargetForThreeSecondsAndWearTheAxe() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "climber"));
        level.m_7967_(player);
        Zombie zombie = new Zombie(level);
        level.m_7967_(zombie);
        ItemStack axe = new ItemStack(ModItems.DARK_ICE_AXE.get());
        player.m_21008_(InteractionHand.MAIN_HAND, axe);

        // The item's m_7579_ is called directly; no attack runs through the player or the level.
        axe.m_41720_().m_7579_(axe, zombie, player);

        // 60 matches the three seconds the test names, at the game's 20 ticks per second.
        assertEquals(60, zombie.m_21124_(GoetyEffects.WANE.get()).m_19557_());
        // A single blow on a fresh stack must move m_41773_ from 0 to exactly 1.
        assertEquals(1, axe.m_41773_());
    }

    @Test
    void itsOwnDamageAndSpeedStandInTheMainHand() {
        TestStart.start();
        Multimap<Attribute, AttributeModifier> modifiers = ModItems.DARK_ICE_AXE.get().m_7167_(EquipmentSlot.MAINHAND);
        // Summing every modifier under each attribute lets the check hold however many modifiers
        // the item splits a value into.
        assertEquals(12.0D, modifiers.get(Attributes.f_22281_).stream().mapToDouble(AttributeModifier::m_22218_).sum(), 1.0E-5D);
        assertEquals(-3.1D, modifiers.get(Attributes.f_22283_).stream().mapToDouble(AttributeModifier::m_22218_).sum(), 1.0E-5D);
    }
}
