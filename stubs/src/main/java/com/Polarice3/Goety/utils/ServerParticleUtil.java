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

    /** An aura of particles on the ground around the entity. */
    public static void addGroundAuraParticles(ServerLevel serverLevel, ParticleOptions particle, Entity entity, float radius) {
        serverLevel.m_8767_(particle, entity.m_20185_(), entity.m_20186_() + 0.25D, entity.m_20189_(), 0, 0.0D, 0.0D, 0.0D, 0.0D);
    }

    /** Bits of a broken block at the position. */
    public static void blockBreakParticles(ParticleOptions particle, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state, ServerLevel serverLevel) {
        serverLevel.m_8767_(particle, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, 8, 0.25D, 0.25D, 0.25D, 0.05D);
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

    /** A ring of particles of the given radius around the entity's feet, each sent with the given colour as its speed. */
    public static void circularParticles(ServerLevel serverLevel, ParticleOptions particle, Entity entity, float red, float green, float blue, float radius) {
        circularParticles(serverLevel, particle, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), red, green, blue, radius);
    }

    /** The coloured smoke of a summoning around the entity; only a client draws it, so nothing is sent here. */
    public static void summonUndeadParticles(ServerLevel serverLevel, Entity entity, ColorUtil color, int startColor, int endColor) {
    }

    /** Particles drawn in from around the entity toward it; only a client draws them, so nothing is sent here. */
    public static void gatheringParticles(ParticleOptions particle, Entity entity, ServerLevel serverLevel) {
        gatheringParticles(particle, entity, serverLevel, 1);
    }

    /** As above, the given number of times; only a client draws them, so nothing is sent here. */
    public static void gatheringParticles(ParticleOptions particle, Entity entity, ServerLevel serverLevel, int count) {
    }

    /** A ring of particles of the radius around the point, drifting outward. */
    /** A ring of particles of the radius around the entity. */
    public static void addAuraParticles(ServerLevel serverLevel, ParticleOptions particle, Entity entity, float radius) {
        circularParticles(serverLevel, particle, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), radius);
    }

    public static void addVisibleAuraParticles(ServerLevel serverLevel, ParticleOptions particle, net.minecraft.world.phys.Vec3 pos, float radius) {
        circularParticles(serverLevel, particle, pos.f_82479_, pos.f_82480_, pos.f_82481_, radius);
    }

    /** A ring of particles of the radius around the point, drifting inward. */
    public static void addReverseVisualAuraParticles(ServerLevel serverLevel, ParticleOptions particle, net.minecraft.world.phys.Vec3 pos, float radius) {
        circularParticles(serverLevel, particle, pos.f_82479_, pos.f_82480_, pos.f_82481_, radius);
    }

    /** The smoke of a summoning around the entity; only a client draws it, so nothing is sent here. */
    public static void summonUndeadParticles(ServerLevel serverLevel, Entity entity) {
    }
}
