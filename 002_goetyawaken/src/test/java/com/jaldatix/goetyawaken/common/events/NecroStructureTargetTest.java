package com.jaldatix.goetyawaken.common.events;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Undead in a necro-hostile structure (the parent's tag, read from the data) keep a necro-set wearer as their target. */
class NecroStructureTargetTest {
    @Test
    void anUndeadKeepsTheNecroWearerAsTargetOnlyInsideACrypt() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ResourceLocation robe = new ResourceLocation("goety", "necro_robe");
        if (ForgeRegistries.ITEMS.getValue(robe) == null) {
            ForgeRegistries.ITEMS.register(robe, new Item(new Item.Properties()));
        }
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "necromancer"));
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ForgeRegistries.ITEMS.getValue(robe)));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ForgeRegistries.ITEMS.getValue(robe)));
        player.m_6034_(3.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        Mob undead = ModEntityType.HOSTILE_VANGUARD_CHAMPION.get().m_20615_(level);
        undead.m_21557_(true);
        level.m_7967_(undead);
        level.placeStructure(ResourceKey.m_135785_(Registries.STRUCTURE, new ResourceLocation("goety", "crypt")), new AABB(-8, 56, -8, 8, 72, 8));

        // an earlier handler (the set's neutrality) cleared the new target
        LivingChangeTargetEvent inside = new LivingChangeTargetEvent(undead, player, LivingChangeTargetEvent.LivingTargetType.MOB_TARGET);
        inside.setNewTarget(null);
        MinecraftForge.EVENT_BUS.post(inside);
        assertSame(player, inside.getNewTarget());

        player.m_6034_(20.5D, 64.0D, 0.5D);
        LivingChangeTargetEvent outside = new LivingChangeTargetEvent(undead, player, LivingChangeTargetEvent.LivingTargetType.MOB_TARGET);
        outside.setNewTarget(null);
        MinecraftForge.EVENT_BUS.post(outside);
        assertNull(outside.getNewTarget());
    }
}
