// Stand-in for Minecraft's LivingEntity (host engine, not available here).
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
}
