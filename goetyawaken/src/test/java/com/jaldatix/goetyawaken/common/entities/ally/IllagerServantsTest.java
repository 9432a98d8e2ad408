/*
 * Checks what happens when illager servants die or are handed items by their owner. Each test
 * calls TestStart.start(), makes a new server, takes its level, places an owner player and spawns
 * the servant with that owner already set. It then acts on the servant once, either with a 1000
 * damage hit or with an interaction from the owner's main hand. The level is never ticked in this
 * file. Results are read straight back from the level's entity lists and from the servant's and
 * player's hands.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.Polarice3.Goety.common.entities.ally.undead.bound.AbstractBoundIllager;
import com.Polarice3.Goety.common.items.ModItems;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.EnchanterServant;
import com.jaldatix.goetyawaken.common.entities.ally.illager.IllusionerServant;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class IllagerServantsTest {
    /**
     * The owner always gets a fresh random UUID and the coordinates (0.5, 64, 0.5) before it is
     * added to the level.
     */
    private static ServerPlayer owner(MinecraftServer server, ServerLevel level) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "owner"));
        player.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        return player;
    }

    /**
     * The enchanter is owned, given the coordinates (2.5, 64, 0.5), two blocks along x from the
     * owner, and added to the level. Its m_6518_ call is never made.
     */
    private static EnchanterServant enchanter(ServerLevel level, ServerPlayer player) {
        EnchanterServant enchanter = ModEntityType.ENCHANTER_SERVANT.get().m_20615_(level);
        enchanter.setTrueOwner(player);
        enchanter.m_6034_(2.5D, 64.0D, 0.5D);
        level.m_7967_(enchanter);
        return enchanter;
    }

    /** Each piece of the set is worn in its own slot. */
    private static void wearNamelessSet(ServerPlayer player) {
        // Only the crown and the robe are put on. The test below treats these two pieces as the
        // whole set.
        for (Item piece : List.of(ModItems.NAMELESS_CROWN.get(), ModItems.NAMELESS_ROBE.get())) {
            ItemStack stack = new ItemStack(piece);
            // The slot for each stack comes from LivingEntity.m_147233_(stack), not from a fixed
            // slot.
            player.m_8061_(LivingEntity.m_147233_(stack), stack);
        }
    }

    @Test
    void enchanterEnviokerAndPreacherServantsKilledWhileTheirOwnerWearsTheNamelessSetRiseBound() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = owner(server, level);
        wearNamelessSet(player);
        // Map.of gives no fixed order when iterating. This is harmless, since each pair is
        // spawned, checked and cleaned up before the next one starts.
        Map<EntityType<? extends AbstractIllagerServant>, EntityType<?>> forms = Map.of(
                ModEntityType.ENCHANTER_SERVANT.get(), ModEntityType.BOUND_ENCHANTER.get(),
                ModEntityType.ENVIOKER_SERVANT.get(), ModEntityType.BOUND_ENVIOKER.get(),
                ModEntityType.PREACHER_SERVANT.get(), ModEntityType.BOUND_PREACHER.get());
        forms.forEach((type, boundType) -> {
            AbstractIllagerServant servant = type.m_20615_(level);
            servant.setTrueOwner(player);
            servant.m_6034_(2.5D, 64.0D, 0.5D);
            level.m_7967_(servant);

            // A single 1000 damage hit is used so the servant dies at once, with no tick needed.
            // The control test below asserts m_21224_() after the same hit.
            servant.m_6469_(servant.m_269291_().m_269425_(), 1000.0F);

            // The bound form is looked for inside the dead servant's bounds grown by 4.0. Only
            // matches passing e.m_6084_() are counted.
            List<AbstractBoundIllager> bound = level.m_6443_(AbstractBoundIllager.class, servant.m_20191_().m_82400_(4.0D), e -> e.m_6084_());
            assertEquals(1, bound.size());
            assertSame(boundType, bound.get(0).m_6095_());
            assertSame(player, bound.get(0).getTrueOwner());
            // Every pair reuses the spot (2.5, 64, 0.5). The bound illager found here is therefore
            // taken out with m_146870_, so it cannot be counted in the next pair's search.
            bound.get(0).m_146870_();
        });
    }

    @Test
    void anEnchanterServantKilledWithoutTheNamelessSetStaysDead() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = owner(server, level);
        EnchanterServant enchanter = enchanter(level, player);

        // This is the same kill as above, but no set is worn.
        enchanter.m_6469_(enchanter.m_269291_().m_269425_(), 1000.0F);

        assertTrue(enchanter.m_21224_());
        // The predicate accepts every match, so any bound illager at all in the box fails the
        // test.
        assertTrue(level.m_6443_(AbstractBoundIllager.class, enchanter.m_20191_().m_82400_(4.0D), e -> true).isEmpty());
    }

    @Test
    void anIllusionerServantTakesTheBowItsOwnerHandsItAndDropsItsOldWeapon() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = owner(server, level);
        IllusionerServant illusioner = ModEntityType.ILLUSIONER_SERVANT.get().m_20615_(level);
        illusioner.setTrueOwner(player);
        illusioner.m_6034_(2.5D, 64.0D, 0.5D);
        level.m_7967_(illusioner);
        // the worn old bow and the owner's new one differ by their damage
        ItemStack oldBow = new ItemStack(Items.f_42411_);
        oldBow.m_41721_(7);
        illusioner.m_8061_(EquipmentSlot.MAINHAND, oldBow);
        // The owner's new bow has damage 0. This is what lets the assertions tell it apart from
        // the old one, which has damage 7.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42411_));

        // A single interaction from the owner's main hand has to both hand over the new bow and
        // drop the old one.
        assertEquals(InteractionResult.SUCCESS, illusioner.m_6071_(player, InteractionHand.MAIN_HAND));

        assertTrue(illusioner.m_21205_().m_150930_(Items.f_42411_));
        assertEquals(0, illusioner.m_21205_().m_41773_());
        // The owner's main hand is expected to be left empty after the hand-over.
        assertTrue(player.m_21205_().m_41619_());
        // Exactly one item entity holding a bow with damage 7 must lie within 4.0 of the
        // illusioner. That is the old weapon it dropped.
        assertEquals(1, level.m_6443_(ItemEntity.class, illusioner.m_20191_().m_82400_(4.0D), e -> e.m_32055_().m_150930_(Items.f_42411_) && e.m_32055_().m_41773_() == 7).size());
    }

    @Test
    void anIllusionerServantTopsUpItsArrowsWithoutLosingAnyOfTheOwners() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = owner(server, level);
        IllusionerServant illusioner = ModEntityType.ILLUSIONER_SERVANT.get().m_20615_(level);
        illusioner.setTrueOwner(player);
        illusioner.m_6034_(2.5D, 64.0D, 0.5D);
        level.m_7967_(illusioner);
        // The illusioner starts with 50 arrows in its offhand and the owner with 20 in the main
        // hand.
        illusioner.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42412_, 50));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42412_, 20));

        assertEquals(InteractionResult.SUCCESS, illusioner.m_6071_(player, InteractionHand.MAIN_HAND));

        // Only 14 arrows move, enough to fill the stack: 64 - 50 = 14. The owner keeps 20 - 14 =
        // 6, so no arrows are lost.
        assertEquals(64, illusioner.m_21206_().m_41613_());
        assertEquals(6, player.m_21205_().m_41613_());
    }
}
