// Stand-in for Jade's IWailaClientRegistration (tooltip mod, not available here).
package snownee.jade.api;

import net.minecraft.world.entity.Entity;

/** Where a plugin registers its client-side providers. */
public interface IWailaClientRegistration {
    void registerEntityComponent(IEntityComponentProvider provider, Class<? extends Entity> entityClass);
}
