/*
 * Tests two outcomes of a cursechanter servant. Ticking the level until the owner's mob enchant
 * capability holds an enchantment must yield a temporary buff that is not a curse and names the
 * servant as its enchanter. Killing the servant while its owner wears the nameless crown and robe
 * must leave exactly one bound cursechanter, owned by the same player, within four blocks of where
 * the servant stood.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.Polarice3.Goety.common.items.ModItems;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundCursechanter;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantCapability;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantEventHandler;
import com.jaldatix.goetyawaken.common.mobenchant.MobEnchantType;
import com.mojang.authlib.GameProfile;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class CursechanterServantTest {
    @Test
    void aCursechanterServantBuffsItsOwner() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "owner"));
        player.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        CursechanterServant servant = ModEntityType.CURSECHANTER_SERVANT.get().m_20615_(level);
        servant.setTrueOwner(player);
        // The servant stands three blocks east of its owner.
        servant.m_6034_(3.5D, 64.0D, 0.5D);
        level.m_7967_(servant);

        MobEnchantCapability cap = MobEnchantEventHandler.getCapability(player);
        // The capability is fetched again after every tick because it can start as null; the loop
        // stops once it holds an enchantment or after 200 ticks.
        for (int i = 0; i < 200 && (cap == null || !cap.hasMobEnchantment()); i++) {
            level.tick(() -> true);
            cap = MobEnchantEventHandler.getCapability(player);
        }
        assertNotNull(cap);
        MobEnchantCapability buffed = cap;
        // Takes the first enchant type with temporary ticks left, in the order
        // MobEnchantType.values() gives; orElseThrow fails the test when no such type exists.
        MobEnchantType buff = Arrays.stream(MobEnchantType.values()).filter(type -> buffed.getTemporaryTicks(type) > 0).findFirst().orElseThrow();
        assertFalse(buff.isCurse());
        assertEquals(servant.m_20148_(), cap.getTemporaryEnchanter(buff));
    }

    @Test
    void aCursechanterServantKilledWhileItsOwnerWearsTheNamelessSetRisesAsABoundCursechanter() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "owner"));
        player.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        // Only the head and chest slots are filled, with the nameless crown and robe.
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.NAMELESS_CROWN.get()));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.NAMELESS_ROBE.get()));
        CursechanterServant servant = ModEntityType.CURSECHANTER_SERVANT.get().m_20615_(level);
        servant.setTrueOwner(player);
        servant.m_6034_(2.5D, 64.0D, 0.5D);
        level.m_7967_(servant);

        // A single 1000-point hit with no tick afterwards must already have produced the bound
        // cursechanter found below.
        servant.m_6469_(servant.m_269291_().m_269425_(), 1000.0F);

        // The search box is the servant's bounding box grown by four blocks on each side.
        List<BoundCursechanter> bound = level.m_6443_(BoundCursechanter.class, servant.m_20191_().m_82400_(4.0D), e -> true);
        assertEquals(1, bound.size());
        assertSame(player, bound.get(0).getTrueOwner());
    }
}
