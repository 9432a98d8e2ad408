/*
 * Tests a mushroom monstrosity golem on a 25 by 25 floor at y 63. monstrosity() builds a fresh
 * level, owner and golem for each test, and zombie() adds zombies to that level, so monstrosity()
 * must run first because zombie() reads the level field it sets. One test expects the golem to
 * leave its emerging pose after ACTIVATE_TIME ticks without hurting anything, then smash whatever
 * its owner last hurt. The other expects a single attack to hit two zombies, and a wounded golem
 * to summon exactly four mooshrooms owned by the player.
 */
package com.jaldatix.goetyawaken.common.entities.ally.golem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.AngryMooshroom;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class MushroomMonstrosityTest {
    private ServerLevel level;
    private ServerPlayer owner;

    /**
     * Each call starts the test platform, replaces the level and owner fields, and runs m_6518_
     * with MOB_SUMMONED before the golem is added; the first test expects the emerging pose right
     * after this returns.
     */
    private MushroomMonstrosity monstrosity() {
        TestStart.start();
        level = new MinecraftServer().m_129783_();
        // x and z each run from -12 to 12, a floor under all entities at y 64 that reaches past
        // the far zombie at 10.5, 10.5.
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "owner"));
        owner.m_6034_(-1.5D, 64.0D, 0.5D);
        level.m_7967_(owner);
        MushroomMonstrosity golem = ModEntityType.MUSHROOM_MONSTROSITY.get().m_20615_(level);
        golem.setTrueOwner(owner);
        golem.m_6034_(0.5D, 64.0D, 0.5D);
        golem.m_6518_(level, level.m_6436_(golem.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        level.m_7967_(golem);
        return golem;
    }

    private Zombie zombie(double x, double z) {
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(x, 64.0D, z);
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        return zombie;
    }

    @Test
    void itWakesThenSmashesWhatItsOwnerHitsAndSparesTheOwner() {
        MushroomMonstrosity golem = monstrosity();
        assertTrue(golem.m_217003_(Pose.EMERGING));
        // The zombie stands three blocks east of the golem and is only recorded as the owner's
        // last hurt mob, never set as the golem's target, so the target assert at the end shows
        // the golem took it from the owner.
        Zombie zombie = zombie(3.5D, 0.5D);
        owner.setLastHurtMob(zombie);
        float health = zombie.m_21223_();
        float ownerHealth = owner.m_21223_();
        for (int i = 0; i < MushroomMonstrosity.ACTIVATE_TIME; i++) {
            level.tick(() -> true);
        }
        assertEquals(health, zombie.m_21223_());
        assertFalse(golem.m_217003_(Pose.EMERGING));
        boolean smashed = false;
        // Up to 40 ticks after waking; smashed records whether the smash flag and a glow above
        // zero were seen together on any tick, so a short-lived state is not missed by checking
        // only at the end.
        for (int i = 0; i < 40 && zombie.m_21223_() >= health; i++) {
            level.tick(() -> true);
            smashed |= golem.isSmashOldAttacking() && golem.getBigGlow() > 0.0F;
        }
        assertTrue(zombie.m_21223_() < health, "health " + zombie.m_21223_());
        assertTrue(smashed);
        assertEquals(zombie, golem.m_5448_());
        assertEquals(ownerHealth, owner.m_21223_());
    }

    @Test
    void theSmashStrikesEveryFoeAroundAndAWoundedGolemCallsFourMooshroomsForItsOwner() {
        MushroomMonstrosity golem = monstrosity();
        Zombie first = zombie(3.5D, 0.5D);
        Zombie second = zombie(0.5D, 3.5D);
        // Health is set to 0.4 of the maximum before any tick; the mooshroom summon checked later
        // is expected from a golem at this reduced health.
        golem.m_21153_(golem.m_21233_() * 0.4F);
        golem.m_6710_(first);
        float health = second.m_21223_();
        // Only first is the target, so damage to second, which stands three blocks south, shows
        // the attack reached a foe it was not aimed at; the loop gives it at most 80 ticks.
        for (int i = 0; i < 80 && second.m_21223_() >= health; i++) {
            level.tick(() -> true);
        }
        assertTrue(second.m_21223_() < health);
        assertTrue(first.m_21223_() < health);
        // The new target stands at 10.5, 10.5, about 14 blocks off on the diagonal, with the flag
        // from m_20331_ set. The loop then ticks up to 120 times until any AngryMooshroom appears
        // in a 40 by 30 by 40 box around the origin.
        Zombie far = zombie(10.5D, 10.5D);
        far.m_20331_(true);
        golem.m_6710_(far);
        boolean summoned2 = false;
        for (int i = 0; i < 120 && level.m_6443_(AngryMooshroom.class, new AABB(-20, 50, -20, 20, 80, 20), m -> true).isEmpty(); i++) {
            level.tick(() -> true);
            summoned2 |= golem.isSummoning2() && golem.getMinorGlow() > 0.0F;
        }
        List<AngryMooshroom> mooshrooms = level.m_6443_(AngryMooshroom.class, new AABB(-20, 50, -20, 20, 80, 20), m -> true);
        assertTrue(summoned2);
        assertEquals(4, mooshrooms.size());
        // Every mooshroom must have the player as its true owner and must not report itself
        // hostile.
        assertTrue(mooshrooms.stream().allMatch(m -> m.getTrueOwner() == owner && !m.isHostile()));
    }
}
