// Stand-in for Minecraft's Entity (host engine, not available here).
package net.minecraft.world.entity;

public abstract class Entity {
}
