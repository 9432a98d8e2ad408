// Stand-in for Minecraft's ServerPlayer (host engine, not available here).
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
}
