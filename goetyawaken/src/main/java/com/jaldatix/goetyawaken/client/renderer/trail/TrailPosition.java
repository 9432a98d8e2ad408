package com.jaldatix.goetyawaken.client.renderer.trail;

import net.minecraft.world.phys.Vec3;

/**
 * One point of a trail: where it was, and how many ticks old it is (0 when just laid).
 */
public record TrailPosition(Vec3 position, int age) {
    public TrailPosition(Vec3 position) {
        this(position, 0);
    }
}
