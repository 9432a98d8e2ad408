/*
 * Two tests check how the threat banner acts on a mountaineer servant. Helpers make a named
 * player, a mountaineer at (3.5, 64, 3.5) with a given owner, the parent's iron ice axe in its
 * main hand and an item on its head. Further helpers make a banner whose Summon tag holds the
 * saved data of a rampart captain with a given owner, and search for rampart captains near the
 * origin. In the first test the owner uses his own banner on his own mountaineer through
 * interactOn. The mountaineer must read as removed, the banner must be used up, and one
 * full-health captain must stand at the same x with the head item but no axe. In the second, a
 * banner owned by another player, and a banner with no Summon tag, must change nothing.
 */
package com.jaldatix.goetyawaken.common.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.ally.illager.MountaineerServant;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.RampartCaptain;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ThreatBannerItemTest {
    private static ServerPlayer player(ServerLevel level, String name) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), name));
        level.m_7967_(player);
        return player;
    }

    /** A banner holding a rampart captain owned by the player. */
    private static ItemStack bannerFor(ServerLevel level, ServerPlayer owner) {
        // The captain is made only to save its data and is never added to the level.
        RampartCaptain captain = ModEntityType.RAMPART_CAPTAIN.get().m_20615_(level);
        captain.setTrueOwner(owner);
        CompoundTag summon = captain.m_20240_(new CompoundTag());
        // The saved data gets the id of this mod's rampart_captain type and is stored under the
        // key Summon in the stack's own tag.
        summon.m_128359_("id", "goetyawaken:rampart_captain");
        ItemStack stack = new ItemStack(ModItems.THREAT_BANNER.get());
        stack.m_41784_().m_128365_("Summon", summon);
        return stack;
    }

    private static MountaineerServant mountaineer(ServerLevel level, ServerPlayer owner) {
        // The fully qualified names pick the parent's ModEntityType and ModItems over this mod's
        // classes of the same names.
        MountaineerServant mountaineer = com.Polarice3.Goety.common.entities.ModEntityType.MOUNTAINEER_SERVANT.get().m_20615_(level);
        mountaineer.m_6034_(3.5D, 64.0D, 3.5D);
        mountaineer.setTrueOwner(owner);
        mountaineer.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(com.Polarice3.Goety.common.items.ModItems.IRON_ICE_AXE.get()));
        mountaineer.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
        level.m_7967_(mountaineer);
        return mountaineer;
    }

    private static List<RampartCaptain> captains(ServerLevel level) {
        // The search box spans 40 by 40 around the origin and from 0 to 128 in height, well past
        // the mountaineer at (3.5, 3.5).
        return level.m_6443_(RampartCaptain.class, new AABB(-20, 0, -20, 20, 128, 20), e -> true);
    }

    @Test
    void theBannerTurnsTheOwnersMountaineerIntoItsRampartCaptain() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer owner = player(level, "captainmaker");
        MountaineerServant mountaineer = mountaineer(level, owner);
        ItemStack stack = bannerFor(level, owner);

        owner.m_21008_(InteractionHand.MAIN_HAND, stack);
        // The owner holds the banner and acts on the mountaineer through the player's own
        // interactOn, and the result must be exactly CONSUME.
        assertEquals(InteractionResult.CONSUME, owner.interactOn(mountaineer, InteractionHand.MAIN_HAND));
        assertTrue(mountaineer.m_213877_());
        // m_41619_ must hold both for the local stack and for what the owner's m_21205_ returns.
        // The change must therefore reach the held stack itself.
        assertTrue(stack.m_41619_());
        assertTrue(owner.m_21205_().m_41619_());
        RampartCaptain captain = captains(level).get(0);
        assertSame(owner, captain.getTrueOwner());
        // Only x is compared, and exactly: 3.5 is the mountaineer's x.
        assertEquals(3.5D, captain.m_20185_());
        // The new captain's m_21223_ must equal its m_21233_.
        assertEquals(captain.m_21233_(), captain.m_21223_());
        // The helmet carries over; the plain iron ice axe stays behind.
        assertSame(Items.f_42468_, captain.m_6844_(EquipmentSlot.HEAD).m_41720_());
        assertTrue(captain.m_21205_().m_41619_());
    }

    @Test
    void someoneElsesMountaineerOrAnEmptyBannerIsLeftAlone() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer owner = player(level, "owner");
        ServerPlayer other = player(level, "other");
        MountaineerServant mountaineer = mountaineer(level, owner);

        ItemStack foreign = bannerFor(level, other);
        // The other player uses his own banner on the owner's mountaineer, calling the item's
        // m_6880_ directly rather than going through interactOn.
        foreign.m_41720_().m_6880_(foreign, other, mountaineer, InteractionHand.MAIN_HAND);
        // A fresh banner has no Summon tag at all.
        ItemStack empty = new ItemStack(ModItems.THREAT_BANNER.get());
        empty.m_41720_().m_6880_(empty, owner, mountaineer, InteractionHand.MAIN_HAND);

        assertFalse(mountaineer.m_213877_());
        // Each stack must still count 1, and no captain may appear in the search box.
        assertEquals(1, foreign.m_41613_());
        assertEquals(1, empty.m_41613_());
        assertTrue(captains(level).isEmpty());
    }
}
