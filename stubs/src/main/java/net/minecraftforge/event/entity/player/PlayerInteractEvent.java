// Stand-in for Forge's PlayerInteractEvent (host loader, not available here).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/** An event about a player's click. */
public class PlayerInteractEvent extends PlayerEvent {
    public PlayerInteractEvent(Player player) {
        super(player);
    }

    /** Fired on the client when the player left-clicks with nothing in reach. */
    public static class LeftClickEmpty extends PlayerInteractEvent {
        public LeftClickEmpty(Player player) {
            super(player);
        }
    }
}
