/*
 * Casts the torment focus with one Duration level from a caster on a 25 by 25 stone floor, then
 * waits up to 41 ticks for a TormentorServant to appear. It checks the tormentor's owner, its
 * limited life range and the soul cost. Next it places a zombie six blocks from the tormentor
 * along x and ticks until the zombie loses health or 1000 ticks pass. On every one of those ticks
 * it records whether the tormentor was charging.
 */
package com.jaldatix.goetyawaken.common.magic.spells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ally.illager.TormentorServant;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class TormentSpellTest {
    @Test
    void theTormentFocusSummonsAnOwnedTormentorForThriceItsLifespanThatChargesAndStrikesAMob() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // The floor covers x and z from -12 to 12 at y 63, one below the caster's y of 64.
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        ItemStack focus = new ItemStack(ModItems.TORMENT_FOCUS.get());
        // duration: the stat's 1, plus the level 1, plus one
        EnchantmentHelper.enchant(focus, ModEnchantments.DURATION.get(), 1);
        IWand.setFocus(wand, focus);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 100);
        level.m_7967_(player);

        assertTrue(wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        AABB around = new AABB(-20, 50, -20, 20, 80, 20);
        // Stops on the first tick a tormentor is in the box, so a delayed summon is tolerated and
        // the count check below sees the state at that tick.
        for (int i = 0; i < 41 && level.m_6443_(TormentorServant.class, around, t -> true).isEmpty(); i++) {
            level.tick(() -> true);
        }
        List<TormentorServant> tormentors = level.m_6443_(TormentorServant.class, around, t -> true);
        assertEquals(1, tormentors.size());
        TormentorServant tormentor = tormentors.get(0);
        assertSame(player, tormentor.getTrueOwner());
        assertTrue(tormentor.isLimitedLife());
        // 20 * (30 + 0..89) ticks, three times over
        assertTrue(tormentor.limitedLifeTicks >= 1800 - 1 && tormentor.limitedLifeTicks <= 7140, "life " + tormentor.limitedLifeTicks);
        // The cast costs 24 of the 100 souls given.
        assertEquals(100 - 24, SEHelper.getSoulAmountInt(player));

        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_21557_(true);
        // Six blocks along x from wherever the tormentor ended up, at the floor height of 64.
        zombie.m_6034_(tormentor.m_20185_() + 6.0D, 64.0D, tormentor.m_20189_());
        level.m_7967_(zombie);
        tormentor.m_6710_(zombie);
        float health = zombie.m_21223_();
        boolean charged = false;
        // Ends on the first tick the zombie's health falls below its starting value, or after 1000
        // ticks.
        for (int i = 0; i < 1000 && zombie.m_21223_() >= health; i++) {
            level.tick(() -> true);
            // Charging is sampled on every tick and ORed, because the charge can start and stop
            // before the hit ends the loop.
            charged |= tormentor.isCharging();
        }
        assertTrue(charged, "it never charged");
        assertTrue(zombie.m_21223_() < health, "the zombie was not struck");
    }
}
