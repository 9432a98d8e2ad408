/*
 * Condition-free advancement criterion under the "upgrade_wizard" id. Game code fires it for a
 * player through trigger, and each listening criterion is checked only against its player
 * predicate.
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

public class UpgradeWizardTrigger extends SimpleCriterionTrigger<UpgradeWizardTrigger.Instance> {
    /**
     * The trigger and its instances share this id, which links criteria read from JSON back to
     * this trigger.
     */
    private static final ResourceLocation ID = GoetyAwaken.location("upgrade_wizard");

    @Override
    public ResourceLocation m_7295_() {
        return ID;
    }

    @Override
    public Instance m_7214_(JsonObject json, ContextAwarePredicate predicate, DeserializationContext context) {
        return new Instance(predicate);
    }

    public void trigger(ServerPlayer player) {
        // No per-instance test is made, so each matching criterion is settled by its player
        // predicate alone.
        m_66234_(player, instance -> true);
    }

    public static class Instance extends AbstractCriterionTriggerInstance {
        public Instance(ContextAwarePredicate predicate) {
            super(ID, predicate);
        }
    }
}
