/*
 * Casters are built by caster: a player holding a dark wand with the given focus and soul count,
 * added to the level. castTorment uses the wand and ticks until a TormentorServant appears near
 * the player. The torment test places two casters 51 blocks apart, so each 12-block search finds
 * only its own summon. The rift eye test counts the souls left at tick boundaries while the focus
 * is used.
 */
package com.jaldatix.goetyawaken.common.magic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ally.illager.TormentorServant;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** What the parent's spell base and wand give the mod's spells: the base duration, potency on summons, the soul cost of an endless charge. */
class WandSpellStatsTest {
    /**
     * The focus is set on the wand before the wand goes into the main hand. The souls are set
     * before the player joins the level.
     */
    private static ServerPlayer caster(ServerLevel level, double x, ItemStack focus, int souls) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(x, 64.0D, 0.5D, 0.0F, 0.0F);
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        IWand.setFocus(wand, focus);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, souls);
        level.m_7967_(player);
        return player;
    }

    /**
     * The wand is used once, then the level ticks up to 41 times until a TormentorServant is
     * within 12 blocks of the player. get(0) throws if none has appeared by then.
     */
    private static TormentorServant castTorment(ServerLevel level, ServerPlayer player) {
        player.m_21205_().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        AABB around = new AABB(player.m_20183_()).m_82400_(12.0D);
        for (int i = 0; i < 41 && level.m_6443_(TormentorServant.class, around, t -> true).isEmpty(); i++) {
            level.tick(() -> true);
        }
        return level.m_6443_(TormentorServant.class, around, t -> true).get(0);
    }

    @Test
    void aPlainTormentFocusSummonsForOneLifespanAndPotencyMakesTheSummonStronger() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // An 81 by 25 floor at y 63, wide enough for both casters at x -25.5 and 25.5 and their
        // search boxes.
        for (int x = -40; x <= 40; x++) {
            for (int z = -12; z <= 12; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        TormentorServant plain = castTorment(level, caster(level, -25.5D, new ItemStack(ModItems.TORMENT_FOCUS.get()), 100));
        for (int i = 0; i < 20; i++) {
            level.tick(() -> true);
        }
        assertTrue(plain.m_6084_());
        // 20 * (30 + 0..89) ticks, once
        assertTrue(plain.limitedLifeTicks >= 600 - 21 && plain.limitedLifeTicks <= 2380, "life " + plain.limitedLifeTicks);
        assertNull(plain.m_21124_(MobEffects.f_19600_));

        ItemStack potent = new ItemStack(ModItems.TORMENT_FOCUS.get());
        EnchantmentHelper.enchant(potent, ModEnchantments.POTENCY.get(), 2);
        TormentorServant strong = castTorment(level, caster(level, 25.5D, potent, 100));
        // Potency 2 gives the summon the effect at amplifier 1, one below the enchantment level.
        // The plain focus gave none.
        assertEquals(1, strong.m_21124_(MobEffects.f_19600_).m_19564_());
    }

    @Test
    void holdingTheRiftEyeTakesItsSoulCostEachSecondUntilTheSoulsRunShort() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        int cost = Config.RIFT_EYE_FOCUS_SOUL_COST.get();
        // The souls start at twice the cost plus 10, so two charges can be paid and a third
        // cannot.
        ServerPlayer player = caster(level, 0.5D, new ItemStack(ModItems.RIFT_EYE_FOCUS.get()), cost * 2 + 10);
        player.m_20242_(true);

        player.m_21205_().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        // After 19 ticks no cost has been taken; the 20th tick takes the first one.
        for (int i = 0; i < 19; i++) {
            level.tick(() -> true);
        }
        assertEquals(cost * 2 + 10, SEHelper.getSoulAmountInt(player));
        level.tick(() -> true);
        assertEquals(cost + 10, SEHelper.getSoulAmountInt(player));
        for (int i = 0; i < 20; i++) {
            level.tick(() -> true);
        }
        // After 40 ticks two costs are paid, leaving 10, and the check asserted true here still
        // holds.
        assertEquals(10, SEHelper.getSoulAmountInt(player));
        assertTrue(player.m_6117_());
        for (int i = 0; i < 20; i++) {
            level.tick(() -> true);
        }
        // 20 ticks later that check is false and 10 souls are still held, because the third cost
        // could not be paid.
        assertFalse(player.m_6117_());
        assertEquals(10, SEHelper.getSoulAmountInt(player));
    }
}
