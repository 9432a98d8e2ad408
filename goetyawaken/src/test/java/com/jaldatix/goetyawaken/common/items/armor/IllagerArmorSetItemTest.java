/*
 * Checks using an illager armour set on a zombie mountaineer servant. setUp builds a fresh level,
 * an owner and a servant at (0, 64, 0) that the owner owns. use applies a stack to that servant
 * through the item's interaction with an entity, from the given player's main hand. setUp must run
 * first, because player and use read the level and servant fields it fills. One test follows a
 * successful enhancement and turning it off again. The other checks which players and which set
 * types are refused.
 */
package com.jaldatix.goetyawaken.common.items.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieMountaineerServant;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class IllagerArmorSetItemTest {
    /**
     * These fields stay null until setUp fills them at the start of each test.
     */
    private ServerLevel level;
    private ServerPlayer owner;
    private ZombieMountaineerServant servant;

    /**
     * TestStart.start() runs before any server object is made. The owner link is set only after
     * the servant has been added to the level.
     */
    private void setUp() {
        TestStart.start();
        level = new MinecraftServer().m_129783_();
        owner = player("owner");
        servant = ModEntityType.ZOMBIE_MOUNTAINEER_SERVANT.get().m_20615_(level);
        servant.m_6034_(0.0D, 64.0D, 0.0D);
        level.m_7967_(servant);
        servant.setTrueOwner(owner);
    }

    /**
     * Each call makes a player with a random profile id and adds it to the level, so a stranger is
     * never the owner.
     */
    private ServerPlayer player(String name) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), name));
        level.m_7967_(player);
        return player;
    }

    /**
     * Makes a stack of 2, so a test can tell whether a use takes one item (2 to 1) or none. The
     * switch has no default, so a new IllagerArmorSetItem.Type constant will not compile until it
     * is mapped here.
     */
    private static ItemStack set(IllagerArmorSetItem.Type type) {
        return new ItemStack(switch (type) {
            case PILLAGER -> ModItems.PILLAGER_ARMOR_SET.get();
            case VINDICATOR -> ModItems.VINDICATOR_ARMOR_SET.get();
            case CRUSHER -> ModItems.CRUSHER_ARMOR_SET.get();
            case MOUNTAINEER -> ModItems.MOUNTAINEER_ARMOR_SET.get();
        }, 2);
    }

    /**
     * Always targets the servant from setUp, whichever player uses the stack.
     */
    private InteractionResult use(ServerPlayer player, ItemStack stack) {
        return stack.m_41720_().m_6880_(stack, player, servant, InteractionHand.MAIN_HAND);
    }

    @Test
    void theOwnersArmorSetEnhancesItsMountaineerAndSwapsItsIceAxe() {
        setUp();
        ItemStack axe = new ItemStack(com.Polarice3.Goety.common.items.ModItems.IRON_ICE_AXE.get());
        // The reinforced axe must still report this enchantment at level 2 after the swap.
        axe.m_41663_(Enchantments.f_44986_, 2);
        servant.m_8061_(EquipmentSlot.MAINHAND, axe);
        servant.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42411_));
        servant.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.WHITE_BANNER));
        // Read before the set is used, so the later checks compare against the servant without
        // enhancement.
        double armor = servant.m_21133_(Attributes.f_22284_);
        ItemStack stack = set(IllagerArmorSetItem.Type.MOUNTAINEER);

        assertEquals(InteractionResult.CONSUME, use(owner, stack));
        assertTrue(servant.hasArmorEnhancement());
        assertEquals(1, stack.m_41613_());
        // The enhancement adds exactly Config.armorEnhancementArmor to the reading taken before.
        assertEquals(armor + Config.armorEnhancementArmor, servant.m_21133_(Attributes.f_22284_), 1.0E-6);
        // worn armour is dropped, banners stay
        assertTrue(servant.m_6844_(EquipmentSlot.HEAD).m_41619_());
        // Head and chest were filled, but only one item entity lies near the servant: the head
        // item is dropped and the banner is not.
        assertEquals(1, level.m_45976_(ItemEntity.class, new AABB(servant.m_20183_()).m_82400_(2.0D)).size());
        assertTrue(servant.m_6844_(EquipmentSlot.CHEST).m_150930_(Items.WHITE_BANNER));
        // the default ice axe becomes the reinforced one, with its enchantments
        ItemStack weapon = servant.m_6844_(EquipmentSlot.MAINHAND);
        assertSame(com.Polarice3.Goety.common.items.ModItems.REINFORCED_ICE_AXE.get(), weapon.m_41720_());
        assertEquals(2, EnchantmentHelper.m_44843_(Enchantments.f_44986_, weapon));

        // a second set finds it already enhanced and is not used up
        assertEquals(InteractionResult.PASS, use(owner, stack));
        assertEquals(1, stack.m_41613_());
        // turning it off takes the modifiers away again
        servant.setArmorEnhancement(false);
        assertEquals(armor, servant.m_21133_(Attributes.f_22284_), 1.0E-6);
    }

    @Test
    void onlyTheOwnerOrAnInstabuildPlayerMayUseTheMatchingSet() {
        setUp();
        ServerPlayer stranger = player("stranger");
        ItemStack stack = set(IllagerArmorSetItem.Type.MOUNTAINEER);
        assertEquals(InteractionResult.PASS, use(stranger, stack));
        assertEquals(InteractionResult.PASS, use(owner, set(IllagerArmorSetItem.Type.PILLAGER)));
        assertFalse(servant.hasArmorEnhancement());

        // Once this flag is set on the stranger, the same mountaineer stack returns CONSUME. The
        // stack still holds 2 afterwards, so this path takes no item.
        stranger.m_150110_().f_35937_ = true;
        assertEquals(InteractionResult.CONSUME, use(stranger, stack));
        assertTrue(servant.hasArmorEnhancement());
        assertEquals(2, stack.m_41613_());
    }
}
