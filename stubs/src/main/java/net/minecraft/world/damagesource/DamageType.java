// Stand-in for Minecraft's DamageType (host engine, not available here).
package net.minecraft.world.damagesource;

/**
 * A kind of damage: its death message id (msgId, read as f_268677_) and the exhaustion it causes.
 */
public record DamageType(String f_268677_, float exhaustion) {
}
