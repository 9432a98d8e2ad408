/*
 * Plays a prophet's death as a script keyed to a rising tick counter. start() runs once: it halts
 * the mob's goals and combat state, hovers it, and discards the entities it owns nearby.
 * tick(deathTicks) fires each stage when the counter reaches set values. finish() removes any
 * decorative eyes still present and plays the closing sounds and particle burst. The eye list and
 * its close-tick list are shared by the spawn, soul-flow and close steps and must stay
 * index-aligned. Several stages fire only on an exact tick, so the counter must pass through 25,
 * 55 and each halo tick; if it skips 25, the eye count stays zero and no eyes spawn.
 */
package com.jaldatix.goetyawaken.common.entities.ai.prophet;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.entities.util.FireBlastTrap;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye;
import com.jaldatix.goetyawaken.common.entities.projectiles.SulfurBeam;
import com.jaldatix.goetyawaken.common.entities.util.FireRainEntity;
import com.jaldatix.goetyawaken.common.entities.util.ProphetLightningTrap;
import com.jaldatix.goetyawaken.common.particle.RingBehavior;
import com.jaldatix.goetyawaken.common.particle.RingParticleData;
import com.jaldatix.goetyawaken.common.particle.SoulStreamParticleOption;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * 先知死亡序列：停止战斗状态、清理 owned 实体，并按 tick 推进死亡演出。
 *
 * <p>阶段时序：
 * <ul>
 *   <li>death=25 起：随机 3~5 颗装饰 RiftEye 环绕先知逐颗生成</li>
 *   <li>光环按 {@code Prophet.DEATH_HALO_BREAK_TICKS} 依次碎裂</li>
 *   <li>death=55：蓄能音效</li>
 *   <li>death=55~145：阶段1装饰眼吸出黑魂/血魂；death=55 起先知身上持续散发颗粒</li>
 *   <li>death=145 起：装饰眼逐颗关闭</li>
 *   <li>death=180：序列结束</li>
 * </ul></p>
 */
public class ProphetDeathSequence {

    // ───────────────────────────── 装饰眼本地常量 ─────────────────────────────

    /** 装饰眼生成最小间隔 tick */
    private static final int EYE_SPAWN_MIN_GAP = 3;
    /** 装饰眼生成随机间隔加成 tick */
    private static final int EYE_SPAWN_RANDOM_GAP = 3;
    /** 装饰眼关闭延迟（相对 death=145 起点）的逐颗错开量与随机加成 tick */
    private static final int EYE_CLOSE_STAGGER = 3;

    /** 装饰眼环绕半径下限 */
    private static final float EYE_RADIUS_MIN = 3.5f;
    /** 装饰眼环绕半径上限 */
    private static final float EYE_RADIUS_MAX = 4.5f;

    // ───────────────────────────── 引用 ─────────────────────────────

    private final IProphet prophet;

    // ───────────────────────────── 状态 ─────────────────────────────

    private final List<RiftEye> deathEyes = new ArrayList<>();
    /** 每颗装饰眼的关闭触发 tick（绝对 tick，相对于死亡序列起点） */
    private final List<Integer> deathEyeCloseTicks = new ArrayList<>();
    /**
     * Number of eyes to spawn, set once at tick 25; it stays zero before then, which keeps the
     * spawn step in tick inactive.
     */
    private int deathEyeCount;
    /**
     * Eyes spawned so far; spawnDeathRiftEye also uses it as the index that fixes each eye's angle
     * slot and close tick.
     */
    private int deathEyeSpawned;
    /**
     * Earliest tick at which the next eye may spawn; after each spawn it moves forward by
     * EYE_SPAWN_MIN_GAP plus a random bonus.
     */
    private int deathEyeNextSpawnTick;
    /**
     * Ring rotation in radians, drawn once at tick 25, so each death orients the ring differently
     * while the eyes stay evenly spaced from it.
     */
    private float deathEyeBaseAngle;

    public ProphetDeathSequence(IProphet prophet) {
        this.prophet = prophet;
    }

    private Mob mob() {
        return prophet.prophetMob();
    }

    // ───────────────────────────── 生命周期 ─────────────────────────────

    /**
     * 死亡序列启动钩子。
     * 本方法负责停止所有AI/攻击状态 + 清理 owned 实体。
     */
    public void start() {
        Mob mob = mob();
        prophet.prophetStopGoals();
        mob.m_6710_(null);
        mob.m_21573_().m_26573_();
        // 关闭重力，使其悬停原地
        mob.m_20242_(true);
        mob.m_5810_();
        prophet.prophetSetAnimation("idle");
        prophet.prophetCaster().resetCombatState();
        // 显式清空主手
        mob.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // The decorative eyes of this sequence spawn only from tick 25 on, so this sweep never
        // removes them.
        clearOwnedEntities();
    }

    /**
     * 每 tick 调用，由本方法内部维护阶段状态。
     *
     * @param deathTicks 当前 deathTime 计数
     * @return 是否已结束
     */
    public boolean tick(int deathTicks) {
        Mob mob = mob();

        // 阶段 death=25：初始化装饰眼生成状态
        if (deathTicks == 25) {
            this.deathEyeCount = 3 + mob.m_217043_().m_188503_(3);
            this.deathEyeSpawned = 0;
            // Setting 25 here lets the first eye spawn on this same tick, because the spawn check
            // below runs after this block.
            this.deathEyeNextSpawnTick = 25;
            this.deathEyeBaseAngle = mob.m_217043_().m_188501_() * 6.2831855f;
            this.deathEyes.clear();
            // Both lists are cleared together so that index i in each keeps referring to the same
            // eye.
            this.deathEyeCloseTicks.clear();
        }

        // 阵列生成：按间隔逐颗生成装饰眼
        if (deathEyeSpawned < deathEyeCount && deathTicks >= deathEyeNextSpawnTick) {
            spawnDeathRiftEye(deathEyeSpawned);
            deathEyeSpawned++;
            deathEyeNextSpawnTick = deathTicks + EYE_SPAWN_MIN_GAP + mob.m_217043_().m_188503_(EYE_SPAWN_RANDOM_GAP);
        }

        // 光环碎裂（按碎裂时间表依次碎裂）
        for (int i = 0; i < Prophet.DEATH_HALO_BREAK_TICKS.length; i++) {
            if (deathTicks == Prophet.DEATH_HALO_BREAK_TICKS[i]) {
                breakHaloEffects(i);
            }
        }

        // 阶段 death=55：蓄能音效
        if (deathTicks == 55) {
            mob.m_5496_(ModSounds.SHOCK_CAST.get(), 1.5f, 0.6f);
        }

        // 阶段 death=55~145：阶段1眼睛吸出魂流 + 先知身上持续散发颗粒
        if (deathTicks >= 55 && deathTicks <= 145) {
            sendDeathEyeFlow(deathTicks);
        }
        if (deathTicks >= 55) {
            sendDeathMotes(deathTicks);
        }

        // 阶段 death=145+：装饰眼逐颗关闭
        if (deathTicks >= 145) {
            updateDeathEyeClose(deathTicks);
        }

        // 阶段 death=180：结束
        return deathTicks >= 180;
    }

    /** 死亡结束：清理残留装饰眼 + 死亡音效 + finale爆发。 */
    public void finish() {
        // 确保所有装饰眼都被清理
        for (RiftEye eye : deathEyes) {
            // Only eyes not yet removed are discarded; both lists are then emptied, so a second
            // call to finish does no further eye work.
            if (!eye.m_213877_()) {
                eye.m_146870_();
            }
        }
        deathEyes.clear();
        deathEyeCloseTicks.clear();

        Mob mob = mob();
        // Each pitch uses the difference of two random draws: with draws 0.8 and 0.3, the first
        // pitch is (1 + 0.5 × 0.2) × 0.7 = 0.77 and the second is 0.5 × 0.2 + 1 = 1.1.
        mob.m_5496_(SoundEvents.f_11913_, 4.0f, (1.0f + (mob.m_217043_().m_188501_() - mob.m_217043_().m_188501_()) * 0.2f) * 0.7f);
        mob.m_5496_(ModSounds.APOSTLE_DEATH.get(), 5.0f, (mob.m_217043_().m_188501_() - mob.m_217043_().m_188501_()) * 0.2f + 1.0f);

        // The sounds above play on either side, but the particle burst needs a ServerLevel.
        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            deathFinaleBurst(serverLevel);
        }
    }

    /** 清理 64 格范围内本mob拥有的实体（IOwned/beam/RiftEye/FireRain/LightningTrap/FireBlastTrap/投射物）。 */
    private void clearOwnedEntities() {
        Mob mob = mob();
        // Each entity in the 64-block area that isOwnedEntity accepts is discarded at once.
        for (Entity entity : mob.m_9236_().m_6249_(mob, mob.m_20191_().m_82400_(64.0), this::isOwnedEntity)) {
            entity.m_146870_();
        }
    }

    /**
     * Ownership is an identity check against this mob, and the first matching type decides the
     * result: an entity that is both IOwned and a Projectile is judged only by getTrueOwner. Any
     * other type returns false and is kept.
     */
    private boolean isOwnedEntity(Entity entity) {
        Mob mob = mob();
        if (entity instanceof IOwned owned) {
            return owned.getTrueOwner() == mob;
        }
        if (entity instanceof SulfurBeam b) {
            return b.getOwnerEntity() == mob;
        }
        if (entity instanceof RiftEye r) {
            return r.getOwnerEntity() == mob;
        }
        if (entity instanceof FireRainEntity f) {
            return f.isOwnedBy(mob);
        }
        if (entity instanceof ProphetLightningTrap lt) {
            return lt.m_269323_() == mob;
        }
        if (entity instanceof FireBlastTrap ft) {
            return ft.getOwner() == mob;
        }
        if (entity instanceof Projectile proj) {
            return proj.m_19749_() == mob;
        }
        return false;
    }

    // ───────────────────────────── 内部子机制 ─────────────────────────────

    /**
     * 生成一颗装饰眼。位置：均匀环绕先知，半径 3.5~4.5 m，高度在先知脚下 +0.1~5.5 m 内随机。
     */
    private void spawnDeathRiftEye(int index) {
        Mob mob = mob();
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) return;

        // The divisor is never zero here, because tick calls this only while deathEyeSpawned <
        // deathEyeCount. With 4 eyes the slots are about 1.571 rad apart, and a jitter draw of 0.9
        // shifts the slot by 0.4 × 0.35 = 0.14 rad.
        float spacing = 6.2831855f / (float) deathEyeCount;
        float jitter = (mob.m_217043_().m_188501_() - 0.5f) * 0.35f;
        float angle = deathEyeBaseAngle + index * spacing + jitter;
        // The radius is EYE_RADIUS_MIN plus a draw scaled by the 1.0 span; a draw of 0.5 gives
        // 4.0.
        double radius = EYE_RADIUS_MIN + mob.m_217043_().m_188500_() * (EYE_RADIUS_MAX - EYE_RADIUS_MIN);
        double x = mob.m_20185_() + Math.cos(angle) * radius;
        // Y 在基准 +0.1 上随机（高度落在 0.1~5.5m 范围）
        double y = mob.m_20186_() + 0.1 + mob.m_217043_().m_188500_() * 5.4;
        double z = mob.m_20189_() + Math.sin(angle) * radius;

        RiftEye eye = new RiftEye(ModEntityType.RIFT_EYE.get(), serverLevel);
        eye.m_6034_(x, y, z);
        eye.setOwner(mob);
        Vec3 dir = mob.m_146892_().m_82546_(eye.m_20182_());
        // When the vector's m_82556_ value falls below 1.0E-6, the eye faces straight up, so it is
        // never given a near-zero direction.
        eye.setFacingDir(dir.m_82556_() < 1.0E-6 ? new Vec3(0, 1, 0) : dir);
        // 标记为装饰眼
        eye.setDecorative(true);
        serverLevel.m_7967_(eye);

        deathEyes.add(eye);
        // The close tick is 145 + index × 3 + a random bonus; index 2 with a bonus of 1 closes at
        // 152, so later eyes tend to close later. Both lists grow only on this path, which keeps
        // them aligned, and the early return above adds to neither.
        int closeTick = 145 + index * EYE_CLOSE_STAGGER + mob.m_217043_().m_188503_(EYE_CLOSE_STAGGER);
        deathEyeCloseTicks.add(closeTick);
    }

    /**
     * 单块光环碎裂效果：黑/血红尘埃爆散 + 法术粒子 + 碎裂声。
     */
    private void breakHaloEffects(int haloIdx) {
        Mob mob = mob();
        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            // The position is taken for halo haloIdx with a second argument of 0f.
            Vec3 pos = prophet.prophetHaloWorldPos(haloIdx, 0f);

            // 黑魂爆炸（碎裂散发）
            Vector3f soulBlack = new Vector3f(0.05f, 0.02f, 0.02f);
            Vector3f soulRed = new Vector3f(
                    ColorUtil.DARK_RED.red(), ColorUtil.DARK_RED.green(), ColorUtil.DARK_RED.blue());
            // Sends 12 near-black bursts and then 8 dark-red bursts from the halo point, each with
            // per-axis values of (draw − 0.5) × 0.35.
            for (int k = 0; k < 12; k++) {
                serverLevel.m_8767_(new DustParticleOptions(soulBlack, 0.8f),
                        pos.f_82479_, pos.f_82480_, pos.f_82481_, 0,
                        (mob.m_217043_().m_188500_() - 0.5) * 0.35,
                        (mob.m_217043_().m_188500_() - 0.5) * 0.35,
                        (mob.m_217043_().m_188500_() - 0.5) * 0.35, 1.0);
            }
            for (int k = 0; k < 8; k++) {
                serverLevel.m_8767_(new DustParticleOptions(soulRed, 0.8f),
                        pos.f_82479_, pos.f_82480_, pos.f_82481_, 0,
                        (mob.m_217043_().m_188500_() - 0.5) * 0.35,
                        (mob.m_217043_().m_188500_() - 0.5) * 0.35,
                        (mob.m_217043_().m_188500_() - 0.5) * 0.35, 1.0);
            }

            // 法术粒子
            serverLevel.m_8767_(ModParticleTypes.CULT_SPELL.get(),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 4,
                    0.25, 0.25, 0.25, 0.02);
        }
        // 碎裂音效（随碎片序号递增音调，使其错落有致）
        mob.m_5496_(ModSounds.WALL_DISAPPEAR.get(), 0.8f, 0.8f + 0.15f * haloIdx);
    }

    /**
     * 随机挑选阶段1的装饰眼，从先知身形内随机点发出指向该眼的魂流粒子。
     * 黑魂约 1/3，血魂约 2/3。
     */
    private void sendDeathEyeFlow(int deathTicks) {
        Mob mob = mob();
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) return;

        // 清理已移除的装饰眼引用
        for (int i = deathEyes.size() - 1; i >= 0; i--) {
            if (deathEyes.get(i).m_213877_()) {
                deathEyes.remove(i);
                if (i < deathEyeCloseTicks.size()) deathEyeCloseTicks.remove(i);
            }
        }

        // 只挑选处于阶段1的装饰眼
        List<RiftEye> soulEyes = new ArrayList<>();
        for (RiftEye e : deathEyes) {
            if (e.getStage() == 1) soulEyes.add(e);
        }
        // Nothing is emitted before any eye reaches stage 1, or after every eye has left it.
        if (soulEyes.isEmpty()) return;

        // 根据进度逐步变多
        float progress = Prophet.deathBreakupProgress(deathTicks);
        // Progress 0.6 gives 1 + (int) 1.2 = 2 streams per tick, and progress 1.0 gives 3.
        int emitCount = 1 + (int) (progress * 2.0f);
        for (int c = 0; c < emitCount; c++) {
            // Each stream picks its eye independently, so one eye can receive several streams in
            // the same tick.
            RiftEye eye = soulEyes.get(mob.m_217043_().m_188503_(soulEyes.size()));
            // 起点：先知身形内随机点
            double angle = mob.m_217043_().m_188500_() * Math.PI * 2;
            // The start point lies within half the mob's width of its centre and anywhere from its
            // feet up to its full height.
            double r = mob.m_217043_().m_188500_() * mob.m_20205_() * 0.5;
            double startX = mob.m_20185_() + Math.cos(angle) * r;
            double startZ = mob.m_20189_() + Math.sin(angle) * r;
            double startY = mob.m_20186_() + mob.m_217043_().m_188500_() * mob.m_20206_();

            // 黑约 1/3，血红约 2/3
            ColorUtil soulColor = (mob.m_217043_().m_188503_(3) == 0) ? ColorUtil.BLACK : ColorUtil.DARK_RED;
            // The second argument grows with progress; for example, progress 0.6 gives 10 + (int)
            // 1.8 = 11.
            serverLevel.m_8767_(new SoulStreamParticleOption(soulColor, 10 + (int) (progress * 3),
                            0.18f, 30 + mob.m_217043_().m_188503_(5), eye.m_19879_()),
                    startX, startY, startZ, 1, 0, 0, 0, 0);
        }
    }

    /** 装饰颗粒——每tick从先知身形内随机点向上散发黑/血红尘埃。 */
    private void sendDeathMotes(int deathTicks) {
        Mob mob = mob();
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) return;

        float progress = Prophet.deathBreakupProgress(deathTicks);
        // For example, progress 0.5 gives 4 + 6 = 10 motes on this tick.
        int count = 4 + (int) (progress * 12); // 随进度增多
        for (int p = 0; p < count; p++) {
            double angle = mob.m_217043_().m_188500_() * Math.PI * 2;
            double r = mob.m_217043_().m_188500_() * mob.m_20205_() * 0.5;
            double startX = mob.m_20185_() + Math.cos(angle) * r;
            double startZ = mob.m_20189_() + Math.sin(angle) * r;
            double startY = mob.m_20186_() + mob.m_217043_().m_188500_() * mob.m_20206_();

            Vector3f color = (mob.m_217043_().m_188503_(3) == 0)
                    ? new Vector3f(0.05f, 0.02f, 0.02f)
                    : new Vector3f(ColorUtil.DARK_RED.red(), ColorUtil.DARK_RED.green(), ColorUtil.DARK_RED.blue());

            // 粒子速度向上+微散，自然消散
            serverLevel.m_8767_(new DustParticleOptions(color, 0.9f),
                    startX, startY, startZ, 0,
                    (mob.m_217043_().m_188500_() - 0.5) * 0.05,
                    0.015 + mob.m_217043_().m_188500_() * 0.05,
                    (mob.m_217043_().m_188500_() - 0.5) * 0.05, 1.0);
        }
    }

    /** 装饰眼逐颗关闭：到达各自关闭 tick 时请求关闭并播放闭眼音。 */
    private void updateDeathEyeClose(int deathTicks) {
        Mob mob = mob();
        // The loop is bounded by both list sizes, so an unmatched entry is never read.
        for (int i = 0; i < deathEyes.size() && i < deathEyeCloseTicks.size(); i++) {
            RiftEye eye = deathEyes.get(i);
            if (eye.m_213877_()) continue;
            // stage 已>=2 时跳过
            if (eye.getStage() >= 2) continue;
            // Once an eye's close tick is reached, the request and its sound repeat on every tick
            // until the stage check above skips that eye. The pitch rises with the index, for
            // example 0.55 + 0.08 × 3 = 0.79 for eye 3.
            if (deathTicks >= deathEyeCloseTicks.get(i)) {
                eye.requestClose();
                mob.m_5496_(ModSounds.WALL_DISAPPEAR.get(), 0.8f, 0.55f + 0.08f * i);
            }
        }
    }

    /** 终结爆发（由 finish 触发）。 */
    private void deathFinaleBurst(ServerLevel serverLevel) {
        Mob mob = mob();
        double ox = mob.m_20185_();
        // The burst origin sits at 40% of the mob's height above its feet.
        double oy = mob.m_20186_() + mob.m_20206_() * 0.4;
        double oz = mob.m_20189_();

        // Each of the 160 dust particles gets a random angle and a spread of up to 4 × draw. It
        // starts one tenth of that vector out from the centre and rises by 0.01 plus up to 0.5 ×
        // draw.
        for (int i = 0; i < 160; i++) {
            float rr = mob.m_217043_().m_188501_() * 4.0f;
            float aa = mob.m_217043_().m_188501_() * 6.2831855f;
            double vx = Mth.m_14089_(aa) * rr;
            double vy = 0.01 + mob.m_217043_().m_188500_() * 0.5;
            double vz = Mth.m_14031_(aa) * rr;
            Vector3f color = (mob.m_217043_().m_188503_(3) == 0)
                    ? new Vector3f(0.05f, 0.02f, 0.02f)
                    : new Vector3f(ColorUtil.DARK_RED.red(), ColorUtil.DARK_RED.green(), ColorUtil.DARK_RED.blue());
            serverLevel.m_8767_(new DustParticleOptions(color, 1.2f), ox + vx * 0.1, oy, oz + vz * 0.1, 0, vx, vy, vz, 1.0);
        }
        // A second layer of 60 vanilla particles follows the same pattern, with a spread factor of
        // 3 and a final argument of 0.5.
        for (int i = 0; i < 60; i++) {
            float rr = mob.m_217043_().m_188501_() * 3.0f;
            float aa = mob.m_217043_().m_188501_() * 6.2831855f;
            double vx = Mth.m_14089_(aa) * rr;
            double vy = 0.01 + mob.m_217043_().m_188500_() * 0.4;
            double vz = Mth.m_14031_(aa) * rr;
            serverLevel.m_8767_(ParticleTypes.f_123755_, ox + vx * 0.1, oy, oz + vz * 0.1, 0, vx, vy, vz, 0.5);
        }

        serverLevel.m_8767_(ParticleTypes.f_123812_, ox, oy, oz, 0, 0, 0, 0, 0.0);

        // 双层终结冲击波环
        serverLevel.m_8767_(new RingParticleData(0f, (float) (Math.PI / 2), 50, 1.0f, 0.12f, 0.1f, 0.9f, 60f, false, RingBehavior.GROW),
                mob.m_20185_(), mob.m_20186_() + 0.2, mob.m_20189_(), 1, 0, 0, 0, 0);
        serverLevel.m_8767_(new RingParticleData(0f, (float) (Math.PI / 2), 70, 0.65f, 0.06f, 0.06f, 0.75f, 90f, false, RingBehavior.GROW),
                mob.m_20185_(), mob.m_20186_() + 0.2, mob.m_20189_(), 1, 0, 0, 0, 0);
    }
}
