package com.jaldatix.goetyawaken.common.items.magic;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.magic.ISpell;
import com.jaldatix.goetyawaken.common.blocks.EnderAccessLecternBlockEntity;
import com.jaldatix.goetyawaken.common.network.ModNetwork;
import com.jaldatix.goetyawaken.common.network.server.SOpenAccessFocusMessage;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * A focus bound to an ender access lectern (by using it on one) that opens that lectern's terminal
 * from anywhere. It carries no spell. Used in the main hand, the client asks the server to open
 * it, which charges the configured souls first.
 */
public class AccessFocus extends Item implements IFocus {
    public AccessFocus() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public ISpell getSpell() {
        return null;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_ && hand == InteractionHand.MAIN_HAND) {
            ModNetwork.channel.sendToServer(new SOpenAccessFocusMessage(player.m_150109_().selected, null));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /** Opens the bound lectern's terminal, when it still stands and has soul energy. */
    public static void openBoundLectern(ItemStack focus, ServerPlayer player, Level level) {
        BlockPos pos = BlockPos.m_122022_(focus.m_41783_().m_128454_("BoundLecternPos"));
        ResourceLocation dimension = new ResourceLocation(focus.m_41783_().m_128461_("BoundLecternDim"));
        Level lecternLevel = level.m_46472_().m_135782_().equals(dimension) ? level
                : player.m_20194_().getLevel(ResourceKey.m_135785_(Registries.DIMENSION, dimension));
        if (lecternLevel == null || !(lecternLevel.m_7702_(pos) instanceof EnderAccessLecternBlockEntity tile)) {
            player.m_5661_(Component.m_237115_("message.goetyawaken.access_focus.not_found").m_130940_(ChatFormatting.RED), true);
            return;
        }
        if (!tile.hasSoulEnergy()) {
            player.m_5661_(Component.m_237115_("message.goetyawaken.lectern.no_energy").m_130940_(ChatFormatting.RED), true);
            return;
        }
        // Written in the order the lectern block writes it, which the client copy reads.
        NetworkHooks.openScreen(player, tile, buf -> {
            buf.m_130064_(pos);
            buf.m_130085_(dimension);
            buf.writeInt(tile.getSortingDirection());
            buf.writeInt(tile.getSortingType());
            buf.writeInt(tile.getViewType());
            buf.writeInt(tile.getSearchBoxMode());
            buf.writeInt(tile.getSize());
        });
    }
}
