/*
 * Checks that a player entity carries the five custom attributes of ModAttributeRegistry, so that
 * modifiers added to them are seen by the registry's getters. The single test builds a server, its
 * level and a player, and reads the cooldown multiplier before any modifier exists. It then adds
 * one modifier to each attribute and reads every value back.
 */
package com.jaldatix.goetyawaken.init;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jaldatix.goetyawaken.TestStart;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import org.junit.jupiter.api.Test;

class PlayerModAttributesTest {
    @Test
    void aPlayerHasTheFiveAttributesSoModifiersOnThemAreRead() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "caster"));
        level.m_7967_(player);
        // With no modifier yet, the cooldown multiplier reads 1.0, which is the starting point for
        // the MULTIPLY_TOTAL case below.
        assertEquals(1.0D, ModAttributeRegistry.getSummonCooldownMultiplier(player));

        player.m_21051_(ModAttributeRegistry.SERVANT_CAPACITY.get()).m_22118_(new AttributeModifier(UUID.randomUUID(), "capacity", 2.0D, AttributeModifier.Operation.ADDITION));
        // MULTIPLY_TOTAL scales the attribute's total by 1 + amount, so from 1.0 it gives 1.0 × (1
        // − 0.25) = 0.75, the value asserted below with a small tolerance.
        player.m_21051_(ModAttributeRegistry.SUMMON_COOLDOWN_MULTIPLIER.get()).m_22118_(new AttributeModifier(UUID.randomUUID(), "cooldown", -0.25D, AttributeModifier.Operation.MULTIPLY_TOTAL));
        // ADDITION adds the amount to the base, so each of the additive attributes is expected to
        // read exactly its amount, as the assertions below show.
        player.m_21051_(ModAttributeRegistry.SUMMON_POTENCY.get()).m_22118_(new AttributeModifier(UUID.randomUUID(), "potency", 1.0D, AttributeModifier.Operation.ADDITION));
        player.m_21051_(ModAttributeRegistry.RITUAL_MATERIAL_RETURN_CHANCE.get()).m_22118_(new AttributeModifier(UUID.randomUUID(), "return", 0.5D, AttributeModifier.Operation.ADDITION));
        player.m_21051_(ModAttributeRegistry.SPELL_BOUNCE.get()).m_22118_(new AttributeModifier(UUID.randomUUID(), "bounce", 3.0D, AttributeModifier.Operation.ADDITION));
        assertEquals(2, ModAttributeRegistry.getServantCapacityLevel(player));
        assertEquals(0.75D, ModAttributeRegistry.getSummonCooldownMultiplier(player), 1.0E-9D);
        assertEquals(1.0D, ModAttributeRegistry.getSummonPotency(player));
        assertEquals(0.5D, ModAttributeRegistry.getRitualMaterialReturnChance(player));
        // SPELL_BOUNCE is checked through the player's own attribute lookup rather than a registry
        // getter, so this line only proves the attribute exists on the player and sums the
        // modifier.
        assertEquals(3.0D, player.m_21133_(ModAttributeRegistry.SPELL_BOUNCE.get()));
    }
}
