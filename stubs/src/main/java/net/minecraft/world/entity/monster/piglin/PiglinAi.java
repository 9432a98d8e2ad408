// Stand-in for Minecraft's PiglinAi (host engine, not available here).
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.player.Player;

/** Piglin behaviour; no piglins live here, so none can be angered. */
public class PiglinAi {
    /** angerNearbyPiglins: the player opened or broke something piglins guard */
    public static void m_34873_(Player player, boolean angerOnlyIfCanSee) {
    }
}
