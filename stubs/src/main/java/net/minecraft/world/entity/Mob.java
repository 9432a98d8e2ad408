// Stand-in for Minecraft's Mob (host engine, not available here).
package net.minecraft.world.entity;

public abstract class Mob extends LivingEntity {
}
