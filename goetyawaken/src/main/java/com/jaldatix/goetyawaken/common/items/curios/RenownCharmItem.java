/*
 * Charm that banks a timed effect and releases it later. activate moves the player's current
 * f_19595_ effect into the stack's tag under StoredEffect, merging with anything already banked.
 * Using the item in hand applies the banked instance and clears it. canEquipFromUse returns false
 * so that use releases rather than equips, and the tooltip shows the activate key plus the banked
 * level and time.
 */
package com.jaldatix.goetyawaken.common.items.curios;

import com.Polarice3.Goety.api.items.curios.IActivatable;
import com.Polarice3.Goety.common.items.curios.SingleStackItem;
import com.Polarice3.Goety.init.ModKeybindings;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import top.theillusivec4.curios.api.SlotContext;

public class RenownCharmItem extends SingleStackItem implements IActivatable {
    private static final String STORED_EFFECT = "StoredEffect";

    public RenownCharmItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE));
    }

    @Override
    public void activate(Level level, Player player, ItemStack stack) {
        // Stacks of other items are ignored, and nothing happens unless the player currently has
        // f_19595_.
        if (!stack.m_150930_(this)) {
            return;
        }

        MobEffectInstance activeEffect = player.m_21124_(MobEffects.f_19595_);
        if (activeEffect == null) {
            return;
        }

        MobEffectInstance storedEffect = getStoredEffect(stack);
        if (storedEffect == null) {
            setStoredEffect(stack, activeEffect);
        } else {
            storedEffect.m_19558_(activeEffect);
            setStoredEffect(stack, storedEffect);
        }
        player.m_21195_(MobEffects.f_19595_);
        level.m_6269_(null, player, SoundEvents.f_11771_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!stack.m_150930_(this)) {
            // With a foreign stack, or nothing banked, the parent's use handling runs instead.
            return super.m_7203_(level, player, hand);
        }

        MobEffectInstance storedEffect = getStoredEffect(stack);
        if (storedEffect == null) {
            return super.m_7203_(level, player, hand);
        }

        player.m_7292_(storedEffect);
        level.m_6269_(null, player, SoundEvents.f_12377_.get(),
                SoundSource.PLAYERS, 1.0F, 1.0F);
        // The banked instance goes to the player and its tag entry is removed, so a second use
        // with nothing banked falls through to the parent.
        clearStoredEffect(stack);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        super.m_7373_(stack, worldIn, tooltip, flagIn);
        tooltip.add(Component.m_237110_("info.goetyawaken.renown_charm",
                new Object[] { getActivateKeyName() }).m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237115_("info.goetyawaken.renown_charm.release").m_130940_(ChatFormatting.BLUE));

        MobEffectInstance storedEffect = getStoredEffect(stack);
        if (storedEffect != null) {
            // The stored level is shown one-based, so amplifier 0 reads as 1.
            tooltip.add(Component.m_237110_("info.goetyawaken.renown_charm.stored",
                    new Object[] { storedEffect.m_19564_() + 1, formatDuration(storedEffect.m_19557_()) })
                    .m_130940_(ChatFormatting.DARK_AQUA));
        }
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return false;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // The reequip animation plays only when the item itself changes, so banking or releasing,
        // which rewrite the tag, does not replay it.
        return oldStack.m_41720_() != newStack.m_41720_();
    }

    /**
     * Returns null when the stack has no tag or no compound under StoredEffect. Otherwise a new
     * instance is rebuilt on each call, so edits to it are kept only if written back with
     * setStoredEffect.
     */
    @Nullable
    public static MobEffectInstance getStoredEffect(ItemStack stack) {
        // 10 is the compound tag type id
        if (!stack.m_41782_() || !stack.m_41783_().m_128425_(STORED_EFFECT, 10)) {
            return null;
        }
        return MobEffectInstance.m_19560_(stack.m_41783_().m_128469_(STORED_EFFECT));
    }

    public static boolean hasStoredEffect(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128425_(STORED_EFFECT, 10);
    }

    private static void setStoredEffect(ItemStack stack, MobEffectInstance effect) {
        stack.m_41784_().m_128365_(STORED_EFFECT, effect.m_19555_(new CompoundTag()));
    }

    private static void clearStoredEffect(ItemStack stack) {
        if (stack.m_41782_()) {
            stack.m_41783_().m_128473_(STORED_EFFECT);
        }
    }

    private static String getActivateKeyName() {
        // On the client this reads the name of Goety's curio keybinding. Elsewhere the call yields
        // null, and both null and a missing binding fall back to "G".
        String keyName = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> {
            if (ModKeybindings.useCurios() != null) {
                return ModKeybindings.useCurios().m_90863_().getString();
            }
            return "G";
        });
        return keyName != null ? keyName : "G";
    }

    private static String formatDuration(int ticks) {
        if (ticks < 0) {
            return "\u221e";
        }
        // At 20 ticks per second, 1250 ticks gives 62 seconds, shown as "1:02". Negative durations
        // instead get the fixed symbol above.
        int seconds = ticks / 20;
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }
}
