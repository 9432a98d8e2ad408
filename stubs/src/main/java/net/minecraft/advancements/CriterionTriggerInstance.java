// Stand-in for Minecraft's CriterionTriggerInstance (host engine, not available here).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

/** A criterion as an advancement's JSON declares it. */
public interface CriterionTriggerInstance {
    ResourceLocation getCriterion();
}
