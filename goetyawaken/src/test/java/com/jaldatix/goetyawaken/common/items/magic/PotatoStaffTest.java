/*
 * Checks the potato staff's two uses. A hit on a zombie, made through the item's hit call, must
 * leave an effect lasting 100 ticks. A use on a composter must raise its level. The composter is
 * taken from the Forge block registry by id and set to level 6, and the same use context is passed
 * twice to show where the level stops.
 */
package com.jaldatix.goetyawaken.common.items.magic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class PotatoStaffTest {
    @Test
    void aStaffBlowPoisonsForFiveSecondsAndEachUseFillsAComposterOneLevelUpToSeven() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Farmer"));
        level.m_7967_(player);
        ItemStack staff = new ItemStack(ModItems.POTATO_STAFF.get());
        player.m_21008_(InteractionHand.MAIN_HAND, staff);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        level.m_7967_(zombie);

        // Stack, then target, then attacker: the zombie is the one hit.
        staff.m_41720_().m_7579_(staff, zombie, player);
        // 100 ticks is 5 seconds at 20 ticks per second.
        assertEquals(100, zombie.m_21124_(MobEffects.f_19614_).m_19557_());

        Block composter = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("composter"));
        BlockPos pos = new BlockPos(0, 64, 0);
        // Starting at 6 means one use should reach 7.
        level.m_46597_(pos, composter.m_49966_().m_61124_(ComposterBlock.f_51913_, 6));
        UseOnContext use = new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        // The first use reports a true result and raises the level from 6 to 7.
        assertTrue(staff.m_41720_().m_6225_(use).m_19077_());
        assertEquals(7, level.m_8055_(pos).m_61143_(ComposterBlock.f_51913_));
        // A second use at 7 leaves it at 7; its result is not checked.
        staff.m_41720_().m_6225_(use);
        assertEquals(7, level.m_8055_(pos).m_61143_(ComposterBlock.f_51913_));
    }
}
