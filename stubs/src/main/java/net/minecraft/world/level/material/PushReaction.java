// Stand-in for Minecraft's PushReaction (host engine, not available here).
package net.minecraft.world.level.material;

/** What a piston does to the block. */
public enum PushReaction {
    NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY
}
