/*
 * Lands tower witch brews at (0.5, 64, 0.5) and checks their splash and what they leave behind.
 * landing builds a brew thrown by the witch, sets its kind, spawns it, and then hands it a block
 * hit on the top face of (0, 63, 0) directly, so no flight ticks are needed. The poison brew must
 * hurt a zombie at the centre more than one 1.8 blocks out and leave the witch untouched. It must
 * also leave one poison WitchPotionPool. The frost brew must leave one frost WitchPotionField.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ai.towerwitch.TowerWitchBrew;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.TowerWitch;
import com.jaldatix.goetyawaken.common.entities.util.WitchPotionField;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class WitchLargeBrewTest {
    private static WitchLargeBrew landing(ServerLevel level, TowerWitch witch, byte kind) {
        WitchLargeBrew brew = ModEntityType.WITCH_LARGE_BREW.get().m_20615_(level);
        brew.m_5602_(witch);
        // Only the kind changes between calls; the other two arguments are the same each time.
        brew.setBrew(TowerWitchBrew.of(kind, (byte) 0, 0xFFFFFF));
        brew.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(brew);
        // Calling the hit handler directly makes the brew land at once, so the removal check runs
        // without any tick in between.
        brew.m_6532_(new BlockHitResult(new Vec3(0.5D, 64.0D, 0.5D), Direction.UP, new BlockPos(0, 63, 0), false));
        return brew;
    }

    private static Zombie zombieAt(ServerLevel level, double x) {
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(x, 64.0D, 0.5D);
        level.m_7967_(zombie);
        return zombie;
    }

    @Test
    void aBrewHurtsLessAtTheEdgeSparesItsThrowerAndLeavesItsPayload() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        TowerWitch witch = ModEntityType.TOWER_WITCH.get().m_20615_(level);
        witch.m_6034_(1.0D, 64.0D, 0.5D);
        level.m_7967_(witch);
        Zombie near = zombieAt(level, 0.5D);
        // far stands 1.8 blocks from the landing point and near stands on it, so far should lose
        // less health but still lose some.
        Zombie far = zombieAt(level, 2.3D);

        WitchLargeBrew poison = landing(level, witch, TowerWitchBrew.POISON);

        assertTrue(poison.m_213877_());
        assertEquals(witch.m_21233_(), witch.m_21223_());
        float nearLoss = near.m_21233_() - near.m_21223_();
        float farLoss = far.m_21233_() - far.m_21223_();
        assertTrue(nearLoss > farLoss && farLoss > 0.0F);
        // Searched within the witch's box grown by 4 blocks, which covers the landing point half a
        // block away.
        List<WitchPotionPool> pools = level.m_45976_(WitchPotionPool.class, witch.m_20191_().m_82400_(4.0D));
        assertEquals(1, pools.size());
        assertEquals(WitchPotionPool.POISON, pools.get(0).getSubType());

        // The frost brew lands on the same spot. The poison pool left earlier is a different type,
        // so it is not counted among the fields.
        landing(level, witch, TowerWitchBrew.FROST);
        List<WitchPotionField> fields = level.m_45976_(WitchPotionField.class, witch.m_20191_().m_82400_(4.0D));
        assertEquals(1, fields.size());
        assertEquals(WitchPotionField.FROST, fields.get(0).getSubType());
    }
}
