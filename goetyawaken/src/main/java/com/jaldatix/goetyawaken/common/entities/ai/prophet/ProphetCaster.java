/*
 * Holds the casting state of the IProphet it wraps: per-spell, global, roar and bow countdowns, a
 * fight timer, passive regeneration, the phase-change sequence, a tracked monolith, and the aura
 * it supplies as an IAuraUser. tick() is the driver. It returns at once when f_46443_ is true.
 * Otherwise it decrements every counter, emits hand particles while casting, advances a running
 * transform, applies regeneration, refreshes the monolith and then calls tickAura(), in that
 * order. The cast and spawn methods are called from outside. Several of them read the target from
 * m_5448_() and do nothing when it is null or the level is not a ServerLevel.
 */
package com.jaldatix.goetyawaken.common.entities.ai.prophet;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.particles.GatherTrailParticleOption;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.client.particles.WindGatherParticleOption;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;
import com.Polarice3.Goety.common.entities.neutral.AbstractObsidianMonolith;
import com.Polarice3.Goety.common.entities.projectiles.HellBlast;
import com.Polarice3.Goety.common.entities.util.FireBlastTrap;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.nether.FireBlastSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ai.aura.AuraEffect;
import com.jaldatix.goetyawaken.common.entities.ai.aura.IAuraUser;
import com.jaldatix.goetyawaken.common.entities.ally.ObsidianMonolithServant;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.ProphetSpell;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye;
import com.jaldatix.goetyawaken.common.entities.projectiles.SulfurBeam;
import com.jaldatix.goetyawaken.common.entities.util.AuraCircle;
import com.jaldatix.goetyawaken.common.entities.util.FireRainEntity;
import com.jaldatix.goetyawaken.common.entities.util.ProphetLightningTrap;
import com.jaldatix.goetyawaken.utils.ProphetOffsets;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * 先知施法状态管理器。
 * <p>
 * IProphet 实体通过组合持有。
 */
public class ProphetCaster implements IAuraUser {

    /** 光环颜色：阶段 1 深黄 / 阶段 2 暗红 */
    public static final int AURA_STAGE1_COLOR = 0xFFEC00;
    public static final int AURA_STAGE2_COLOR = 0x860000;

    /**
     * Duration in ticks of the single FLAMMABLE effect in the first-phase aura. 40 ticks is two
     * seconds at the 20 ticks per second that tickRegen also assumes.
     */
    private static final int AURA_STAGE1_TICKS = 40;

    /**
     * Duration in ticks of both second-phase aura effects.
     */
    private static final int AURA_STAGE2_TICKS = 100;

    /**
     * Share of m_21233_() restored on each transform tick. Starting from half, the cap is reached
     * after about 100 ticks, or fewer if tickRegen also heals.
     */
    private static final float TRANSFORM_HEAL_RATIO = 0.005F;

    private final IProphet prophet;

    /**
     * Holds one countdown per ProphetSpell, indexed by ordinal(). The array is sized from
     * values(), so every constant gets a slot.
     */
    private final int[] spellCooldowns = new int[ProphetSpell.values().length];

    /**
     * While this is above zero, hasUsableSpell() reports false for every spell.
     */
    private int spellGlobalCool;

    private int roarCool;

    /**
     * Only counted down here. resetCombatState() clears it.
     */
    private int roarSpellTicks;

    private int bowCool;

    /**
     * Decremented only while m_5448_() is null, so it keeps its value while a target exists.
     */
    private int fightTick;

    /**
     * Counts ticks toward the next regeneration step. tickRegen resets it whenever its condition
     * fails.
     */
    private int regenTicks;

    /**
     * Cached monolith. updateMonolith() drops it when m_6084_() is false or m_213877_() is true,
     * then searches again.
     */
    @Nullable
    private AbstractMonolith monolith;

    @Nullable
    private AuraCircle aura;
    /**
     * Built lazily on the first call to auraEnemyEffects() and reused after that, one list per
     * phase.
     */
    private List<AuraEffect> stage1Aura;
    private List<AuraEffect> stage2Aura;

    public ProphetCaster(IProphet prophet) {
        this.prophet = prophet;
    }

    public IProphet master() { return prophet; }

    public Mob mob() { return prophet.prophetMob(); }

    public void tick() {
        Mob mob = mob();
        // Nothing below runs when this flag is true, so counters only advance when it is false.
        if (mob.m_9236_().f_46443_) return;

        if (spellGlobalCool > 0) spellGlobalCool--;
        if (roarCool > 0) roarCool--;
        // The fight timer only drains with no target, unlike the unconditional countdowns around
        // it.
        if (fightTick > 0 && mob.m_5448_() == null) fightTick--;
        for (int i = 0; i < spellCooldowns.length; i++) {
            if (spellCooldowns[i] > 0) spellCooldowns[i]--;
        }
        if (bowCool > 0) bowCool--;
        if (roarSpellTicks > 0) roarSpellTicks--;

        // Hand particles are suppressed while preaching, even if the mob is casting.
        if (prophet.prophetIsCasting() && !prophet.prophetIsPreaching()) {
            castHandParticles();
        }

        handleTransform();

        // 难度 3 及以上：未满血时被动回血 1 HP / 秒
        tickRegen(mob);

        updateMonolith();

        tickAura();
    }

    /** 难度 3 及以上且未满血时被动回血。 */
    private void tickRegen(Mob mob) {
        // Example: at difficulty 3 with m_21223_ below m_21233_, regenTicks reaches 20 after 20
        // ticks, m_5634_(1.0F) is applied, and the count restarts. Falling below difficulty 3 or
        // reaching full discards the partial count.
        if (prophet.prophetDifficultyLevel() >= 3
                && mob.m_21223_() < mob.m_21233_()) {
            regenTicks++;
            if (regenTicks >= 20) {  // 1 HP / s
                regenTicks = 0;
                mob.m_5634_(1.0F);
            }
        } else {
            regenTicks = 0;
        }
    }

    // ===== 冷却管理 =====

    public int spellCooldown(ProphetSpell spell) { return spellCooldowns[spell.ordinal()]; }
    /**
     * The setters store values as given, without clamping. tick() only decrements values above
     * zero.
     */
    public void setSpellCooldown(ProphetSpell spell, int ticks) { spellCooldowns[spell.ordinal()] = ticks; }

    public int globalCooldown() { return spellGlobalCool; }
    public void setGlobalCooldown(int ticks) { this.spellGlobalCool = ticks; }

    public int roarCooldown() { return roarCool; }
    public void setRoarCooldown(int ticks) { this.roarCool = ticks; }

    /** 剩余 roar 施法 ticks */
    public int roarSpellTicks() { return roarSpellTicks; }
    public void setRoarSpellTicks(int ticks) { this.roarSpellTicks = ticks; }

    public int bowCooldown() { return bowCool; }
    public void setBowCooldown(int ticks) { this.bowCool = ticks; }

    public int fightTicks() { return fightTick; }
    public void setFightTicks(int ticks) { this.fightTick = ticks; }

    // ===== 随难度缩放的冷却参数 =====
    public int spellCooldownReduction() { return 20 + 10 * prophet.prophetDifficultyLevel(); }

    // ===== 阶段转换 =====
    public boolean canStartTransform() {
        // With m_21233_ at 200, this turns true once m_21223_ is 100 or lower, provided neither
        // the second phase nor a transform is under way.
        Mob mob = mob();
        return !prophet.prophetIsSecondPhase() && !prophet.prophetIsTransforming()
                && mob.m_21223_() <= mob.m_21233_() / 2F;
    }

    /** 开始转换：设置转换标志 → 停止寻路 → 切换动画 → 播放音效 */
    public void startTransform() {
        // Both flags are set. handleTransform() only checks the running flag, and
        // finishTransform() later clears it.
        prophet.prophetSetTransforming(true);
        prophet.prophetSetTransformed(true);
        mob().m_21573_().m_26573_();
        prophet.prophetSetAnimation("pray");
        mob().m_5496_(ModSounds.APOSTLE_PREPARE_SPELL.get(), 2.0F, 0.75F);
    }

    /** 转换过程每 tick 效果（由 tick() 调用） */
    private void handleTransform() {
        if (!prophet.prophetIsTransforming()) return;
        Mob mob = mob();
        // If m_21224_() is true, the transform is abandoned without finishTransform(), so the
        // stage is never set.
        if (mob.m_21224_()) { prophet.prophetSetTransforming(false); return; }

        mob.m_21219_();
        mob.m_21573_().m_26573_();
        // Horizontal velocity is multiplied by 0.6 each tick. Vertical velocity is zeroed when
        // m_20096_() is true and kept otherwise.
        mob.m_20256_(mob.m_20184_().m_82542_(0.6, mob.m_20096_() ? 0 : 1, 0.6));
        // Example: with m_21233_ at 200, this adds 1 per tick, capped at 200. Reaching the cap
        // ends the transform at the bottom of this method.
        mob.m_21153_(Math.min(mob.m_21233_(), mob.m_21223_() + TRANSFORM_HEAL_RATIO * mob.m_21233_()));
        if (!prophet.prophetIsAnimation("pray")) {
            prophet.prophetSetAnimation("pray");
        }
        faceTarget(mob);
        // Every non-ally in the bounding box grown by 1.5 is pushed by barrier() on every tick of
        // the transform.
        for (LivingEntity living : mob.m_9236_().m_6443_(LivingEntity.class,
                mob.m_20191_().m_82400_(1.5), Entity::m_6084_)) {
            if (!MobUtil.areAllies(mob, living)) barrier(living);
        }

        if (mob.m_9236_() instanceof ServerLevel sl) {
            ServerParticleUtil.windParticle(sl, ColorUtil.DARK_RED,
                    1.0F, 0.75F, mob.m_19879_(), mob.m_20182_());
            ServerParticleUtil.windParticle(sl, ColorUtil.DARK_RED,
                    2.0F, 0.25F, mob.m_19879_(), mob.m_20182_());
            // Every third tick, one gather particle spawns 1 to 4 blocks off on x and z, each with
            // a random sign, raised by m_20206_(). One in three is dark red and the rest are
            // black.
            if (mob.f_19797_ % 3 == 0) {
                double xd = (mob.m_217043_().m_188500_() * 3 + 1) * (mob.m_217043_().m_188499_() ? 1 : -1);
                double zd = (mob.m_217043_().m_188500_() * 3 + 1) * (mob.m_217043_().m_188499_() ? 1 : -1);
                sl.m_8767_(new WindGatherParticleOption(
                                new ColorUtil(mob.m_217043_().m_188503_(3) == 0
                                        ? ChatFormatting.DARK_RED : ChatFormatting.BLACK),
                                4, 0.15F, 90, mob.m_19879_()),
                        mob.m_20185_() + xd, mob.m_20186_() + mob.m_20206_(), mob.m_20189_() + zd,
                        1, 0, 0, 0, 0);
            }
        }

        if (mob.m_21223_() >= mob.m_21233_()) finishTransform();
    }

    /** 朝向目标 */
    private void faceTarget(Mob mob) {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        // atan2 of the z difference over the x difference gives the angle from the x axis, and
        // subtracting 90 turns it into this yaw. A target straight along +z gives 90 − 90 = 0.
        float rot = (float) Math.toDegrees(
                Math.atan2(target.m_20189_() - mob.m_20189_(), target.m_20185_() - mob.m_20185_())) - 90.0F;
        // The same angle is written to every rotation field, current and previous, so none is left
        // pointing elsewhere.
        mob.m_146922_(rot);
        mob.f_19859_ = rot;
        mob.m_5616_(rot);
        mob.f_20886_ = rot;
        mob.f_20883_ = rot;
        mob.f_20884_ = rot;
    }

    private void finishTransform() {
        Mob mob = mob();
        prophet.prophetSetTransforming(false);
        // Marks the second stage. Healing to the cap is the only path that reaches this method.
        prophet.prophetSetStage(1);
        prophet.prophetSetAnimation("idle");

        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            // With a count of 0, the three offset arguments act as one particle's motion, scaled
            // by 0.25. Each of the 60 particles gets a random direction and a horizontal speed of
            // up to 4, and starts a tenth of that motion out from the mob.
            for (int i = 0; i < 60; i++) {
                float offset = mob.m_217043_().m_188501_() * 4F;
                float radians = mob.m_217043_().m_188501_() * 3.1415927F * 2F;
                double velocityX = Mth.m_14089_(radians) * offset;
                double velocityY = 0.01D + mob.m_217043_().m_188500_() * 0.5D;
                double velocityZ = Mth.m_14031_(radians) * offset;
                serverLevel.m_8767_(ParticleTypes.f_123744_, mob.m_20185_() + velocityX * 0.1D, mob.m_20186_() + 0.3D, mob.m_20189_() + velocityZ * 0.1D, 0, velocityX, velocityY, velocityZ, 0.25D);
            }
        }
        mob.m_5496_(ModSounds.SHOCK_CAST.get(), 2, 0.6F);
    }


    private void barrier(net.minecraft.world.entity.Entity entity) {
        Mob mob = mob();
        double dx = entity.m_20185_() - mob.m_20185_(), dz = entity.m_20189_() - mob.m_20189_();
        // The push is dx and dz divided by the squared horizontal distance, so its size is one
        // over that distance: 0.5 blocks away gives 2, and 2 blocks away gives 0.5. The 0.001
        // floor avoids dividing by zero when both positions match.
        double distance = Math.max(dx * dx + dz * dz, 0.001);
        MobUtil.forcePush(entity, dx / distance * 1.0, 0.05, dz / distance * 1.0);
    }

    // ===== 阵亡/召唤物 =====
    public void resetCombatState() {
        // Only these two are cleared. Per-spell, roar, bow and fight countdowns keep their values.
        roarSpellTicks = 0;
        spellGlobalCool = 0;
    }

    public int countOwnedSummons() {
        Mob mob = mob();
        // Counts living entities in the box grown by 32 whose getTrueOwner() is this exact mob,
        // compared by reference.
        return mob.m_9236_().m_6443_(LivingEntity.class,
                mob.m_20191_().m_82400_(32),
                entity -> entity.m_6084_() && entity instanceof IOwned owned
                        && owned.getTrueOwner() == mob).size();
    }

    // ===== 法术可用性 =====
    public boolean isSpellAvailable(ProphetSpell spell) {
        // The per-spell cooldown is checked first, so the extra conditions below only matter once
        // it is zero.
        if (spellCooldowns[spell.ordinal()] > 0) return false;
        return switch (spell) {
            case SUMMON -> this.countOwnedSummons() <= 2;   // 自己有超过 2 个召唤物就不放了
            case RIFT_EYE_WAVE -> prophet.prophetDifficultyLevel() >= 3;
            case BEAM -> prophet.prophetIsSecondPhase();    // 二阶段放一条射线
            default -> true;
        };
    }

    public boolean hasUsableSpell() {
        if (this.spellGlobalCool > 0) return false;
        // Each call runs isSpellAvailable on every spell until one passes. The SUMMON entry
        // triggers the 32-block entity scan in countOwnedSummons().
        return java.util.Arrays.stream(ProphetSpell.values()).anyMatch(this::isSpellAvailable);
    }

    // ===== Roar 火焰爆破半径，随血量变化 =====
    public float getRoarRadius() {
        // Example in the second phase with m_21233_ at 200: m_21223_ of 90 gives 6, and 150 gives
        // 3.
        Mob mob = mob();
        if (!prophet.prophetIsSecondPhase())         return 3.0F;  // 一阶段：3
        if (mob.m_21223_() < mob.m_21233_() / 2F) return 6.0F;  // 二阶段血量低于一半：6
        if (mob.m_21223_() < mob.m_21233_() / 4F) return 4.5F;
        return 3.0F;                                                   // 二阶段其余：3
    }

    public void castRoarSpell() {
        if (prophet.prophetIsSecondPhase()) return; // 二阶段不放这个法术
        FireBlastSpell fbs = new FireBlastSpell();
        // The radius is fixed at 3 rather than taken from getRoarRadius(). A fresh staff stack is
        // built on each cast to pass to FireBlastSpell.
        SpellStat stats = WandUtil.getStats(mob(), fbs).setRadius(3.0);
        fbs.mobSpellResult(mob(), new ItemStack(ModItems.NETHER_STAFF.get()), stats);
    }

    public void spawnRoarTrap() {
        Mob mob = mob();
        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            FireBlastTrap trap = new FireBlastTrap(serverLevel,
                    mob.m_20185_(), mob.m_20186_() + 0.25, mob.m_20189_());
            trap.setOwner(mob);
            // Unlike castRoarSpell, the trap size follows getRoarRadius(), so in the second phase
            // it can reach 6.
            trap.setAreaOfEffect(getRoarRadius());
            serverLevel.m_7967_(trap);
        }
    }

    /** 施法时双手位置的粒子 */
    private void castHandParticles() {
        Mob mob = mob();
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) return;

        for (int i = 0; i < 2; i++) {
            // Iterations 0 and 1 use lateral offsets of +4 and −4, giving two mirrored points.
            double lateral = i == 0 ? 4.0D : -4.0D;

            // 手部位置附近的随机扰动
            double dx = (mob.m_217043_().m_188500_() - 0.5D) * 1.6D;
            double dy = (mob.m_217043_().m_188500_() - 0.5D) * 1.6D;
            double dz = (mob.m_217043_().m_188500_() - 0.5D) * 1.6D;

            // The offsets are converted with body yaw f_20883_ and added to m_20182_(), so the
            // points turn with the body.
            Vec3 world = mob.m_20182_().m_82549_(
                    ProphetOffsets.modelToWorldOffset(
                            mob.f_20883_,
                            lateral + dx,
                            2.0D + dy,
                            -6.0D + dz
                    )
            );

            // Count 0 again, so 0.8, 0.3 and 0.8 reach the particle as its three motion values
            // with scale 1.
            serverLevel.m_8767_(
                    ModParticleTypes.CULT_SPELL.get(),
                    world.f_82479_, world.f_82480_, world.f_82481_,
                    0,
                    0.8F, 0.3F, 0.8F,
                    1.0D
            );
        }
    }




    public void roarGatherParticles() {
        Mob mob = mob();
        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            // Trails gather toward a point m_20206_()/2 above m_20182_(), roughly the mob's
            // middle.
            ServerParticleUtil.gatheringParticles(new GatherTrailParticleOption(ColorUtil.DARK_RED, mob.m_20182_().m_82520_(0, mob.m_20206_() / 2.0, 0)), mob, serverLevel, 2);
        }
    }

    // ===== 法术 =====
    public void castFireRain() {
        Mob mob = mob();
        LivingEntity target = mob.m_5448_();
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel) || target == null) return;

        int diff = prophet.prophetDifficultyLevel();
        // diff / 2 is integer division, so difficulty 3 gives 3.5 + 1 = 4.5, and difficulty 1
        // stays 3.5.
        float radius = 3.5F + diff / 2;
        // Difficulty 3 gives (7 + 6) × 20 = 260 ticks.
        int duration = (7 + diff * 2) * 20;
        // When the mob has this attribute, the base is scaled by its value over 4. With a value of
        // 8 at difficulty 3, that is 7 × 2 = 14. Without the attribute, it stays 7.
        float damage = (4.0F + diff) * (mob.m_21204_().m_22171_(Attributes.f_22281_) ? (float) (mob.m_21133_(Attributes.f_22281_) / 4) : 1F);

        // The ground search starts one block above the target, and the rain is centred on that
        // block.
        BlockPos pos = Prophet.findGround(serverLevel, target.m_20185_(), target.m_20186_() + 1, target.m_20189_());
        FireRainEntity rain = new FireRainEntity(ModEntityType.FIRE_RAIN.get(), serverLevel);
        rain.setup(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, radius, duration, damage, mob);
        serverLevel.m_7967_(rain);

        mob.m_5496_(ModSounds.APOSTLE_CAST_SPELL.get(), 2, 0.9F);
    }

    /**
     * @param type 0=近距离环形(3个) 其他=远距离环形(难度+2个)
     * @param silent 为 true 时不播放音效
     */
    public void castLightningTraps(int type, boolean silent) {
        Mob mob = mob();
        LivingEntity target = mob.m_5448_();
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel) || target == null) return;

        int diff = prophet.prophetDifficultyLevel();
        int count;
        double r;
        if (type == 0) { count = 3;        r = 3.0; }
        else           { count = diff + 2; r = 6.0; }

        // Traps are spaced evenly around the target from a random starting angle. Type 0 places 3
        // traps 120° apart at radius 3. Otherwise, difficulty 3 places 5 traps 72° apart at radius
        // 6.
        double baseAngle = mob.m_217043_().m_188500_() * Math.PI * 2;
        for (int i = 0; i < count; i++) {
            double angle = baseAngle + i * (Math.PI * 2 / count);
            double tx = target.m_20185_() + Math.cos(angle) * r;
            double tz = target.m_20189_() + Math.sin(angle) * r;
            BlockPos pos = Prophet.findGround(serverLevel, tx, target.m_20186_() + 1, tz);
            ProphetLightningTrap trap = new ProphetLightningTrap(serverLevel, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            trap.setOwner(mob);
            trap.setDuration(50);
            // Damage is 1.25 times the attribute value, regardless of difficulty or type.
            trap.setDamage((float) (mob.m_21133_(Attributes.f_22281_) * 1.25));
            serverLevel.m_7967_(trap);
        }

        if (!silent) mob.m_5496_(ModSounds.APOSTLE_PREPARE_SPELL.get(), 1.5F, 1.2F);
    }

    public void castRiftEyeWave() {
        Mob mob = mob();
        LivingEntity target = mob.m_5448_();
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel) || target == null) return;

        BlockPos pos = Prophet.findGround(serverLevel, target.m_20185_(), target.m_20186_() + 1, target.m_20189_());
        RiftEye riftEye = new RiftEye(ModEntityType.RIFT_EYE.get(), serverLevel);
        // Placed at the centre of the ground block found under the target, 0.05 up, with facing
        // set straight up.
        riftEye.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.05, pos.m_123343_() + 0.5);
        riftEye.setOwner(mob);
        riftEye.setFacingDir(new Vec3(0, 1, 0));
        serverLevel.m_7967_(riftEye);

        mob.m_5496_(ModSounds.WALL_SPAWN.get(), 1.5F, 0.7F);
    }

    public void castHaloBlast(int ringIndex) {
        Mob mob = mob();
        LivingEntity target = mob.m_5448_();
        if (target == null) return;

        // Each ring index selects its own factor for prophetHaloWorldPos. Indices above 2 share
        // 1.25.
        float yawSpeedFactor = switch(ringIndex) {
            case 0 -> 2.7917F;
            case 1 -> 1.7917F;
            case 2 -> 2.2917F;
            default -> 1.25F;
        };
        Vec3 ringPos = prophet.prophetHaloWorldPos(ringIndex, yawSpeedFactor);

        // 终点是目标眼睛位置：
        // 先获取指向目标的方向向量，用于修正导弹的方向
        Vec3 toTarget = target.m_146892_().m_82546_(ringPos);
        // A squared length below 1.0E-6 means the ring is within 0.001 of the target's eye.
        // Normalising such a vector gives no usable direction, so nothing is fired.
        if (toTarget.m_82556_() < 1.0E-6) return;
        Vec3 fireDir = toTarget.m_82541_();

        // 暗红粒子向光环出发点聚集
        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            ServerParticleUtil.gatheringParticles(new GatherTrailParticleOption(ColorUtil.DARK_RED, ringPos), mob, serverLevel, 4);
            // 发射闪光
            serverLevel.m_8767_(
                    ParticleTypes.f_123744_,
                    ringPos.f_82479_, ringPos.f_82480_, ringPos.f_82481_,
                    8, 0.15D, 0.15D, 0.15D, 0.05D);
            serverLevel.m_8767_(
                    ParticleTypes.f_123755_,
                    ringPos.f_82479_, ringPos.f_82480_, ringPos.f_82481_,
                    4, 0.1D, 0.1D, 0.1D, 0.02D);
        }

        // 发射地狱导弹，方向由“光环位置 -> 目标”决定
        HellBlast missile = new HellBlast(mob,
                fireDir.f_82479_, fireDir.f_82480_, fireDir.f_82481_, mob.m_9236_());
        missile.m_6034_(ringPos.f_82479_, ringPos.f_82480_, ringPos.f_82481_);
        // Damage is 1.5 times the attribute value. Difficulty level is passed separately as extra
        // damage.
        missile.setDamage((float) (mob.m_21133_(Attributes.f_22281_) * 1.5));
        missile.setExtraDamage(prophet.prophetDifficultyLevel());
        mob.m_9236_().m_7967_(missile);

        mob.m_5496_(com.jaldatix.goetyawaken.init.ModSounds.PROPHET_IDLE.get(), 1.0F, 1.4F);
    }

    public void spawnSulfurBeam() {
        Mob mob = mob();
        // Outside a ServerLevel, nothing happens, not even the sound.
        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            SulfurBeam beam = new SulfurBeam(ModEntityType.SULFUR_BEAM.get(), serverLevel);
            beam.setOwner(mob);
            beam.alignToOwner();
            serverLevel.m_7967_(beam);
            mob.m_5496_(ModSounds.APOSTLE_CAST_SPELL.get(), 2, 0.7F);
        }
    }

    // ===== 墓碑监视 =====

    @Nullable
    public AbstractMonolith monolith() { return monolith; }

    public void setMonolith(@Nullable AbstractMonolith monolith) { this.monolith = monolith; }

    private void updateMonolith() {
        Mob mob = mob();
        // A dead or removed monolith is released first, so the search below can replace it in the
        // same tick.
        if (monolith != null && (!monolith.m_6084_() || monolith.m_213877_())) {
            monolith = null;
        }
        if (monolith == null) {
            // The search box is grown by 64 horizontally and 8 vertically. The first accepted
            // match in list order is kept until it fails the check above, so a nearer one found
            // later does not replace it.
            List<AbstractMonolith> nearby = mob.m_9236_().m_6443_(AbstractMonolith.class,
                    mob.m_20191_().m_82377_(64.0, 8, 64.0),
                    m -> m.m_6084_() && prophet.prophetAcceptsMonolith(m));
            if (!nearby.isEmpty()) monolith = nearby.get(0);
        }
    }

    /**
     * Sets empowered to 10 on either monolith kind. Any other AbstractMonolith is left unchanged.
     */
    public static void empower(AbstractMonolith monolith) {
        if (monolith instanceof AbstractObsidianMonolith obsidianMonolith) {
            obsidianMonolith.empowered = 10;
        } else if (monolith instanceof ObsidianMonolithServant servant) {
            servant.empowered = 10;
        }
    }


    // ===== IAuraUser 实现 =====
    // 按阶段返回不同的 Goety 原版药水效果：
    @Override
    public LivingEntity auraMob() { return mob(); }

    @Override
    public AuraCircle auraCircle() { return aura; }

    @Override
    public void setAuraCircle(AuraCircle circle) { this.aura = circle; }

    @Override
    public int auraColor() { return prophet.prophetIsSecondPhase() ? AURA_STAGE2_COLOR : AURA_STAGE1_COLOR; }

    @Override
    public int auraStyle() { return 1; }

    @Override
    public List<AuraEffect> auraEnemyEffects() {
        // The phase is read on every call, so the returned list switches with it. Both lists come
        // from List.of and cannot be modified by callers.
        if (prophet.prophetIsSecondPhase()) {
            if (stage2Aura == null) {
                stage2Aura = List.of(
                        new AuraEffect(GoetyEffects.BURN_HEX.get(), AURA_STAGE2_TICKS, 0, false, false),
                        new AuraEffect(GoetyEffects.FLAMMABLE.get(), AURA_STAGE2_TICKS, 0, false, false)
                );
            }
            return stage2Aura;
        } else {
            if (stage1Aura == null) {
                stage1Aura = List.of(
                        new AuraEffect(GoetyEffects.FLAMMABLE.get(), AURA_STAGE1_TICKS, 0, false, false)
                );
            }
            return stage1Aura;
        }
    }
}
