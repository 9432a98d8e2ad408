/*
 * Drives a DeathFire through its whole life on a fresh server level and checks its timing. Its
 * animation progress starts at 0, and the zombie sharing its cell stays whole until the tick that
 * completes RISE_TICKS. That tick brings progress to 1 and hurts the zombie but not the owner. The
 * ticks that follow, up to LIFETIME, deal no more damage, and the fire is then removed.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class DeathFireTest {
    @Test
    void aDeathFireRisesStrikesOnceAtFullHeightAndSinks() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "wraithcaller"));
        owner.m_6034_(0.5D, 64.0D, 0.5D);
        owner.m_20242_(true);
        level.m_7967_(owner);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_21557_(true);
        zombie.m_20242_(true);
        zombie.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(zombie);
        DeathFire fire = new DeathFire(level, new Vec3(0.5D, 64.0D, 0.5D), owner);
        fire.setExtraDamage(5.0F);
        level.m_7967_(fire);

        assertEquals(0.0F, fire.getAnimationProgress(0.0F));
        // Stops one tick short of the rise, so the health check below shows that nothing lands
        // while the fire is still climbing.
        for (int i = 0; i < DeathFire.RISE_TICKS - 1; i++) {
            level.tick(() -> true);
        }
        assertEquals(zombie.m_21233_(), zombie.m_21223_());
        level.tick(() -> true);
        assertEquals(1.0F, fire.getAnimationProgress(0.0F));
        float struck = zombie.m_21223_();
        assertTrue(struck < zombie.m_21233_());
        assertEquals(owner.m_21233_(), owner.m_21223_());
        // Starts at RISE_TICKS because that many ticks have already run, so the loop brings the
        // total to exactly LIFETIME. The value of struck staying the same proves the fire hit only
        // once.
        for (int i = DeathFire.RISE_TICKS; i < DeathFire.LIFETIME; i++) {
            level.tick(() -> true);
        }
        assertEquals(struck, zombie.m_21223_());
        assertTrue(fire.m_213877_());
    }
}
