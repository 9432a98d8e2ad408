/*
 * Spawns fang attack patterns for a caster, either as straight lines or as columns of fangs. Both
 * fan out across three directions, at the aim and 30 degrees to either side, using the shared
 * spread constant. spawnLine rotates the target point around the caster and passes a precomputed
 * offset pattern to WandUtil. spawnColumns places fangs at growing radii along each direction.
 */
package com.jaldatix.goetyawaken.common.magic;

import com.Polarice3.Goety.utils.WandUtil;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class FangArtFangs {
    /**
     * 0.5235988 radians is 30 degrees, so side indices -1, 0 and 1 aim at -30, 0 and +30 degrees.
     */
    public static final float COLUMN_SPREAD = 0.5235988F;
    private static final int LINE_LENGTH = 16;
    /**
     * Built once; createLine(16) yields pairs (0,0), (1,-1), (2,0), (3,-1) and so on, alternating
     * the second value.
     */
    private static final int[][] EXTENDED_LINE = createLine(LINE_LENGTH);

    private FangArtFangs() {}

    /**
     * 直线攻击 - 朝目标方向生成左、中、右 3 条尖牙直线
     */
    public static void spawnLine(LivingEntity owner, Vec3 target) {
        Vec3 origin = owner.m_20182_();
        
        // 生成 3 条直线（左、中、右）
        for (int i = -1; i <= 1; i++) {
            Vec3 rotatedTarget = rotate(origin, target, i * COLUMN_SPREAD);
            WandUtil.spawnFangPattern(owner, EXTENDED_LINE, rotatedTarget, 1, 0, 0, false, 0);
        }
    }

    public static void spawnColumns(LivingEntity owner, Vec3 target, int rows, int damage, int delay, boolean leaping, int leapDistance) {
        double minY = Math.min(target.m_7098_(), owner.m_20186_());
        // The Y range spans both heights plus one block above the higher.
        double maxY = Math.max(target.m_7098_(), owner.m_20186_()) + 1.0D;
        float baseYaw = (float)Mth.m_14136_(target.m_7094_() - owner.m_20189_(), target.m_7096_() - owner.m_20185_());

        for (int side = -1; side <= 1; side++) {
            float yaw = baseYaw + side * COLUMN_SPREAD;
            for (int row = 0; row < rows; row++) {
                // Rows 0, 1 and 2 sit at radii 1.25, 2.5 and 3.75; rows of zero or less spawn
                // nothing.
                double radius = 1.25D * (row + 1);
                WandUtil.spawnFangs(owner,
                    owner.m_20185_() + (double)Mth.m_14089_(yaw) * radius,
                    owner.m_20189_() + (double)Mth.m_14031_(yaw) * radius,
                    minY, maxY, yaw, row, damage, delay, leaping, leapDistance);
            }
        }
    }

    private static Vec3 rotate(Vec3 origin, Vec3 target, float angle) {
        double dx = target.f_82479_ - origin.f_82479_;
        double dz = target.f_82481_ - origin.f_82481_;
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // Standard XZ-plane rotation about origin, keeping target Y; an offset of (1,0) turned by
        // 30 degrees becomes about (0.866, 0.5).
        return new Vec3(origin.f_82479_ + dx * cos - dz * sin, target.f_82480_, origin.f_82481_ + dx * sin + dz * cos);
    }

    private static int[][] createLine(int length) {
        int[][] line = new int[length][2];
        for (int i = 0; i < length; i++) {
            line[i][0] = i;
            line[i][1] = i % 2 == 0 ? 0 : -1;
        }
        return line;
    }
}
