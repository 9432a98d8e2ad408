/*
 * Exercises the mod's advancement triggers directly on server players, without loading any
 * advancements from data. Each test builds an Advancement in code, registers a listener made from
 * a trigger instance, fires the trigger for one player and reads the awarded criterion back. The
 * first test also checks that the trigger is registered in CriteriaTriggers under its location.
 * The second checks that firing awards only listeners of the triggering player whose predicate
 * accepts that player.
 */
package com.jaldatix.goetyawaken.common.advancements;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.advancements.criteria.GetShadowShriekerTrigger;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class ModCriteriaTriggersTest {
    private static ServerPlayer player(MinecraftServer server, String name) {
        // Each call makes a new player with a random UUID in the server's m_129783_ level; the
        // players are never added to the level.
        return new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.randomUUID(), name));
    }

    @Test
    void aRegisteredCriterionFiresForItsListener() {
        TestStart.start();
        // assertSame requires the registry to hold this exact instance, not just an equal one.
        assertSame(ModCriteriaTriggers.GET_SHADOW_SHRIEKER, CriteriaTriggers.getCriterion(GoetyAwaken.location("get_shadow_shrieker")));
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = player(server, "Listener");
        Advancement advancement = new Advancement(GoetyAwaken.location("shadow_shrieker"));
        // ContextAwarePredicate.ANY accepts any player, so this listener should fire whenever the
        // trigger does.
        GetShadowShriekerTrigger.Instance instance = ModCriteriaTriggers.GET_SHADOW_SHRIEKER.m_7214_(null, ContextAwarePredicate.ANY, null);
        ModCriteriaTriggers.GET_SHADOW_SHRIEKER.addPlayerListener(player.getAdvancements(), new CriterionTrigger.Listener<>(instance, advancement, "get"));

        ModCriteriaTriggers.GET_SHADOW_SHRIEKER.trigger(player);

        // "get" is the criterion name given to the listener above, so only that criterion is
        // checked.
        assertTrue(player.getAdvancements().isAwarded(advancement, "get"));
    }

    @Test
    void onlyTheTriggeringPlayersListenersWhosePredicatePassesAreAwarded() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = player(server, "A");
        ServerPlayer other = player(server, "B");
        Advancement advancement = new Advancement(GoetyAwaken.location("the_swarm"));
        // Accepts only the other player; attaching it to the triggering player's listener shows
        // that a failing predicate blocks the award.
        ContextAwarePredicate onlyB = new ContextAwarePredicate(p -> p == other);
        ModCriteriaTriggers.THE_SWARM.addPlayerListener(player.getAdvancements(), new CriterionTrigger.Listener<>(ModCriteriaTriggers.THE_SWARM.m_7214_(null, onlyB, null), advancement, "a"));
        ModCriteriaTriggers.THE_SWARM.addPlayerListener(other.getAdvancements(), new CriterionTrigger.Listener<>(ModCriteriaTriggers.THE_SWARM.m_7214_(null, ContextAwarePredicate.ANY, null), advancement, "b"));

        // Worked case: A triggers. A's listener "a" fails onlyB because A is not B, and B's
        // listener "b" would pass ANY but belongs to a player who did not trigger, so neither
        // criterion is awarded.
        ModCriteriaTriggers.THE_SWARM.trigger(player);

        assertFalse(player.getAdvancements().isAwarded(advancement, "a"));
        assertFalse(other.getAdvancements().isAwarded(advancement, "b"));
    }
}
