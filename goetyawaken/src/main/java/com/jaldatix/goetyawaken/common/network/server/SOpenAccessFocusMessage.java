/*
 * Handles a client request to open the lectern bound to an AccessFocus the player carries. The
 * message names a slot and, optionally, a Curios slot type. With no curio slot the stack comes
 * from the main inventory; otherwise it comes from the named Curios stacks handler. The stack must
 * be an AccessFocus with a BoundLecternPos tag; the configured soul cost is then charged if it is
 * positive, and AccessFocus.openBoundLectern is called. Every failed step returns before any souls
 * are taken.
 */
package com.jaldatix.goetyawaken.common.network.server;

import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.items.magic.AccessFocus;

import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class SOpenAccessFocusMessage {
    /**
     * Index into the main inventory, or into the Curios stacks of curioSlot when that is non-null;
     * null curioSlot selects the main inventory.
     */
    private final int slot;
    @Nullable
    private final String curioSlot;

    public SOpenAccessFocusMessage(int slot, @Nullable String curioSlot) {
        this.slot = slot;
        this.curioSlot = curioSlot;
    }

    public static void encode(SOpenAccessFocusMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.slot);
        boolean hasCurioSlot = message.curioSlot != null;
        // A presence flag comes before the string because null cannot be written; decode reads the
        // flag to know whether a string follows.
        buffer.writeBoolean(hasCurioSlot);
        if (hasCurioSlot) {
            buffer.m_130070_(message.curioSlot);
        }
    }

    public static SOpenAccessFocusMessage decode(FriendlyByteBuf buffer) {
        int slot = buffer.readInt();
        String curioSlot = null;
        if (buffer.readBoolean()) {
            curioSlot = buffer.m_130277_();
        }
        return new SOpenAccessFocusMessage(slot, curioSlot);
    }

    public static void handle(SOpenAccessFocusMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // Starts as the empty stack, so any lookup that finds nothing falls through to the
            // empty check below.
            ItemStack focus = ItemStack.f_41583_;

            if (message.curioSlot == null) {
                focus = player.m_150109_().m_8020_(message.slot);
            } else {
                // resolve turns the lazy capability into an Optional; a player with no Curios
                // inventory, or no handler for that slot type, leaves focus empty.
                Optional<ICuriosItemHandler> curios = CuriosApi.getCuriosInventory(player).resolve();
                if (curios.isPresent()) {
                    Optional<ICurioStacksHandler> stacksHandler = curios.get().getStacksHandler(message.curioSlot);
                    if (stacksHandler.isPresent()) {
                        focus = stacksHandler.get().getStacks().getStackInSlot(message.slot);
                    }
                }
            }

            if (focus.m_41619_() || !(focus.m_41720_() instanceof AccessFocus)) {
                return;
            }

            // hasTag is tested first, so the tag is never read on a stack that has none.
            if (!focus.m_41782_() || !focus.m_41783_().m_128441_("BoundLecternPos")) {
                return;
            }

            int soulCost = Config.ACCESS_FOCUS_SOUL_COST.get();
            // A cost of zero or less skips the soul check, so the lectern opens for free.
            if (soulCost > 0) {
                // Souls are checked before they are taken: with a cost of 10 and a player holding
                // 7, this returns and nothing is deducted.
                if (!SEHelper.getSoulsAmount(player, soulCost)) {
                    return;
                }
                SEHelper.decreaseSouls(player, soulCost);
            }

            // Opening comes only after payment, using the player's current level as the world.
            AccessFocus.openBoundLectern(focus, player, player.m_9236_());
        });
        context.setPacketHandled(true);
    }
}
