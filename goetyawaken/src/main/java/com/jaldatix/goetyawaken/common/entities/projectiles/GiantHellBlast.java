package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The hell blast a caster in the Unholy set throws in place of the giant fireball: the same burst,
 * and everything it hurts is set on fire for FIRE_SECONDS.
 */
public class GiantHellBlast extends GiantGhastFireball {
    public static final int FIRE_SECONDS = 8;

    public GiantHellBlast(EntityType<? extends GiantHellBlast> type, Level level) {
        super(type, level);
    }

    public GiantHellBlast(double x, double y, double z, double xPower, double yPower, double zPower, Level level) {
        super(ModEntityType.GIANT_HELL_BLAST.get(), x, y, z, xPower, yPower, zPower, level);
    }

    @Override
    protected void onBurstHurt(Entity entity) {
        entity.m_20254_(FIRE_SECONDS);
    }
}
