/*
 * Casts the shulker missile focus, enchanted with potency 2, from a floating caster at a zombie
 * six blocks ahead along z. It then counts the ShulkerBullet entities and ticks the level until
 * the zombie has the effect checked or 100 ticks pass. The setup is inline: wand, focus, potency
 * and 100 souls, with the caster added to the level before the zombie.
 */
package com.jaldatix.goetyawaken.common.magic.spells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ShulkerMissileSpellTest {
    @Test
    void theShulkerMissileFocusFiresOneMissileAPotencyLevelMoreAtTheLookedAtMob() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        ItemStack focus = new ItemStack(ModItems.SHULKER_MISSILE_FOCUS.get());
        // Potency 2 is what the count check below turns into three bullets, one more than the
        // level.
        EnchantmentHelper.enchant(focus, ModEnchantments.POTENCY.get(), 2);
        IWand.setFocus(wand, focus);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 100);
        level.m_7967_(player);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(0.5D, 64.0D, 6.5D);
        zombie.m_20242_(true);
        level.m_7967_(zombie);

        // The cast result is not asserted here. The bullet count just after it is what shows that
        // the cast went through.
        wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals(3, level.m_6443_(ShulkerBullet.class, new AABB(-10, 50, -10, 10, 80, 10), bullet -> true).size());
        // The loop stops on the first tick the effect is present, so the health check afterwards
        // reads the state at that tick.
        for (int i = 0; i < 100 && !zombie.m_21023_(MobEffects.f_19620_); i++) {
            level.tick(() -> true);
        }
        assertTrue(zombie.m_21023_(MobEffects.f_19620_));
        // the bullet hits for 4
        assertTrue(zombie.m_21223_() < zombie.m_21233_() - 3.5F);
    }
}
