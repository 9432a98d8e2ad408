// Stand-in for Minecraft's EntityCollisionContext (host engine, not available here).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

/** The shape is asked for an entity, or for no one. */
public class EntityCollisionContext implements CollisionContext {
    static final EntityCollisionContext EMPTY = new EntityCollisionContext(null);
    private final Entity entity;

    protected EntityCollisionContext(Entity entity) {
        this.entity = entity;
    }

    /** getEntity */
    public Entity m_193113_() {
        return entity;
    }
}
