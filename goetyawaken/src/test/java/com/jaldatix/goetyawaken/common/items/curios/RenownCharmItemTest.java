/*
 * Checks RenownCharmItem storing an effect taken from a player and giving it back. activate moves
 * the player's effect into the charm and merges it with any effect already stored there. Using the
 * charm from the main hand puts the stored effect back on the player and clears the charm. The
 * tooltip test writes a stored effect straight into the stack's tag under "StoredEffect" and reads
 * the arguments of the tooltip lines.
 */
package com.jaldatix.goetyawaken.common.items.curios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

class RenownCharmItemTest {
    @Test
    void theCharmKeepsTheHerosRenownAndGivesItBackOnUse() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Hero"));
        ItemStack charm = new ItemStack(ModItems.RENOWN_CHARM.get());
        RenownCharmItem item = (RenownCharmItem) charm.m_41720_();

        // Nothing to keep: the charm stays empty.
        item.activate(level, player, charm);
        // With nothing on the player, activate stores nothing.
        assertFalse(RenownCharmItem.hasStoredEffect(charm));

        // Duration 1200 ticks at amplifier 1.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19595_, 1200, 1));
        item.activate(level, player, charm);
        assertNull(player.m_21124_(MobEffects.f_19595_));
        // The effect leaves the player entirely, and the whole 1200 is kept.
        assertEquals(1200, RenownCharmItem.getStoredEffect(charm).m_19557_());
        // A second, stronger renown merges into the kept one.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19595_, 600, 3));
        item.activate(level, player, charm);
        // Merging 600 at amplifier 3 into the stored 1200 at amplifier 1 leaves amplifier 3
        // stored. The merged duration is not checked.
        assertEquals(3, RenownCharmItem.getStoredEffect(charm).m_19564_());

        // The charm must be in the main hand so the use call finds it there.
        player.m_21008_(InteractionHand.MAIN_HAND, charm);
        item.m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals(3, player.m_21124_(MobEffects.f_19595_).m_19564_());
        assertFalse(RenownCharmItem.hasStoredEffect(charm));
    }

    @Test
    void theTooltipNamesTheUseKeyAndShowsTheKeptLevelAndTime() {
        TestStart.start();
        ItemStack charm = new ItemStack(ModItems.RENOWN_CHARM.get());
        MobEffectInstance renown = new MobEffectInstance(MobEffects.f_19595_, 1250, 0);
        // Written under the same key RenownCharmItem reads, so this test ties the tag layout to
        // the item.
        charm.m_41784_().m_128365_("StoredEffect", renown.m_19555_(new net.minecraft.nbt.CompoundTag()));
        List<Component> tooltip = new ArrayList<>();
        charm.m_41720_().m_7373_(charm, new MinecraftServer().m_129783_(), tooltip, TooltipFlag.f_256752_);
        // The client's use key is G; 1250 ticks are 62 seconds, and amplifier 0 shows as level 1.
        assertEquals("G", ((MutableComponent) tooltip.get(0)).getArgs()[0]);
        Object[] stored = ((MutableComponent) tooltip.get(2)).getArgs();
        assertEquals(1, stored[0]);
        assertEquals("1:02", stored[1]);
    }
}
