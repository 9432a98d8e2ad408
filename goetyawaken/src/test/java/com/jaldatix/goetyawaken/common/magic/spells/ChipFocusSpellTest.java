/*
 * Checks the chip focus from cast to impact in a fresh server level. casterWithChipFocus builds a
 * floating caster holding a dark wand with the chip focus and 100 souls. Each test casts once,
 * then ticks the level and inspects the ModProjectileTargetedEntity chips, the zombie and any
 * Marker entities. The first test pins the volley size, the damage per chip and the homing target.
 * The second aims past a zombie at a stone block and requires that no chip and no marker remain
 * after 120 ticks.
 */
package com.jaldatix.goetyawaken.common.magic.spells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ModProjectileTargetedEntity;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ChipFocusSpellTest {
    /**
     * Builds the caster and adds it to the level before returning it. A potency of 0 or less skips
     * enchanting, so the focus carries no potency level at all. The focus is set into the wand
     * before the wand is put in the hand.
     */
    private static ServerPlayer casterWithChipFocus(ServerLevel level, int potency) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        ItemStack focus = new ItemStack(ModItems.CHIP_FOCUS.get());
        if (potency > 0) {
            EnchantmentHelper.enchant(focus, ModEnchantments.POTENCY.get(), potency);
        }
        IWand.setFocus(wand, focus);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 100);
        level.m_7967_(player);
        return player;
    }

    @Test
    void theChipFocusSendsEightHomingChipsThatHitTheLookedAtMob() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = casterWithChipFocus(level, 1);
        ItemStack wand = player.m_21205_();
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        // level with the caster, so the caster's eye line meets it; without AI it stays there
        zombie.m_6034_(0.5D, 64.0D, 8.5D);
        zombie.m_20242_(true);
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        float health = zombie.m_21223_();

        // cast duration 0: the chips leave at once
        assertTrue(wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        // The box spans 20 blocks across around the caster and y 50 to 80, which covers both the
        // caster at y 64 and the zombie eight blocks out along z.
        List<ModProjectileTargetedEntity> chips = level.m_6443_(ModProjectileTargetedEntity.class, new AABB(-10, 50, -10, 10, 80, 10), chip -> true);
        assertEquals(8, chips.size());
        // Potency 1 gives BASE_DAMAGE plus 1.0, so one potency level adds exactly one point per
        // chip. The 1.0E-4 tolerance absorbs float rounding.
        assertEquals(ModProjectileTargetedEntity.BASE_DAMAGE + 1.0F, chips.get(0).getDamage(), 1.0E-4F);
        assertEquals(zombie, chips.get(0).getTarget());

        // At most 80 ticks, but the loop condition also checks the zombie, so ticking can end
        // sooner.
        for (int i = 0; i < 80 && zombie.m_6084_(); i++) {
            level.tick(() -> true);
        }
        // each chip that reaches the mob deals 4 + potency 1 * 1.0; the first hit makes it briefly immune
        assertTrue(zombie.m_21223_() <= health - 5.0F, "health " + zombie.m_21223_());
    }

    @Test
    void chipsAimedAtABlockThatAllHitAMobOnTheWayLeaveNoMarkerBehind() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // Potency 0 here, so the chips carry the base damage only.
        ServerPlayer player = casterWithChipFocus(level, 0);
        // The stone block at (0, 65, 8) stands behind the zombie placed at z 7.5, so the block is
        // what the ray hits while the zombie lies in the chips' path.
        level.m_46597_(new BlockPos(0, 65, 8), Blocks.f_50069_.m_49966_());
        // just below the caster's eye line, so the ray passes over it to the block behind it
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(0.5D, 63.5D, 7.5D);
        zombie.m_20242_(true);
        zombie.m_21557_(true);
        // unmoved by knockback, so it stays in the chips' way
        zombie.m_21051_(Attributes.f_22278_).m_22100_(1.0D);
        level.m_7967_(zombie);
        AABB around = new AABB(-20, 40, -20, 20, 90, 20);

        assertTrue(player.m_21205_().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        // Exactly one Marker exists right after the cast, before any tick has run.
        assertEquals(1, level.m_6443_(Marker.class, around, m -> true).size());
        // A fixed 120 ticks with no early exit, so the chips have time to hit and the marker has
        // time to be removed.
        for (int i = 0; i < 120; i++) {
            level.tick(() -> true);
        }
        // Lower health proves that at least one chip reached the mob, even though the aim was the
        // block behind it.
        assertTrue(zombie.m_21223_() < zombie.m_21233_(), "the chips never reached the mob");
        assertTrue(level.m_6443_(ModProjectileTargetedEntity.class, around, chip -> true).isEmpty());
        assertTrue(level.m_6443_(Marker.class, around, m -> true).isEmpty(), "marker left in the world");
    }
}
