/*
 * Turns each fang-master spell into concrete placements around a caster. cast picks a pattern by
 * spell, and each geometric pattern builds a list of FangSpawn points that is handed to the
 * caster's enqueue in one batch. The other spells work differently: they place traps or spikes
 * through the caster, or put projectiles, summons, serpents or a vortex straight into the level.
 * Most patterns take their orientation from the horizontal direction from the caster to its
 * current target, and they return without effect when there is no target. The caster's difficulty
 * scales counts and thresholds; serpentWave and spawnShadowFangs are public entry points separate
 * from cast.
 */
package com.jaldatix.goetyawaken.common.entities.ai.fangmaster;

import com.Polarice3.Goety.common.entities.ally.illager.raider.AllyVex;
import com.Polarice3.Goety.common.entities.projectiles.SwordProjectile;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.TormentorServant;
import com.jaldatix.goetyawaken.common.entities.util.FangSerpent;
import com.jaldatix.goetyawaken.common.entities.util.FangTrap;
import com.jaldatix.goetyawaken.common.entities.util.FangVortex;
import com.jaldatix.goetyawaken.common.entities.util.ShadowFang;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * 牙魔法师各法术的坐标规划。
 *
 */
public final class FangMasterPatterns {

    /**
     * Only static methods are provided, so no instances are made.
     */
    private FangMasterPatterns() {
    }

    public static void cast(FangMasterCaster caster, FangMasterSpell spell) {
        // Nothing is placed when the mob's level reports f_46443_, so every pattern below runs
        // only when that flag is false.
        if (caster.mob().m_9236_().f_46443_) {
            return;
        }
        // NONE and SHADOW_FANG reach the empty default branch; shadow fangs are produced only
        // through spawnShadowFangs.
        switch (spell) {
            case RING -> ring(caster);
            case LINE -> line(caster);
            case FLOWER -> flower(caster);
            case SOW -> sow(caster);
            case HARVEST -> harvest(caster);
            case SWORD -> sword(caster);
            case VEX -> vex(caster);
            case SERPENT -> serpent(caster);
            case TRIDENT -> trident(caster);
            case SQUARE -> square(caster);
            case TRIANGLE -> triangle(caster);
            case VORTEX -> vortex(caster);
            case CONVERGE -> converge(caster);
            case SPIKES -> spikes(caster);
            default -> {
            }
        }
    }

    /**
     * Three concentric rings of ten fangs around the caster, each ring turned 22.5° further than
     * the one inside it, with outer rings warming up later. Example: r=1, i=0 gives angle 22.5°,
     * radius 4.4 and warmup 20.
     */
    private static void ring(FangMasterCaster c) {
        Mob m = c.mob();
        final double[] radius = { 1.8D, 4.4D, 7.0D };
        final int[] warmup = { 18, 20, 22 };
        final double ox = m.m_20185_(), oz = m.m_20189_(), oy = m.m_20186_();
        List<FangSpawn> list = new ArrayList<>(30);
        for (int r = 0; r < 3; r++) {
            for (int i = 0; i < 10; i++) {
                double a = Math.toRadians(r * 22.5D + i * 36.0D);
                double x = ox + Math.cos(a) * radius[r];
                double z = oz + Math.sin(a) * radius[r];
                // Adding π + π/2 to the radial angle gives a yaw perpendicular to the radius, so
                // each fang faces along the ring.
                list.add(new FangSpawn(x, z, oy, (float) (a + Math.PI + Math.PI / 2D), warmup[r], false, -1));
            }
        }
        c.enqueue(list);
    }

    /**
     * Lays 32 fangs along the target direction, one block further per index and alternating 0.6
     * blocks to either side. Warmup equals the index, so the line runs outward one tick per block.
     * Example: i=3 is 3 blocks ahead, -0.6 sideways, with warmup 3.
     */
    private static void line(FangMasterCaster c) {
        Mob m = c.mob();
        LivingEntity target = m.m_5448_();
        if (target == null) {
            return;
        }
        float angle = (float) Mth.m_14136_(target.m_20189_() - m.m_20189_(),
                target.m_20185_() - m.m_20185_());
        double dx = Mth.m_14089_(angle);
        double dz = Mth.m_14031_(angle);
        // (px, pz) is the forward unit vector turned a quarter turn, used for sideways offsets
        // here and in the later patterns.
        double px = -dz;
        double pz = dx;
        double oy = m.m_20186_();
        List<FangSpawn> list = new ArrayList<>(32);
        for (int i = 0; i < 32; i++) {
            boolean left = i % 2 == 0;
            double side = left ? 0.6D : -0.6D;
            double x = m.m_20185_() + dx * i + px * side;
            double z = m.m_20189_() + dz * i + pz * side;
            double twist = left ? -Math.PI / 2D : Math.PI / 2D;
            list.add(new FangSpawn(x, z, oy, (float) (angle + twist), i, true, -1));
        }
        c.enqueue(list);
    }

    /**
     * Centred on the target rather than the caster. The centre fang has no warmup, the six outer
     * petals at radius 5 (offset 30°) come at tick 9, and the inner six at radius 2.2 come last at
     * tick 18.
     */
    private static void flower(FangMasterCaster c) {
        Mob m = c.mob();
        LivingEntity target = m.m_5448_();
        if (target == null) {
            return;
        }
        final double cx = target.m_20185_(), cz = target.m_20189_(), oy = target.m_20186_();
        float face = (float) Mth.m_14136_(m.m_20189_() - cz, m.m_20185_() - cx);
        List<FangSpawn> list = new ArrayList<>(13);
        // 中心 warmup0：立即在目标脚下出现
        list.add(new FangSpawn(cx, cz, oy, face + (float) (Math.PI / 2D), 0, true, -1));
        for (int i = 0; i < 6; i++) { // 内层
            double a = Math.toRadians(i * 60.0D);
            double x = cx + Math.cos(a) * 2.2D, z = cz + Math.sin(a) * 2.2D;
            list.add(new FangSpawn(x, z, oy, (float) (a + Math.PI / 2D), 18, false, -1));
        }
        for (int i = 0; i < 6; i++) { // 外瓣
            double a = Math.toRadians(30.0D + i * 60.0D);
            double x = cx + Math.cos(a) * 5.0D, z = cz + Math.sin(a) * 5.0D;
            list.add(new FangSpawn(x, z, oy, (float) (a + Math.PI + Math.PI / 2D), 9, true, -1));
        }
        c.enqueue(list);
    }

    /**
     * Twenty rows of three fangs at sideways offsets -2.5, 0 and 2.5, with the row index used as
     * both forward distance and warmup.
     */
    private static void trident(FangMasterCaster c) {
        Mob m = c.mob();
        LivingEntity target = m.m_5448_();
        if (target == null) {
            return;
        }
        float angle = (float) Mth.m_14136_(target.m_20189_() - m.m_20189_(),
                target.m_20185_() - m.m_20185_());
        double dx = Mth.m_14089_(angle);
        double dz = Mth.m_14031_(angle);
        double px = -dz;
        double pz = dx;
        double oy = m.m_20186_();
        double[] offsets = { -2.5D, 0.0D, 2.5D };
        List<FangSpawn> list = new ArrayList<>(20 * offsets.length);
        for (int row = 0; row < 20; row++) {
            double fwd = row;
            // 三列并排，相邻两行侧向交错
            double stagger = row % 2 == 0 ? 0.0D : -1.0D;
            for (double offs : offsets) {
                double side = offs + stagger;
                double x = m.m_20185_() + dx * fwd + px * side;
                double z = m.m_20189_() + dz * fwd + pz * side;
                list.add(new FangSpawn(x, z, oy, angle, row, true, -1));
            }
        }
        c.enqueue(list);
    }

    /**
     * Walks a square-wave path toward the target and drops a fang every 1.5 blocks along it. With
     * a=2.4 and b=2.0, one period is 4 + 2·4.8 = 13.6 blocks of path, and half = (int)(13.6·5/1.5)
     * = 45 points.
     */
    private static void square(FangMasterCaster c) {
        Mob m = c.mob();
        LivingEntity target = m.m_5448_();
        if (target == null) {
            return;
        }
        float angle = (float) Mth.m_14136_(target.m_20189_() - m.m_20189_(),
                target.m_20185_() - m.m_20185_());
        double dx = Mth.m_14089_(angle);
        double dz = Mth.m_14031_(angle);
        double px = -dz;
        double pz = dx;
        double oy = m.m_20186_();
        double a = 2.4D, b = 2.0D; // 横向半幅 / 前进步长
        double lenS = a * 2.0D, lenL = b * 2.0D;
        double perim = b * 2.0D + lenS * 2.0D; // 一个方波周期的路径长度
        int density = 5;
        double spacing = 1.5D;
        int half = (int) (perim * density / spacing);
        // 沿目标方向走方波折线，按 spacing 等距取点
        List<double[]> well = new ArrayList<>(half);
        for (int i = 0; i < half; i++) {
            double d = i * spacing;
            // Each lap advances lenL = 2b = 4 blocks forward. The four branches are: forward at
            // +a, across to -a, forward at -a, and back to +a.
            int lap = (int) (d / perim);
            double off = d - lap * perim;
            double lx, lz;
            // Example: i=3 gives d=4.5, lap 0 and off 4.5, which falls in the second branch, so
            // lx=2 and lz=2.4-2.5=-0.1.
            if (off < b) {
                lx = lap * lenL + off; lz = a;
            } else if (off < b + lenS) {
                lx = lap * lenL + b; lz = a - (off - b);
            } else if (off < b + lenS + b) {
                lx = lap * lenL + b + (off - b - lenS); lz = -a;
            } else {
                lx = (lap + 1) * lenL; lz = -a + (off - b - lenS - b);
            }
            well.add(new double[] { m.m_20185_() + dx * lx + px * lz,
                    m.m_20189_() + dz * lx + pz * lz });
        }
        List<FangSpawn> list = new ArrayList<>(well.size());
        for (int i = 0; i < well.size(); i++) {
            double[] p = well.get(i);
            // Yaw follows the local path direction, and warmup equals the point index, so the wave
            // is traced one point per tick.
            list.add(new FangSpawn(p[0], p[1], oy, pathYaw(well, i), i, false, -1));
        }
        c.enqueue(list);
    }

    /** 沿目标方向铺出的三角波折线 */
    private static void triangle(FangMasterCaster c) {
        Mob m = c.mob();
        LivingEntity target = m.m_5448_();
        if (target == null) {
            return;
        }
        float angle = (float) Mth.m_14136_(target.m_20189_() - m.m_20189_(),
                target.m_20185_() - m.m_20185_());
        double dx = Mth.m_14089_(angle);
        double dz = Mth.m_14031_(angle);
        double px = -dz;
        double pz = dx;
        double oy = m.m_20186_();
        double w = 1.5278874536821954D;
        int total = 12 * 3;
        List<double[]> well = new ArrayList<>(total);
        for (int i = 0; i < total; i++) {
            // asin(sin(x)) turns the sine into a triangle wave, bounded by w·π/2 either side, with
            // a period of 4 blocks. The 36 points at 0.5-block steps cover 18 blocks, which is 4.5
            // periods. Example: i=2 gives d=1 and a peak lz of w·π/2.
            double d = i * 0.5D, lz = w * Math.asin(Math.sin(2.0D * Math.PI * d / 4.0D));
            well.add(new double[] { m.m_20185_() + dx * d + px * lz,
                    m.m_20189_() + dz * d + pz * lz });
        }
        List<FangSpawn> list = new ArrayList<>(total);
        for (int i = 0; i < total; i++) {
            double[] p = well.get(i);
            // Warmup cycles through 15 to 21 every seven points instead of rising along the path.
            list.add(new FangSpawn(p[0], p[1], oy, pathYaw(well, i), 15 + i % 7, false, -1));
        }
        c.enqueue(list);
    }

    /**
     * Places 3 + difficulty spokes, evenly spaced around the target and starting from the
     * caster-to-target direction. Each spoke has ten fangs closing in from 9.0 to 2.7 blocks.
     * Warmup 15 + d makes the far end appear first. Example: difficulty 2 gives 5 spokes 72°
     * apart, for 50 fangs in total.
     */
    private static void converge(FangMasterCaster c) {
        Mob m = c.mob();
        LivingEntity target = m.m_5448_();
        if (target == null) {
            return;
        }
        int difficulty = c.difficulty();
        int count = 3 + difficulty;
        final boolean dungeon = difficulty >= 3;
        float base = (float) Mth.m_14136_(target.m_20189_() - m.m_20189_(),
                target.m_20185_() - m.m_20185_());
        double tx = target.m_20185_(), tz = target.m_20189_(), oy = target.m_20186_();
        final int depth = 10;
        List<FangSpawn> list = new ArrayList<>(count * depth);
        for (int i = 0; i < count; i++) {
            double a = base + i * (Math.PI * 2.0D / count);
            for (int d = 0; d < depth; d++) {
                double dist = 9.0D - d * 0.7D; // 由远及近汇聚
                double x = tx + Math.cos(a) * dist, z = tz + Math.sin(a) * dist;
                // Difficulty 3 or higher is passed as the master flag of every fang.
                list.add(new FangSpawn(x, z, oy, (float) (a + Math.PI + Math.PI / 2D), 15 + d, dungeon, -1));
            }
        }
        c.enqueue(list);
    }

    /** 路径在第 i 点处的切向朝向。 */
    private static float pathYaw(List<double[]> pts, int i) {
        // Uses the segment from point n-1 to point n. For most points this is the heading toward
        // the next point; the last point reuses the final segment. Example: for i=0 the segment is
        // 0→1. A single-point list compares point 0 with itself.
        int n = Math.min(i + 1, pts.size() - 1);
        double[] a = pts.get(Math.max(0, n - 1)), b = pts.get(n);
        return (float) Mth.m_14136_(b[1] - a[1], b[0] - a[0]);
    }

    /** 以施法者为中心的数条螺旋尖刺，由远及近伸出 */
    private static void spikes(FangMasterCaster c) {
        Mob m = c.mob();
        // Integer division gives 3 rays at difficulty 0, 4 at 1 and 2, 5 at 3 and 4, and 6 at 5.
        int rays = 3 + (c.difficulty() + 1) / 2;
        double start = m.m_217043_().m_188501_() * Math.PI * 2.0D; // 随机起始角
        for (int r = 0; r < rays; r++) {
            double base = start + r * (Math.PI * 2.0D / rays);
            for (int s = 0; s < 15; s++) {
                // The angle turns by 0.22 rad per step while the distance shrinks from 9.0 to 3.4,
                // which bends each ray into a spiral. The delay 8 + s brings the far tip out
                // first.
                double a = base + s * 0.22D;
                double dist = 9.0D - s * 0.4D; // 由远处向近身伸出
                c.placeSpike(m.m_20185_() + Math.cos(a) * dist, m.m_20189_() + Math.sin(a) * dist,
                        m.m_20186_(), (float) (a + Math.PI / 2D), 8 + s);
            }
        }
    }

    /**
     * Eight traps at 45° steps on a 3.3-block circle around the caster. Unlike the FangSpawn yaws,
     * this yaw is passed in degrees.
     */
    private static void sow(FangMasterCaster c) {
        Mob m = c.mob();
        for (int i = 0; i < 8; i++) {
            double a = Math.toRadians(i * 45.0D);
            double x = m.m_20185_() + Math.cos(a) * 3.3D;
            double z = m.m_20189_() + Math.sin(a) * 3.3D;
            float yaw = (float) Math.toDegrees(a) - 90.0F;
            c.placeTrap(x, z, m.m_20186_(), yaw);
        }
    }

    /**
     * Closes every FangTrap within 48 blocks whose m_269323_ is this mob, which pairs with the
     * traps laid by sow.
     */
    private static void harvest(FangMasterCaster c) {
        Mob m = c.mob();
        for (FangTrap trap : m.m_9236_().m_6443_(FangTrap.class,
                m.m_20191_().m_82400_(48.0D), t -> t.m_269323_() == m)) {
            trap.forceClose(0);
        }
    }

    /**
     * Throws three SwordProjectiles at -12°, 0° and +12° around the target direction. It uses the
     * held item, or Items.f_42388_ when the held stack is empty.
     */
    private static void sword(FangMasterCaster c) {
        Mob m = c.mob();
        LivingEntity target = m.m_5448_();
        if (target == null) {
            return;
        }
        ItemStack weapon = m.m_21205_();
        if (weapon.m_41619_()) {
            weapon = new ItemStack(Items.f_42388_);
        }
        float base = (float) Mth.m_14136_(target.m_20189_() - m.m_20189_(),
                target.m_20185_() - m.m_20185_());
        double dx = target.m_20185_() - m.m_20185_();
        double dz = target.m_20189_() - m.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        for (int i = -1; i <= 1; i++) {
            float a = base + i * (float) Math.toRadians(12.0D);
            SwordProjectile sword = new SwordProjectile(m, m.m_9236_(), weapon);
            sword.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            double vy = target.m_20227_(1.0D / 3.0D) - sword.m_20186_();
            // The horizontal components are scaled by the distance, and the vertical component
            // aims at one third of the target's height plus a 0.2·dist lift.
            sword.m_6686_(Math.cos(a) * dist, vy + dist * 0.2D, Math.sin(a) * dist, 1.6F, 0.0F);
            if (!m.m_21574_().m_148306_(target)) {
                sword.m_36790_(true);
            }
            m.m_9236_().m_7967_(sword);
        }
        m.m_5496_(SoundEvents.f_11821_, 1.0F, 1.0F);
    }

    /**
     * At difficulty 5 and above this summons difficulty-1 TormentorServants. Otherwise it summons
     * 2 vexes at difficulty 0 or below and 3 at any other difficulty. Summons sit on a 2-block
     * ring, rounded to whole blocks, starting from the caster's yaw converted from degrees to
     * radians. Example: difficulty 5 gives 4 servants 90° apart.
     */
    private static void vex(FangMasterCaster c) {
        Mob m = c.mob();
        if (!(m.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        int difficulty = c.difficulty();
        boolean useServant = difficulty >= 5;
        int count = useServant ? difficulty - 1 : (difficulty <= 0 ? 2 : 3);
        float base = m.m_146908_() * 0.017453292F;
        for (int i = 0; i < count; i++) {
            double a = base + i * (Math.PI * 2.0D / count);
            BlockPos pos = m.m_20183_().m_7918_(
                    (int) Math.round(Math.cos(a) * 2.0D), 0, (int) Math.round(Math.sin(a) * 2.0D));
            if (useServant) {
                TormentorServant s = new TormentorServant(ModEntityType.TORMENTOR_SERVANT.get(), level);
                s.setTrueOwner(m);
                s.m_20035_(pos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(s);
                s.setLimitedLife(400);
                // The damage attribute's base is overwritten only when the attribute exists on the
                // entity.
                if (s.m_21051_(Attributes.f_22281_) != null) {
                    s.m_21051_(Attributes.f_22281_).m_22100_(c.summonDamage());
                }
                s.m_6518_(level, level.m_6436_(pos), MobSpawnType.MOB_SUMMONED, null, null);
                if (m.m_5448_() != null) {
                    s.m_6710_(m.m_5448_());
                }
                level.m_7967_(s);
            } else {
                spawnVex(c, level, pos);
            }
        }
    }

    /** 按 wave 索引召唤 vex */
    private static final int[] SERPENT_VEX_WAVES = { 13, 17, 30, 34 };

    public static void serpentWave(FangMasterCaster c, int wave) {
        Mob m = c.mob();
        if (!(m.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Example: difficulty 1 gives a limit of 2, so waves 13 and 17 spawn a vex and waves 30
        // and 34 do nothing.
        int limit = Math.min(SERPENT_VEX_WAVES.length, 1 + c.difficulty()); // 1/2/3/4/4/4
        for (int i = 0; i < limit; i++) {
            if (SERPENT_VEX_WAVES[i] != wave) {
                continue;
            }
            // Random offset of -2 to 2 blocks in x and z, one block up. The return after a match
            // caps each call at one vex.
            spawnVex(c, level, m.m_20183_().m_7918_(m.m_217043_().m_188503_(5) - 2, 1, m.m_217043_().m_188503_(5) - 2));
            m.m_5496_(SoundEvents.f_11862_, 0.6F, 1.4F);
            return;
        }
    }

    /**
     * Builds one vex bound to its spawn block, with a limited life of 400, the caster's summon
     * damage and the caster's current target.
     */
    private static void spawnVex(FangMasterCaster c, ServerLevel level, BlockPos pos) {
        Mob m = c.mob();
        AllyVex vex = new AllyVex(com.Polarice3.Goety.common.entities.ModEntityType.VEX_SERVANT.get(), level);
        vex.setTrueOwner(m);
        vex.m_20035_(pos, 0.0F, 0.0F);
        vex.setBoundOrigin(pos);
        vex.setLimitedLife(400);
        if (vex.m_21051_(Attributes.f_22281_) != null) {
            vex.m_21051_(Attributes.f_22281_).m_22100_(c.summonDamage());
        }
        vex.m_6518_(level, level.m_6436_(pos), MobSpawnType.MOB_SUMMONED, null, null);
        if (m.m_5448_() != null) {
            vex.m_6710_(m.m_5448_());
        }
        level.m_7967_(vex);
    }

    /**
     * The count array is indexed by difficulty, so difficulty has to be 0 to 5. Serpents are
     * spread evenly around a random start angle at 1.6 blocks from the caster, and each one is
     * delayed 8 ticks after the previous.
     */
    private static void serpent(FangMasterCaster c) {
        Mob m = c.mob();
        if (!(m.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        boolean dungeon = c.difficulty() >= 3;
        int[] count = { 2, 3, 3, 4, 4, 4 };
        int n = count[c.difficulty()];
        float base = m.m_217043_().m_188501_() * 6.2831855F;
        for (int i = 0; i < n; i++) {
            double a = base + i * (Math.PI * 2.0D / n);
            FangSerpent serpent = new FangSerpent(level, m, c.extraDamage(), c.trapExtraDamage());
            serpent.setDungeonFangs(dungeon);
            serpent.m_6034_(m.m_20185_() + Math.cos(a) * 1.6D, m.m_20186_(),
                    m.m_20189_() + Math.sin(a) * 1.6D);
            float yaw = (float) Math.toDegrees(a);
            serpent.m_146922_(yaw);
            // Writing the same yaw to f_19859_ as well keeps both yaw fields equal from the first
            // tick.
            serpent.f_19859_ = yaw;
            serpent.setDelayTicks(i * 8);
            level.m_7967_(serpent);
        }
    }

    private static void vortex(FangMasterCaster c) {
        Mob m = c.mob();
        if (!(m.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Any vortex this mob already owns within 48 blocks is discarded first, so a recast
        // replaces it instead of stacking.
        for (FangVortex old : level.m_6443_(FangVortex.class, m.m_20191_().m_82400_(48.0D),
                v -> v.getOwner() == m)) {
            old.m_146870_();
        }
        FangVortex vortex = new FangVortex(level, m, c.extraDamage());
        // The dungeon flag starts at difficulty 4 here, one step later than serpent and converge.
        vortex.setDungeonFangs(c.difficulty() >= 4);
        vortex.m_6034_(m.m_20185_(), m.m_20186_(), m.m_20189_());
        vortex.setBaseAngle(m.m_217043_().m_188501_() * 360.0F);
        level.m_7967_(vortex);
    }

    /** 在施法者身前朝目标方向生成一排阴影尖牙 */
    public static void spawnShadowFangs(FangMasterCaster c) {
        Mob m = c.mob();
        if (!(m.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        LivingEntity target = m.m_5448_();
        if (target == null) {
            return;
        }
        int[] count = { 1, 2, 2, 3, 3, 4 }; // 按难度的数量
        int n = count[c.difficulty()];
        double a = Mth.m_14136_(target.m_20189_() - m.m_20189_(), target.m_20185_() - m.m_20185_());
        double dx = Math.cos(a), dz = Math.sin(a);
        for (int i = 0; i < n; i++) {
            double side = (i - (n - 1) / 2.0D) * 0.8D; // 贴身朝面前排开
            double x = m.m_20185_() + dx * 1.6D - dz * side;
            double z = m.m_20189_() + dz * 1.6D + dx * side;
            // 扫到脚下地面，没有则跳过该根（不往空气上竖尖牙）
            double drop = shadowFangGroundY(level, x, z, m.m_20186_());
            if (Double.isNaN(drop)) {
                continue;
            }
            ShadowFang fang = new ShadowFang(level, m, target, c.fangDamage(), 20 + i * 12);
            fang.setAnchor(x, drop, z);
            float yaw = (float) Math.toDegrees(a);
            fang.m_146922_(yaw);
            fang.f_19859_ = yaw;
            // A pitch of 90 is written to both pitch fields, as with the yaw above.
            fang.m_146926_(90.0F);
            fang.f_19860_ = 90.0F;
            level.m_7967_(fang);
        }
    }

    /** 返回脚下支持块顶面的绝对 Y，无则 NaN */
    private static double shadowFangGroundY(ServerLevel level, double x, double z, double refY) {
        // Checks at most four blocks downward, starting just below the block at refY + 1. Example:
        // with refY=64.0 it checks y=64, 63, 62 and 61; if 63 passes the upward-face test, it
        // returns 64.0.
        BlockPos pos = BlockPos.m_274561_(x, refY + 1.0D, z);
        for (int i = 0; i < 4; i++) {
            BlockPos below = pos.m_7495_();
            if (level.m_8055_(below).m_60783_(level, below, Direction.UP)) {
                return below.m_123342_() + 1.0D;
            }
            pos = below;
        }
        return Double.NaN;
    }

    /**
     * The yaw is in radians as computed above. The warmup is a delay in ticks, and every pattern
     * here sets lifeTicks to -1.
     */
    public record FangSpawn(double x, double z, double refY, float yaw, int warmup, boolean master, int lifeTicks) {
    }
}
