/*
 * Advancement criterion with no conditions of its own, keyed by GoetyAwaken.location("bed_lice").
 * m_7295_ returns that key, m_7214_ builds an Instance carrying only the player predicate, and
 * trigger passes the player to m_66234_ with a test that accepts every instance.
 */
package com.jaldatix.goetyawaken.common.advancements.criteria;

import com.google.gson.JsonObject;
import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class BedLiceTrigger extends SimpleCriterionTrigger<BedLiceTrigger.Instance> {
    private static final ResourceLocation ID = GoetyAwaken.location("bed_lice");

    @Override
    public ResourceLocation m_7295_() {
        return ID;
    }

    /**
     * Only the player predicate survives; the JSON and the context are dropped, so extra fields in
     * a definition have no effect.
     */
    @Override
    public Instance m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context) {
        return new Instance(player);
    }

    public void trigger(ServerPlayer player) {
        // The lambda is constant true, so no instance is filtered out here by its own data.
        m_66234_(player, instance -> true);
    }

    public static class Instance extends AbstractCriterionTriggerInstance {
        public Instance(ContextAwarePredicate player) {
            super(ID, player);
        }
    }
}
