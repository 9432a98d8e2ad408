/*
 * Casts the gulf tentacle focus at a zombie four blocks ahead of a floating caster, then ticks for
 * the configured water whip duration plus 30 ticks. During that run it keeps the first
 * GulfTentacle seen, checking at that moment that exactly one exists and that the caster owns it.
 * After the run it checks that the zombie lost health and that the caster is the entity recorded
 * on the zombie. It also checks that the kept tentacle has been removed.
 */
package com.jaldatix.goetyawaken.common.magic.spells.abyss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.entities.neutral.GulfTentacle;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.config.SpellConfig;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class NewGulfTentacleSpellTest {
    @Test
    void theFocusLashesATentacleThatStrikesTheMobInFrontAndWithdraws() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        IWand.setFocus(wand, new ItemStack(ModItems.GULF_TENTACLE_FOCUS.get()));
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 100);
        level.m_7967_(player);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(0.5D, 64.0D, 4.5D);
        zombie.m_20242_(true);
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        float health = zombie.m_21223_();

        assertTrue(wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        AABB around = new AABB(-20, 40, -20, 20, 90, 20);
        GulfTentacle tentacle = null;
        // The run length follows SpellConfig.WaterWhipDuration plus 30 spare ticks, so changing
        // that config also changes this test. There is no early exit, because the tentacle must
        // also have time to withdraw.
        for (int i = 0; i < SpellConfig.WaterWhipDuration.get() + 30; i++) {
            level.tick(() -> true);
            List<GulfTentacle> tentacles = level.m_6443_(GulfTentacle.class, around, t -> true);
            // Count and owner are checked only on the first tick a tentacle appears. tentacle
            // keeps that entity for the checks after the loop.
            if (tentacle == null && !tentacles.isEmpty()) {
                assertEquals(1, tentacles.size());
                tentacle = tentacles.get(0);
                assertSame(player, tentacle.getTrueOwner());
            }
        }
        assertTrue(tentacle != null, "no tentacle");
        assertTrue(zombie.m_21223_() < health, "health " + zombie.m_21223_());
        assertSame(player, zombie.m_21188_());
        // The check uses the reference kept from the first sighting, so it passes only if that
        // same tentacle was removed.
        assertTrue(tentacle.m_213877_(), "the tentacle withdraws");
    }
}
