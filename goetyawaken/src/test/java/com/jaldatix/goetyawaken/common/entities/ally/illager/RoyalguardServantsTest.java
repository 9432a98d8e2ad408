/*
 * Covers what royalguard servants become when they die and what their owner can feed them. Each
 * kill is a single 10000 hit, followed at once by a search of a box 2 blocks around the body, with
 * no tick in between. With the owner in the nameless crown and robe, a plain servant must rise as
 * a ZombieRoyalGuardServant from this package tree that keeps its main-hand item. A soul-bound
 * servant must rise as Goety's ZombieRoyalGuardServant. The last test checks which items go into
 * the inventory.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.Polarice3.Goety.common.items.ModItems;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieRoyalGuardServant;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class RoyalguardServantsTest {
    /**
     * When nameless is true, both nameless pieces are put on the player after it joins the level.
     * The servants in these tests stand two blocks from the player along x.
     */
    private static ServerPlayer owner(ServerLevel level, boolean nameless) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "king"));
        player.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        if (nameless) {
            player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.NAMELESS_CROWN.get()));
            player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.NAMELESS_ROBE.get()));
        }
        return player;
    }

    /**
     * Adds up the stack sizes of every slot holding the item, so split stacks count together. An
     * inventory without the item gives 0.
     */
    private static int count(RoyalguardServant guard, Item item) {
        int count = 0;
        for (int i = 0; i < guard.m_35311_().m_6643_(); i++) {
            count += guard.m_35311_().m_8020_(i).m_150930_(item) ? guard.m_35311_().m_8020_(i).m_41613_() : 0;
        }
        return count;
    }

    @Test
    void aRoyalguardServantKilledWhileItsOwnerWearsTheNamelessSetRisesAsAZombieRoyalGuard() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = owner(level, true);
        RoyalguardServant guard = ModEntityType.ROYALGUARD_SERVANT.get().m_20615_(level);
        guard.setTrueOwner(player);
        guard.m_6034_(2.5D, 64.0D, 0.5D);
        level.m_7967_(guard);

        guard.m_6469_(guard.m_269291_().m_287172_(), 10000.0F);

        List<ZombieRoyalGuardServant> risen = level.m_6443_(ZombieRoyalGuardServant.class, guard.m_20191_().m_82400_(2.0D), e -> true);
        assertEquals(1, risen.size());
        assertSame(player, risen.get(0).getTrueOwner());
    }

    @Test
    void aRoyalguardServantRisingAsAZombieRoyalGuardKeepsItsWeapon() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = owner(level, true);
        RoyalguardServant guard = ModEntityType.ROYALGUARD_SERVANT.get().m_20615_(level);
        guard.setTrueOwner(player);
        guard.m_6034_(2.5D, 64.0D, 0.5D);
        level.m_7967_(guard);
        // The main-hand item is given after the guard joins the level and before the kill. The
        // risen guard must hold the same item.
        guard.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));

        guard.m_6469_(guard.m_269291_().m_287172_(), 10000.0F);

        List<ZombieRoyalGuardServant> risen = level.m_6443_(ZombieRoyalGuardServant.class, guard.m_20191_().m_82400_(2.0D), e -> true);
        assertEquals(1, risen.size());
        assertSame(Items.f_42386_, risen.get(0).m_6844_(EquipmentSlot.MAINHAND).m_41720_());
    }

    @Test
    void aSoulBoundRoyalguardServantKilledWhileItsOwnerWearsTheNamelessSetRisesAsABlackguard() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = owner(level, true);
        SoulBoundRoyalguardServant guard = ModEntityType.SOUL_BOUND_ROYALGUARD_SERVANT.get().m_20615_(level);
        guard.setTrueOwner(player);
        guard.m_6034_(2.5D, 64.0D, 0.5D);
        level.m_7967_(guard);

        guard.m_6469_(guard.m_269291_().m_287172_(), 10000.0F);

        List<com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieRoyalGuardServant> risen = level.m_6443_(
                com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieRoyalGuardServant.class, guard.m_20191_().m_82400_(2.0D), e -> true);
        assertEquals(1, risen.size());
        assertSame(player, risen.get(0).getTrueOwner());
    }

    @Test
    void itsOwnerFeedsItFoodIntoItsInventoryButNothingElse() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = owner(level, false);
        RoyalguardServant guard = ModEntityType.ROYALGUARD_SERVANT.get().m_20615_(level);
        guard.setTrueOwner(player);
        guard.m_6034_(2.5D, 64.0D, 0.5D);
        level.m_7967_(guard);
        // A stack of 3 bread is offered, but exactly 1 must end up in the inventory. Three of a
        // second item are then offered, and none of them may be taken.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.BREAD, 3));
        guard.m_6071_(player, InteractionHand.MAIN_HAND);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42412_, 3));
        guard.m_6071_(player, InteractionHand.MAIN_HAND);

        assertEquals(1, count(guard, Items.BREAD));
        assertEquals(0, count(guard, Items.f_42412_));
    }
}
