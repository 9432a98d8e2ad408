// Stand-in for Goety's ServerParticleUtil (parent mod, not available here).
package com.Polarice3.Goety.utils;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/** Sends particle effects to the players around; nothing is drawn here. */
public class ServerParticleUtil {
    /** A gust drawn around the position; nothing is drawn here. */
    public static void windParticle(ServerLevel serverLevel, ColorUtil color, float size, float rotation, int entityId, net.minecraft.world.phys.Vec3 pos) {
    }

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

    /** A ring of particles of the given radius around the point, each sent with the given speed. */
    public static void circularParticles(ServerLevel serverLevel, ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, float radius) {
        for (int i = 0; i < 360; i += 15) {
            double angle = Math.toRadians(i);
            serverLevel.m_8767_(particle, x + Math.cos(angle) * radius, y, z + Math.sin(angle) * radius, 0, xSpeed, ySpeed, zSpeed, 1.0D);
        }
    }

    /** The coloured smoke of a summoning around the entity; only a client draws it, so nothing is sent here. */
    public static void summonUndeadParticles(ServerLevel serverLevel, Entity entity, ColorUtil color, int startColor, int endColor) {
    }
}
