// Stand-in for Minecraft's HitResult (host engine, not available here).
package net.minecraft.world.phys;

/** Where a ray or a moving projectile met something. */
public abstract class HitResult {
    protected final Vec3 f_82445_;

    protected HitResult(Vec3 location) {
        this.f_82445_ = location;
    }

    public Vec3 m_82450_() {
        return this.f_82445_;
    }

    public Vec3 getLocation() {
        return this.m_82450_();
    }

    public abstract Type m_6662_();

    public Type getType() {
        return this.m_6662_();
    }

    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}
