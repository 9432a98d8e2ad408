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
     * openScreen: opens the provider's menu for the player on the server side and writes the
     * extra data the client copy would read (no client travels here).
     */
    public static void openScreen(net.minecraft.server.level.ServerPlayer player, net.minecraft.world.MenuProvider provider, java.util.function.Consumer<net.minecraft.network.FriendlyByteBuf> extraDataWriter) {
        if (player.m_5893_(provider).isPresent()) {
            extraDataWriter.accept(new net.minecraft.network.FriendlyByteBuf());
        }
    }
}
