// Stand-in for Minecraft's AbstractCriterionTriggerInstance (host engine, not available here).
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

/** A criterion with its trigger's id and its condition on the player. */
public abstract class AbstractCriterionTriggerInstance implements CriterionTriggerInstance {
    private final ResourceLocation criterion;
    private final ContextAwarePredicate player;

    public AbstractCriterionTriggerInstance(ResourceLocation criterion, ContextAwarePredicate player) {
        this.criterion = criterion;
        this.player = player;
    }

    @Override
    public ResourceLocation getCriterion() {
        return criterion;
    }

    public ContextAwarePredicate getPlayerPredicate() {
        return player;
    }
}
