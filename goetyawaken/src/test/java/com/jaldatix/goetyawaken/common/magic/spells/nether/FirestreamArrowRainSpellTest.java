/*
 * Casts the firestream arrow rain focus at a still zombie and follows the rain through to its
 * arrows. A floor is laid from the caster to beyond the zombie, and the focus gets potency 2. The
 * test ticks for the configured cast duration and expects one rain, owned by the caster, over the
 * zombie. It then ticks until the zombie is hurt and checks its burning, the arrows' damage and
 * that the caster took no harm.
 */
package com.jaldatix.goetyawaken.common.magic.spells.nether;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.projectiles.FireRainArrow;
import com.jaldatix.goetyawaken.common.entities.util.FireRainEntity;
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

class FirestreamArrowRainSpellTest {
    @Test
    void theFocusRainsBurningArrowsOnTheLookedAtMob() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // x from -8 to 8 and z from -2 to 16 at y 63 covers the ground under both the caster at z
        // 0.5 and the zombie at z 6.5.
        for (int x = -8; x <= 8; x++) {
            for (int z = -2; z <= 16; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        ItemStack focus = new ItemStack(ModItems.FIRESTREAM_ARROW_RAIN_FOCUS.get());
        // Potency 2 appears in the arrow damage below as 2 levels at 1.0 each on top of the base
        // 2.
        EnchantmentHelper.enchant(focus, ModEnchantments.POTENCY.get(), 2);
        IWand.setFocus(wand, focus);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 100);
        level.m_7967_(player);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(0.5D, 64.0D, 6.5D);
        zombie.m_21557_(true);
        level.m_7967_(zombie);

        // The result is not checked; the rain count after the cast duration shows whether the cast
        // worked.
        wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < Config.FIRESTREAM_ARROW_RAIN_FOCUS_CAST_DURATION.get(); i++) {
            level.tick(() -> true);
        }
        List<FireRainEntity> rains = level.m_6443_(FireRainEntity.class, new AABB(-16, 40, -16, 16, 100, 24), rain -> true);
        assertEquals(1, rains.size());
        assertTrue(rains.get(0).isOwnedBy(player));
        // z 6.5 equals the zombie's z, so the rain was placed over the mob the caster looked at.
        assertEquals(6.5D, rains.get(0).m_20189_(), 1.0E-6D);

        // Up to 60 more ticks, stopping at the first damage.
        for (int i = 0; i < 60 && zombie.m_21223_() >= zombie.m_21233_(); i++) {
            level.tick(() -> true);
        }
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
        // The zombie must be on fire as well as hurt, matching the burning arrows of the test
        // name.
        assertTrue(zombie.m_6060_());
        List<FireRainArrow> arrows = level.m_6443_(FireRainArrow.class, new AABB(-16, 40, -16, 16, 100, 24), arrow -> true);
        assertFalse(arrows.isEmpty());
        // the default base 2 plus the focus's potency 2 at the default 1.0 a level
        assertEquals(2.0D + 2.0D, arrows.get(0).m_36789_(), 1.0E-4D);
        // The caster stands under no arrows and must keep full health.
        assertEquals(player.m_21233_(), player.m_21223_());
    }
}
