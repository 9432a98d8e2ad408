// Stand-in for Goety's ServerParticleUtil (parent mod, not available here).
package com.Polarice3.Goety.utils;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/** Sends particle effects to the players around; nothing is drawn here. */
public class ServerParticleUtil {
    /** A burst of particles around the entity's box. */
    public static void addParticlesAroundSelf(ServerLevel serverLevel, ParticleOptions particle, Entity entity) {
        for (int i = 0; i < 5; ++i) {
            serverLevel.m_8767_(particle, entity.m_20208_(1.0D), entity.m_20187_() + 1.0D, entity.m_20262_(1.0D), 0,
                    entity.m_217043_().m_188583_() * 0.02D, entity.m_217043_().m_188583_() * 0.02D, entity.m_217043_().m_188583_() * 0.02D, 1.0D);
        }
    }

    /** A ring of particles of the given radius around the point. */
    public static void circularParticles(ServerLevel serverLevel, ParticleOptions particle, double x, double y, double z, float radius) {
        for (int i = 0; i < 360; i += 15) {
            double angle = Math.toRadians(i);
            serverLevel.m_8767_(particle, x + Math.cos(angle) * radius, y, z + Math.sin(angle) * radius, 0, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }
}
