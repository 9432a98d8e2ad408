/*
 * Checks worn curios and held or worn equipment on server levels built after TestStart.start()
 * runs. The helper wear puts an item into a wearer's curio slot. Each test then ticks the level
 * once before it reads the result, because the effects and attribute changes under test only show
 * after a tick. The reliquary check is the exception: it runs straight after wearing, with no
 * tick.
 */
package com.jaldatix.goetyawaken.common.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.ProphetServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieMountaineerServant;
import com.jaldatix.goetyawaken.init.ModAttributeRegistry;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/** Worn curios tick and give their modifiers; held and worn equipment gives its modifiers as it changes. */
class WornItemsTest {
    /**
     * Replaces whatever is in slot 0 of the wearer's "curio" stacks, so wearing an empty stack
     * removes the item. It does nothing if the entity has no curios inventory. The inner get()
     * throws if that inventory has no "curio" slot type.
     */
    private static void wear(LivingEntity entity, ItemStack stack) {
        CuriosApi.getCuriosInventory(entity).ifPresent(handler -> handler.getStacksHandler("curio").get().getStacks().setStackInSlot(0, stack));
    }

    @Test
    void aWornJellyRibbonTicksAndGivesItsSpellBounceAndAWornReliquarySparesTheServants() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "wearer"));
        player.m_20242_(true);
        level.m_7967_(player);
        wear(player, new ItemStack(ModItems.JELLY_RIBBON.get()));
        // The ribbon has no effect on the player until this tick has run.
        level.tick(() -> true);
        assertEquals(0, player.m_21124_(MobEffects.f_19603_).m_19564_());

        ProphetServant prophet = ModEntityType.PROPHET_SERVANT.get().m_20615_(level);
        prophet.m_21557_(true);
        prophet.m_20242_(true);
        level.m_7967_(prophet);
        wear(prophet, new ItemStack(ModItems.JELLY_RIBBON.get()));
        level.tick(() -> true);
        // Spell bounce is 5 with the ribbon worn and 2 once the slot is emptied and the level
        // ticks again. So the ribbon adds 3 on top of the prophet's own value, and its removal
        // also only shows after a tick.
        assertEquals(5.0D, prophet.m_21133_(ModAttributeRegistry.SPELL_BOUNCE.get()), 1.0E-6);
        wear(prophet, ItemStack.f_41583_);
        level.tick(() -> true);
        assertEquals(2.0D, prophet.m_21133_(ModAttributeRegistry.SPELL_BOUNCE.get()), 1.0E-6);

        ZombieMountaineerServant servant = ModEntityType.ZOMBIE_MOUNTAINEER_SERVANT.get().m_20615_(level);
        // The servant is never added to the level. The reliquary check relies only on this owner
        // link and on the curio the owner wears.
        servant.setTrueOwner(player);
        wear(player, new ItemStack(ModItems.CATACOMBS_RELIQUARY.get()));
        // No tick runs between wearing and this call, so isFireImmune must read what the owner
        // wears at the moment it is called.
        assertTrue(CatacombsReliquaryItem.isFireImmune(servant));
    }

    @Test
    void theMountaineerSetsReinforcedAxeHitsHarderOnceHeld() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "owner"));
        level.m_7967_(owner);
        ZombieMountaineerServant servant = ModEntityType.ZOMBIE_MOUNTAINEER_SERVANT.get().m_20615_(level);
        servant.m_21557_(true);
        servant.m_20242_(true);
        servant.m_6034_(0.0D, 64.0D, 0.0D);
        level.m_7967_(servant);
        servant.setTrueOwner(owner);
        // Read before any axe is held, so the later assertions measure only what the held item
        // adds.
        double base = servant.m_21051_(Attributes.f_22281_).m_22115_();
        servant.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(com.Polarice3.Goety.common.items.ModItems.IRON_ICE_AXE.get()));
        level.tick(() -> true);
        // an ice axe hits for 3 plus its material's bonus: 2 for iron, 4 for netherite
        assertEquals(base + 5.0D, servant.m_21133_(Attributes.f_22281_), 1.0E-6);

        ItemStack set = new ItemStack(ModItems.MOUNTAINEER_ARMOR_SET.get());
        // Using the mountaineer set on the owner's servant returns CONSUME and swaps the held iron
        // ice axe for the reinforced one.
        assertEquals(InteractionResult.CONSUME, set.m_41720_().m_6880_(set, owner, servant, InteractionHand.MAIN_HAND));
        assertSame(com.Polarice3.Goety.common.items.ModItems.REINFORCED_ICE_AXE.get(), servant.m_21205_().m_41720_());
        level.tick(() -> true);
        // The reinforced axe gives base + 7 after the tick, which is 2 more than the iron axe's
        // base + 5.
        assertEquals(base + 7.0D, servant.m_21133_(Attributes.f_22281_), 1.0E-6);
    }
}
