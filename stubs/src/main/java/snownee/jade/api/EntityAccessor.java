// Stand-in for Jade's EntityAccessor (tooltip mod, not available here).
package snownee.jade.api;

import net.minecraft.world.entity.Entity;

/** What the player is looking at, when it is an entity. */
public interface EntityAccessor {
    Entity getEntity();
}
