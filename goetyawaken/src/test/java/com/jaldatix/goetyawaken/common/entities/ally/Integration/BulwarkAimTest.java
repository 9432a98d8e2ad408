/*
 * Checks that a bulwark servant hurts a zombie placed off to the side of where its body faces.
 * spawn places each mob at x given, y 64 and z 0.5, sets m_20242_(true) and makes the m_6518_
 * call. The owner is set up the same way by hand at z -3.5. The bulwark is handed the zombie as
 * its target directly, and the level ticks until the zombie first loses health.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.ModIntegrationRegistry;
import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

class BulwarkAimTest {
    /**
     * m_20242_(true) is set before the m_6518_ call and before the mob is added, so it already
     * applies on the mob's first tick.
     */
    private static <T extends Mob> T spawn(ServerLevel level, EntityType<T> type, double x) {
        T mob = type.m_20615_(level);
        mob.m_7678_(x, 64.0D, 0.5D, 0.0F, 0.0F);
        mob.m_20242_(true);
        mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        level.m_7967_(mob);
        return mob;
    }

    @Test
    void theBulwarkSpraysAlongItsHeadAtATargetBesideWhereItsBodyFaces() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "owner"));
        owner.m_7678_(0.5D, 64.0D, -3.5D, 0.0F, 0.0F);
        owner.m_20242_(true);
        level.m_7967_(owner);
        BulwarkServant bulwark = spawn(level, ModIntegrationRegistry.BULWARK_SERVANT.get(), 0.5D);
        // The owner is set after spawn returns, since spawn itself takes no owner.
        bulwark.setTrueOwner(owner);
        // Its body faces +z; the zombie stands to its side along +x, within its spraying range.
        Zombie zombie = spawn(level, EntityType.f_20501_, 5.5D);
        zombie.m_21557_(true);
        // The target is handed over directly rather than through a hurt owner. The test therefore
        // does not depend on the bulwark choosing its own target.
        bulwark.m_6710_(zombie);

        // Ticks at most 800 times, stopping on the first tick the zombie's health falls below its
        // maximum.
        for (int i = 0; i < 800 && zombie.m_21223_() >= zombie.m_21233_(); i++) {
            level.tick(() -> true);
        }
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
    }
}
