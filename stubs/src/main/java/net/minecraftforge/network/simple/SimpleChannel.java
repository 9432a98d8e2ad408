// Stand-in for Forge's SimpleChannel (host loader, not available here): server and client share
// one process, so a sent packet is encoded, decoded and handled on the other side at once.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> codecs = new LinkedHashMap<>();
    /** Host side: the player whose client sends packets to the server. */
    private ServerPlayer clientPlayer;

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() {
        return name;
    }

    public void setClientPlayer(ServerPlayer player) {
        this.clientPlayer = player;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        for (Codec<?> codec : codecs.values()) {
            if (codec.index() == index) {
                throw new IllegalArgumentException("Duplicate packet index " + index + " on " + name);
            }
        }
        codecs.put(type, new Codec<>(index, encoder, decoder, handler));
    }

    public boolean isRegistered(Class<?> type) {
        return codecs.containsKey(type);
    }

    public <M> void sendToServer(M message) {
        // The handler runs on the calling thread before this returns, while Forge runs it later on
        // the network thread.
        deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, clientPlayer));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // The target is ignored: the handler runs once with no sender, while Forge sends a packet
        // to each connection the target picks.
        deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Unregistered packet " + message.getClass().getName() + " on " + name);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        codec.encoder().accept(message, buffer);
        M received = codec.decoder().apply(buffer);
        codec.handler().accept(received, () -> context);
    }
}
