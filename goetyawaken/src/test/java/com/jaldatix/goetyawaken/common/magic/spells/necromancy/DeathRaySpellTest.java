/*
 * Checks the death ray focus through a full cast and through two refusals. casterWithFocus()
 * spawns a player holding a dark wand with the focus, optionally enchanted with potency, and
 * leaves the soul amount to each test. The first test channels for the configured cast duration
 * and then checks the ray, the zombie's damage, the soul cost and the cooldown. The second test
 * shows that a cast fails both when the caster is short of souls and while the focus cools down,
 * and that it works again once the cooldown has run out.
 */
package com.jaldatix.goetyawaken.common.magic.spells.necromancy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.projectiles.DeathRay;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class DeathRaySpellTest {
    private static ServerPlayer casterWithFocus(ServerLevel level, ItemStack wand, int potency) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        ItemStack focus = new ItemStack(ModItems.DEATH_RAY_FOCUS.get());
        // Potency 0 leaves the focus unenchanted; the first test asks for 2, the refusal test for
        // 0.
        if (potency > 0) {
            EnchantmentHelper.enchant(focus, ModEnchantments.POTENCY.get(), potency);
        }
        IWand.setFocus(wand, focus);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        level.m_7967_(player);
        return player;
    }

    @Test
    void aFocusInAWandCastsTheRayThatHurtsTheMobInItsPath() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        // Potency 2 feeds the expected damage of 6 below: a base of 4 plus 2 levels at 1.0 each.
        ServerPlayer player = casterWithFocus(level, wand, 2);
        SEHelper.setSoulsAmount(player, 100);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        // Six blocks along +z, straight ahead of a caster who faces +z.
        zombie.m_6034_(0.5D, 64.0D, 6.5D);
        zombie.m_20242_(true);
        // without AI it stays in the ray's path
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        float health = zombie.m_21223_();

        assertTrue(wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        // Two ticks past the configured cast duration, so the ray has been fired before anything
        // is counted.
        for (int i = 0; i < Config.DEATH_RAY_SPELL_CAST_DURATION.get() + 2; i++) {
            level.tick(() -> true);
        }

        assertEquals(1, level.m_6443_(DeathRay.class, new AABB(-20, 40, -20, 20, 90, 20), ray -> true).size());
        // the default base 4 plus potency 2 at the default 1.0 a level
        assertEquals(health - 6.0F, zombie.m_21223_(), 1.0E-4F);
        // The cost must be taken exactly once: 100 souls minus one configured cost.
        assertEquals(100 - Config.DEATH_RAY_SPELL_SOUL_COST.get(), SEHelper.getSoulAmountInt(player));
        assertTrue(SEHelper.isOnCooldown(player, ModItems.DEATH_RAY_FOCUS.get()));
    }

    @Test
    void aCastIsRefusedWithoutTheSoulCostOrWhileTheFocusCoolsDown() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        ServerPlayer player = casterWithFocus(level, wand, 0);
        // One soul short of the cost; this must be refused.
        SEHelper.setSoulsAmount(player, Config.DEATH_RAY_SPELL_SOUL_COST.get() - 1);
        assertEquals(InteractionResult.FAIL, wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_());
        // After the refused cast the player must not be left channelling the wand.
        assertEquals(false, player.m_6117_());

        SEHelper.setSoulsAmount(player, 1000);
        // Now the souls suffice and only the 10-tick cooldown can refuse the cast.
        SEHelper.addCooldown(player, ModItems.DEATH_RAY_FOCUS.get(), 10);
        assertEquals(InteractionResult.FAIL, wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_());
        // Ten ticks match the cooldown just added, so it has run out before the next try.
        for (int i = 0; i < 10; i++) {
            level.tick(() -> true);
        }
        assertTrue(wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        // Checked right after the cast call and before any tick, so starting a cast takes no souls
        // by itself.
        assertEquals(1000, SEHelper.getSoulAmountInt(player));
    }
}
