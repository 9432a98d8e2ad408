// Stand-in for Minecraft's EntitySelector (host engine, not available here).
package net.minecraft.world.entity;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;

/** Common entity filters. */
public final class EntitySelector {
    /** LIVING_ENTITY_STILL_ALIVE */
    public static final Predicate<Entity> f_20403_ = e -> e.m_6084_() && e instanceof LivingEntity;
    /** NO_CREATIVE_OR_SPECTATOR */
    public static final Predicate<Entity> f_20406_ = e -> !(e instanceof Player p) || !p.m_5833_() && !p.m_7500_();

    private EntitySelector() {
    }
}
