// Stand-in for Minecraft's EntityHitResult (host engine, not available here).
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity f_82438_;

    public EntityHitResult(Entity entity) {
        this(entity, entity.m_20182_());
    }

    public EntityHitResult(Entity entity, Vec3 location) {
        super(location);
        this.f_82438_ = entity;
    }

    public Entity m_82443_() {
        return this.f_82438_;
    }

    public Entity getEntity() {
        return this.m_82443_();
    }

    @Override
    public Type m_6662_() {
        return Type.ENTITY;
    }
}
