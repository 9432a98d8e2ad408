/*
 * Tests four zombie variants, each in a fresh level. The helpers put a player at a chosen z and a
 * mob at (0.5, 64, 0.5), both with m_20242_(true). A FrozenZombie must throw a FrostSnowball at a
 * player ten blocks off and start its cooldown, and a FrostSnowball must hurt the player it
 * reaches. A JungleZombie's poison must switch to ACID_VENOM once it is upgraded. A
 * ZombieDarkguard's shield must absorb blows until it breaks, and a darkguard killed by a player's
 * NecroBolt must leave one BlackguardServant owned by that player.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.undead.zombie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.BlackguardServant;
import com.Polarice3.Goety.common.entities.projectiles.NecroBolt;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.projectiles.FrostSnowball;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class HostileZombiesTest {
    /**
     * Players stand on the z axis at x 0.5, so each test picks only the distance from the mob.
     */
    private static ServerPlayer player(ServerLevel level, double z) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "survivor"));
        player.m_6034_(0.5D, 64.0D, z);
        player.m_20242_(true);
        level.m_7967_(player);
        return player;
    }

    /**
     * Generic so the caller gets back the concrete type, such as FrozenZombie or ZombieDarkguard,
     * without a cast.
     */
    private static <T extends Mob> T spawn(ServerLevel level, T mob) {
        mob.m_6034_(0.5D, 64.0D, 0.5D);
        mob.m_20242_(true);
        level.m_7967_(mob);
        return mob;
    }

    @Test
    void aFrozenZombieThrowsAFrostSnowballAtAPlayerTenBlocksAwayAndWaitsOutItsCooldown() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = player(level, 10.5D);
        FrozenZombie zombie = spawn(level, ModEntityType.FROZEN_ZOMBIE.get().m_20615_(level));
        zombie.m_6710_(player);
        boolean thrown = false;
        // Checks after every tick, up to 200, for any snowball in a box around both mobs. The
        // first sighting ends the loop, so throwCooldown is read right after the throw while it
        // should still be above zero.
        for (int i = 0; i < 200 && !thrown; i++) {
            level.tick(() -> true);
            thrown = !level.m_6443_(FrostSnowball.class, new AABB(-20, 40, -20, 20, 90, 30), e -> true).isEmpty();
        }
        assertSame(player, zombie.m_5448_());
        assertTrue(thrown);
        assertTrue(zombie.throwCooldown > 0);
    }

    @Test
    void aFrostSnowballHurtsAndFreezesWhatItHits() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = player(level, 2.5D);
        FrozenZombie zombie = spawn(level, ModEntityType.FROZEN_ZOMBIE.get().m_20615_(level));
        // The snowball starts at z 1.5, one block short of the player at 2.5, and moves 0.8 blocks
        // per tick along z, so it reaches the player within the five ticks allowed.
        FrostSnowball snowball = new FrostSnowball(level, zombie, player);
        snowball.m_6034_(0.5D, 64.8D, 1.5D);
        snowball.m_20334_(0.0D, 0.0D, 0.8D);
        level.m_7967_(snowball);

        for (int i = 0; i < 5 && !snowball.m_213877_(); i++) {
            level.tick(() -> true);
        }

        assertTrue(snowball.m_213877_());
        assertTrue(player.m_21223_() < player.m_21233_());
        assertTrue(player.m_146888_() > 100);
    }

    @Test
    void aJungleZombiesBlowPoisonsAndAnUpgradedOnesGivesAcidVenom() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = player(level, 1.5D);
        JungleZombie zombie = spawn(level, ModEntityType.JUNGLE_ZOMBIE.get().m_20615_(level));
        // The first call runs while the zombie is not yet upgraded.
        assertTrue(zombie.m_7327_(player));
        assertTrue(player.m_21023_(MobEffects.f_19614_));

        // A second player at the same spot, so the upgraded hit is checked on someone carrying no
        // effects from the first hit.
        ServerPlayer other = player(level, 1.5D);
        zombie.setUpgraded(true);
        assertTrue(zombie.m_7327_(other));
        assertTrue(other.m_21023_(GoetyEffects.ACID_VENOM.get()));
        // The upgrade replaces the poison instead of adding acid venom on top of it.
        assertFalse(other.m_21023_(MobEffects.f_19614_));
    }

    @Test
    void aZombieDarkguardsShieldTakesBlowsFromTheFrontUntilItBreaks() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = player(level, 2.5D);
        ZombieDarkguard guard = spawn(level, ModEntityType.ZOMBIE_DARKGUARD.get().m_20615_(level));
        // Fixes the guard's facing with m_146922_(0.0F), with the player at positive z, to set up
        // the frontal case the test's name describes.
        guard.m_146922_(0.0F);
        int shield = guard.getShieldHealth();
        float health = guard.m_21223_();

        // m_6469_ returns false here: health is unchanged and shield health drops by exactly the
        // 10 dealt.
        assertFalse(guard.m_6469_(guard.m_269291_().m_269075_(player), 10.0F));
        assertEquals(health, guard.m_21223_());
        assertEquals(shield - 10, guard.getShieldHealth());

        // A blow equal to the full starting shield value, after 10 has already been taken, is
        // enough to break it.
        guard.m_6469_(guard.m_269291_().m_269075_(player), shield);
        assertFalse(guard.hasShield());
        guard.f_20916_ = 0;
        assertTrue(guard.m_6469_(guard.m_269291_().m_269075_(player), 5.0F));
        assertTrue(guard.m_21223_() < health);
    }

    @Test
    void aZombieDarkguardKilledByAPlayersNecroBoltBecomesHisBlackguard() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = player(level, -2.5D);
        ZombieDarkguard guard = spawn(level, ModEntityType.ZOMBIE_DARKGUARD.get().m_20615_(level));
        NecroBolt bolt = new NecroBolt(0.5D, 65.0D, -1.5D, 0.0D, 0.0D, 1.0D, level);
        bolt.m_5602_(player);

        // Two identical 1000-point blows from the bolt, since the shield may absorb the first; the
        // assertion below still requires exactly one servant.
        guard.m_6469_(guard.m_269291_().m_269390_(bolt, player), 1000.0F);
        guard.m_6469_(guard.m_269291_().m_269390_(bolt, player), 1000.0F);

        // Same 2-block grown-box search as in the Parched test.
        List<BlackguardServant> servants = level.m_6443_(BlackguardServant.class, guard.m_20191_().m_82400_(2.0D), e -> true);
        assertEquals(1, servants.size());
        assertSame(player, servants.get(0).getTrueOwner());
    }
}
