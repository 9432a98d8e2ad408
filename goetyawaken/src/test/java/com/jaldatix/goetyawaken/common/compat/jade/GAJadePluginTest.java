/*
 * Checks the Jade compat plugin by registering its client providers into a map keyed by entity
 * class, then rendering tooltips to plain strings to count and inspect lines. The tooltip helper
 * gives a provider a supplier of the entity and a config that enables every key, so optional lines
 * are included in each count.
 */
package com.jaldatix.goetyawaken.common.compat.jade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ai.angler.AnglerState;
import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerServant;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;
import snownee.jade.api.IEntityComponentProvider;

class GAJadePluginTest {
    /**
     * Collects each appended line's string form in the order the provider adds it, which lets the
     * enchant test check positions.
     */
    private static List<String> tooltip(IEntityComponentProvider provider, Entity entity) {
        List<String> lines = new ArrayList<>();
        provider.appendTooltip(line -> lines.add(line.getString()), () -> entity, key -> true);
        return lines;
    }

    @Test
    void thePluginRegistersTheMobEnchantAndAnglerProvidersWhichDescribeAnAngler() {
        TestStart.start();
        Map<Class<?>, IEntityComponentProvider> providers = new LinkedHashMap<>();
        // The map is keyed by entity class, so a second registration for the same class would
        // replace the first and lower the size below 2.
        new GAJadePlugin().registerClient((provider, entityClass) -> providers.put(entityClass, provider));
        assertEquals(2, providers.size());
        // assertInstanceOf returns the value already cast, so the AnglerServant entry must be an
        // AnglerStatusProvider.
        IEntityComponentProvider anglerProvider = assertInstanceOf(AnglerStatusProvider.class, providers.get(AnglerServant.class));

        ServerLevel level = new MinecraftServer().m_129783_();
        AnglerServant angler = ModEntityType.ANGLER_SERVANT.get().m_20615_(level);
        // A fresh angler gives three lines, and setting the NO_WATER reason adds a fourth.
        assertEquals(3, tooltip(anglerProvider, angler).size());
        angler.setReason(AnglerState.Reason.NO_WATER);
        assertEquals(4, tooltip(anglerProvider, angler).size());
    }

    @Test
    void mobEnchantsAreListedBeneficialFirstAndNothingForAnUnenchantedMob() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        AnglerServant angler = ModEntityType.ANGLER_SERVANT.get().m_20615_(level);
        MobEnchantProvider provider = new MobEnchantProvider();
        // With no mob enchants the provider adds no lines at all, not even a heading.
        assertTrue(tooltip(provider, angler).isEmpty());

        // WEAK is applied first and POISON second. Poison is expected at index 1 and weak at index
        // 2, so the listing order differs from the order of applying. The three lines for two
        // enchants mean index 0 holds some other line.
        MobEnchantEventHandler.applyEnchantment(angler, MobEnchantType.WEAK, 1);
        MobEnchantEventHandler.applyEnchantment(angler, MobEnchantType.POISON, 2);
        List<String> lines = tooltip(provider, angler);

        assertEquals(3, lines.size());
        // Passing the whole list as the message prints every line if the position check fails.
        assertTrue(lines.get(1).contains("poison"), lines.toString());
        assertTrue(lines.get(2).contains("weak"), lines.toString());
    }
}
