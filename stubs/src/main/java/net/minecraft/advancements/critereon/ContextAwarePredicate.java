// Stand-in for Minecraft's ContextAwarePredicate (host engine, not available here).
package net.minecraft.advancements.critereon;

import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;

/** A criterion's condition on the player (loot conditions in the game; a plain predicate here). */
public class ContextAwarePredicate {
    public static final ContextAwarePredicate ANY = new ContextAwarePredicate(player -> true);
    private final Predicate<ServerPlayer> conditions;

    public ContextAwarePredicate(Predicate<ServerPlayer> conditions) {
        this.conditions = conditions;
    }

    public boolean matches(ServerPlayer player) {
        return conditions.test(player);
    }
}
