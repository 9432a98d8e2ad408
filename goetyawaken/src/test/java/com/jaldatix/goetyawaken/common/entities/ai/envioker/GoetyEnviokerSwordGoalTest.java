/*
 * Runs the mod's sword goal for Goety's Envioker by hand, calling its check, start, tick and stop
 * methods in the order a goal selector would. It verifies that the held sword is thrown as one
 * SwordProjectile on the twentieth tick and that the mob's flags are reset afterwards. The
 * envioker sits at z=0.5, the target player at z=8.5, and the envioker holds a sword and an
 * Items.f_42747_ off-hand item.
 */
package com.jaldatix.goetyawaken.common.entities.ai.envioker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.hostile.illagers.Envioker;
import com.Polarice3.Goety.common.entities.projectiles.SwordProjectile;
import com.jaldatix.goetyawaken.TestStart;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class GoetyEnviokerSwordGoalTest {
    @Test
    void anEnviokerWithASwordAndTheOffhandItemThrowsTheSwordAtItsTargetAfterTwentyTicks() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Envioker envioker = com.Polarice3.Goety.common.entities.ModEntityType.ENVIOKER.get().m_20615_(level);
        envioker.m_6034_(0.5D, 64.0D, 0.5D);
        envioker.m_20242_(true);
        ItemStack sword = new ItemStack(Items.f_42383_);
        envioker.m_21008_(InteractionHand.MAIN_HAND, sword);
        envioker.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42747_));
        level.m_7967_(envioker);
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "mark"));
        player.m_6034_(0.5D, 64.0D, 8.5D);
        player.m_20242_(true);
        level.m_7967_(player);
        // The target is set before the goal is created and checked, because the first assertion
        // expects the check to pass.
        envioker.m_6710_(player);

        // joined the way EnviokerMixin joins it
        GoetyEnviokerSwordGoal goal = new GoetyEnviokerSwordGoal(envioker);
        assertTrue(goal.m_8036_());
        goal.m_8056_();
        // After start m_33736_ is true, and after stop it is false again.
        assertTrue(envioker.m_33736_());
        // Nineteen ticks throw nothing. The twentieth produces exactly one projectile, so the
        // throw falls on tick 20.
        for (int i = 0; i < 19; i++) {
            goal.m_8037_();
        }
        // The box runs from z=-10 to 20 around both entities, so the sword is found wherever it is
        // along its path to the player.
        AABB around = new AABB(-10, 50, -10, 10, 80, 20);
        assertTrue(level.m_6443_(SwordProjectile.class, around, e -> true).isEmpty());
        goal.m_8037_();
        List<SwordProjectile> thrown = level.m_6443_(SwordProjectile.class, around, e -> true);
        assertEquals(1, thrown.size());
        assertSame(envioker, thrown.get(0).m_19749_());
        assertEquals(AbstractArrow.Pickup.CREATIVE_ONLY, thrown.get(0).f_36705_);
        // Positive z motion means the sword heads toward the player at z=8.5.
        assertTrue(thrown.get(0).m_20184_().f_82481_ > 0.0D);
        // Item types are compared, not stacks, because the projectile's stack need not be the same
        // instance as the held one.
        assertSame(sword.m_41720_(), thrown.get(0).getSword().m_41720_());

        // Right after the throw the goal asks to stop, and stopping sets f_33719_ to 0.
        assertTrue(!goal.m_8045_());
        goal.m_8041_();
        assertEquals(0, envioker.f_33719_);
        assertTrue(!envioker.m_33736_());
    }
}
