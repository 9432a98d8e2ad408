/*
 * Shoots a fang trap arrow from a zombie straight down onto a stone floor and checks the single
 * FangTrap it leaves behind. The trap must be owned by the shooter, sit in the block above the one
 * the arrow struck, and carry the arrow's extra damage and flame as levels. The arrow comes from
 * the ammo item's own arrow-making method, and the instanceof check confirms that this item yields
 * a FangTrapArrow.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.util.FangTrap;
import com.jaldatix.goetyawaken.common.items.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class FangTrapArrowTest {
    @Test
    void aFangTrapArrowStrikingTheGroundLeavesItsShootersTrapWithItsPowerAndFlame() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // A 17 by 17 stone floor at y 63 gives the arrow ground to strike. Dropped from x 4.5, the
        // arrow hits the block at (4, 63, 0), and the trap is expected just above it at (4, 64,
        // 0).
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        Zombie shooter = new Zombie(EntityType.f_20501_, level);
        shooter.m_21557_(true);
        shooter.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(shooter);
        ItemStack ammo = new ItemStack(ModItems.FANG_TRAP_ARROW.get());
        AbstractArrow arrow = ((ArrowItem) ammo.m_41720_()).m_6394_(level, ammo, shooter);
        assertTrue(arrow instanceof FangTrapArrow);
        // 3.0 damage is one level above the base 2, and 250 ticks of flame are two levels
        arrow.m_36781_(3.0D);
        arrow.m_20254_(250);
        arrow.m_6034_(4.5D, 66.0D, 0.5D);
        arrow.m_20334_(0.0D, -1.0D, 0.0D);
        level.m_7967_(arrow);

        // Ticks until the arrow is removed, capped at 20 so that an arrow which never lands fails
        // the next assertion instead of looping.
        for (int i = 0; i < 20 && !arrow.m_213877_(); i++) {
            level.tick(() -> true);
        }
        assertTrue(arrow.m_213877_());
        List<FangTrap> traps = level.m_6443_(FangTrap.class, new AABB(-8, 60, -8, 8, 70, 8), t -> true);
        assertEquals(1, traps.size());
        FangTrap trap = traps.get(0);
        assertSame(shooter, trap.m_269323_());
        assertEquals(new BlockPos(4, 64, 0), trap.m_20183_());
        // Following the comment above, the expected extra damage is 3.0 minus the base of 2, which
        // is 1, and the 250 flame ticks read as burning level 2.
        assertEquals(1.0F, trap.getExtraDamage(), 1.0E-4F);
        assertEquals(2, trap.getBurning());
    }
}
