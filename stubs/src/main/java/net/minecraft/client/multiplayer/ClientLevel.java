// Stand-in for Minecraft's ClientLevel (host engine's client, not available here).
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The level as the client sees it: a client-side Level holding the entities the client knows. */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** tickEntities: one client tick of every entity the client knows (passengers with their vehicle). */
    public void m_104804_() {
        ++this.gameTime;
        for (net.minecraft.world.entity.Entity entity : this.getAllEntities()) {
            if (!entity.m_213877_() && !entity.m_20159_()) {
                this.tickNonPassenger(entity);
            }
        }
    }

    /** entitiesForRendering: every entity the client knows. */
    public Iterable<net.minecraft.world.entity.Entity> m_104735_() {
        return this.getAllEntities();
    }

    /** tickNonPassenger: ticks the entity, then its passengers. */
    public void tickNonPassenger(net.minecraft.world.entity.Entity entity) {
        entity.f_19790_ = entity.m_20185_();
        entity.f_19791_ = entity.m_20186_();
        entity.f_19792_ = entity.m_20189_();
        ++entity.f_19797_;
        entity.m_8119_();
        for (net.minecraft.world.entity.Entity passenger : entity.m_20197_()) {
            if (!passenger.m_213877_() && passenger.m_20202_() == entity) {
                this.tickNonPassenger(passenger);
            }
        }
    }

    /** addParticle: the client's particle engine makes it, when its type has a provider. */
    @Override
    public void m_7106_(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        net.minecraft.client.Minecraft.m_91087_().f_91061_.m_107370_(particle, x, y, z, dx, dy, dz);
    }
}
