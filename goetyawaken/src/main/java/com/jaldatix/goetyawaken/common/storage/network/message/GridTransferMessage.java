/*
 * Carries per-slot candidate arrays from client to server. encode writes the outer count, then for
 * each slot its count and stacks, and decode reads them back in the same order with length checks.
 * handle then fills the grid on the server's main thread.
 */
package com.jaldatix.goetyawaken.common.storage.network.message;

import com.jaldatix.goetyawaken.common.storage.container.EnderAccessLecternContainer;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client request to fill the open lectern's crafting grid from a recipe: one candidate array per
 * input slot, each with the displayed candidate first.
 */
public class GridTransferMessage {
    private final ItemStack[][] ingredients;

    public GridTransferMessage(ItemStack[][] ingredients) {
        this.ingredients = ingredients;
    }

    public static void encode(GridTransferMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.ingredients.length);
        for (ItemStack[] candidates : message.ingredients) {
            buffer.writeInt(candidates.length);
            for (ItemStack candidate : candidates) {
                buffer.m_130055_(candidate);
            }
        }
    }

    public static GridTransferMessage decode(FriendlyByteBuf buffer) {
        // Each outer entry needs at least its own 4-byte count, so 20 readable bytes allow at most
        // 5 entries; each stack needs at least 1 byte.
        ItemStack[][] ingredients = new ItemStack[readCount(buffer, 4)][];
        for (int i = 0; i < ingredients.length; ++i) {
            ingredients[i] = new ItemStack[readCount(buffer, 1)];
            for (int j = 0; j < ingredients[i].length; ++j) {
                ingredients[i][j] = buffer.m_130267_();
            }
        }
        return new GridTransferMessage(ingredients);
    }

    private static int readCount(FriendlyByteBuf buffer, int minBytesPerElement) {
        int count = buffer.readInt();
        // A negative or oversized count throws before any array is allocated from it.
        if (count < 0 || count > buffer.readableBytes() / minBytesPerElement) {
            throw new IllegalArgumentException("Array length " + count + " exceeds remaining packet data");
        }
        return count;
    }

    public static void handle(GridTransferMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work runs later on the main thread, and the packet is marked handled right after it
        // is queued.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Only a player with the lectern's terminal open can fill its grid.
            if (player != null && player.f_36096_ instanceof EnderAccessLecternContainer container) {
                container.transferRecipe(message.ingredients);
            }
        });
        context.setPacketHandled(true);
    }
}
