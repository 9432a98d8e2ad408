/*
 * One test calls the static CatacombsReliquaryItem.isFireImmune on a ZombieMountaineerServant
 * owned by a player, before and after the reliquary goes into the owner's offhand slot. It also
 * calls it on a plain zombie with no owner. Only the owned servant, and only once its owner holds
 * the reliquary, must answer true.
 */
package com.jaldatix.goetyawaken.common.items;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieMountaineerServant;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class CatacombsReliquaryItemTest {
    @Test
    void onlyServantsOfAReliquaryWearerAreSparedTheSun() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "owner"));
        level.m_7967_(owner);
        // Neither the servant nor the plain zombie is added to the level; the check runs on them
        // as they are.
        ZombieMountaineerServant servant = ModEntityType.ZOMBIE_MOUNTAINEER_SERVANT.get().m_20615_(level);
        servant.setTrueOwner(owner);
        Zombie wild = new Zombie(EntityType.f_20501_, level);

        // Servant and owner stay the same between these two calls, so the flip to true comes from
        // the offhand item alone. The check therefore reads the owner's equipment when it is
        // called.
        assertFalse(CatacombsReliquaryItem.isFireImmune(servant));
        owner.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(ModItems.CATACOMBS_RELIQUARY.get()));
        assertTrue(CatacombsReliquaryItem.isFireImmune(servant));
        // A zombie with no owner must stay false even while the reliquary is worn nearby.
        assertFalse(CatacombsReliquaryItem.isFireImmune(wild));
    }
}
