// Stand-in for Forge's NetworkHooks (host loader, not available here).
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;

/** Forge's network helpers for vanilla objects. */
public class NetworkHooks {
    /** The packet that spawns the entity on the client. */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new ClientboundAddEntityPacket(entity);
    }

    /**
     * openScreen: opens the provider's menu for the player on the server side; the extra data is
     * written to a buffer and handed, as the packet would, to the client's copy of the menu, which
     * the client then shows in its screen (when a client player is there).
     */
    public static void openScreen(net.minecraft.server.level.ServerPlayer player, net.minecraft.world.MenuProvider provider, java.util.function.Consumer<net.minecraft.network.FriendlyByteBuf> extraDataWriter) {
        java.util.OptionalInt id = player.m_5893_(provider);
        if (id.isPresent()) {
            net.minecraft.network.FriendlyByteBuf buf = new net.minecraft.network.FriendlyByteBuf();
            extraDataWriter.accept(buf);
            net.minecraft.client.gui.screens.MenuScreens.open(player.f_36096_.m_6772_(), net.minecraft.client.Minecraft.m_91087_(), id.getAsInt(), provider.m_5446_(), buf);
        }
    }
}
