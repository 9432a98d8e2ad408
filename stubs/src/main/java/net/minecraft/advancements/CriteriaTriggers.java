// Stand-in for Minecraft's CriteriaTriggers (host engine, not available here).
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The criterion triggers by id. */
public class CriteriaTriggers {
    private static final Map<ResourceLocation, CriterionTrigger<?>> CRITERIA = new HashMap<>();

    public static <T extends CriterionTrigger<?>> T register(T trigger) {
        if (CRITERIA.containsKey(trigger.m_7295_())) {
            throw new IllegalArgumentException("Duplicate criterion id " + trigger.m_7295_());
        }
        CRITERIA.put(trigger.m_7295_(), trigger);
        return trigger;
    }

    @SuppressWarnings("unchecked")
    public static <T extends CriterionTriggerInstance> CriterionTrigger<T> getCriterion(ResourceLocation id) {
        return (CriterionTrigger<T>) CRITERIA.get(id);
    }
}
