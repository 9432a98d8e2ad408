// Stand-in for Minecraft's SimpleCriterionTrigger (host engine, not available here).
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import com.google.gson.JsonObject;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

/** Keeps the listeners per player and awards those whose player predicate and test pass. */
public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> implements CriterionTrigger<T> {
    private final Map<PlayerAdvancements, Set<CriterionTrigger.Listener<T>>> players = new IdentityHashMap<>();

    @Override
    public final void addPlayerListener(PlayerAdvancements advancements, CriterionTrigger.Listener<T> listener) {
        // Keeps listeners in insertion order, so they are awarded in the order they were added,
        // whereas the game uses a plain hash set with no set order.
        players.computeIfAbsent(advancements, a -> new LinkedHashSet<>()).add(listener);
    }

    @Override
    public final void removePlayerListener(PlayerAdvancements advancements, CriterionTrigger.Listener<T> listener) {
        Set<CriterionTrigger.Listener<T>> set = players.get(advancements);
        if (set != null) {
            set.remove(listener);
            if (set.isEmpty()) {
                players.remove(advancements);
            }
        }
    }

    @Override
    public final void removePlayerListeners(PlayerAdvancements advancements) {
        players.remove(advancements);
    }

    /** createInstance */
    protected abstract T m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context);

    /** trigger */
    protected void m_66234_(ServerPlayer player, Predicate<T> test) {
        PlayerAdvancements advancements = player.getAdvancements();
        Set<CriterionTrigger.Listener<T>> set = players.get(advancements);
        if (set == null || set.isEmpty()) {
            return;
        }
        List<CriterionTrigger.Listener<T>> passed = new ArrayList<>();
        for (CriterionTrigger.Listener<T> listener : set) {
            T instance = listener.getTriggerInstance();
            // Tests the player predicate on the player directly, where the game builds a loot
            // context from the player and tests that.
            if (instance.getPlayerPredicate().matches(player) && test.test(instance)) {
                passed.add(listener);
            }
        }
        passed.forEach(listener -> listener.run(advancements));
    }
}
