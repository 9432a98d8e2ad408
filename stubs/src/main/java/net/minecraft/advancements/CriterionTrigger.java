// Stand-in for Minecraft's CriterionTrigger (host engine, not available here).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;

/** A kind of advancement criterion; advancements listen on it per player. */
public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    /** getId */
    ResourceLocation m_7295_();

    void addPlayerListener(PlayerAdvancements advancements, Listener<T> listener);

    void removePlayerListener(PlayerAdvancements advancements, Listener<T> listener);

    void removePlayerListeners(PlayerAdvancements advancements);

    /** One criterion of one advancement waiting for its trigger. */
    record Listener<T extends CriterionTriggerInstance>(T trigger, Advancement advancement, String criterion) {
        public T getTriggerInstance() {
            return trigger;
        }

        public void run(PlayerAdvancements advancements) {
            advancements.award(advancement, criterion);
        }
    }
}
