/*
 * Runs a storm vortex entity whose work splits by side each tick: serverTick moves, damages and
 * buffs nearby entities, and clientTick plays looping sounds and spawns spiral particles. Element,
 * storm radius, eye radius, life and the water flag sit in synced data, so both sides read the
 * same values. Damage, burst damage, wildPower, burningLevel and burstDone live only in fields
 * written to NBT. Over its life the vortex forms during the first FORM_TICKS ticks, which scales
 * wind and particle strength, then acts in the ring between the eye and the outer radius.
 * BURST_LEAD ticks before the end a single burst throws things outward, and after that the server
 * does no more wind or damage. The owner is kept as a UUID and looked up during server ticks; it
 * decides who is shielded, who gets eye buffs and who is credited with damage.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.illager.raider.AllyVex;
import com.Polarice3.Goety.common.network.ModNetwork;
import com.Polarice3.Goety.common.network.server.SThunderBoltPacket;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.init.ModTags;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.EntityFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.jaldatix.goetyawaken.client.audio.TyphoonAmbientSound;
import com.jaldatix.goetyawaken.common.particle.RingBehavior;
import com.jaldatix.goetyawaken.common.particle.RingParticleData;
import com.jaldatix.goetyawaken.common.particle.TyphoonElementParticleOption;
import com.jaldatix.goetyawaken.common.particle.TyphoonParticleOption;
import com.jaldatix.goetyawaken.utils.SeismicElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;

/**
 * 台风实体。
 * <p>服务端施加风力、伤害与元素效果，并在寿命结束前引发爆发；
 * 客户端 {@link #clientTick()} 负责循环音效与螺旋臂粒子。</p>
 */
public class TyphoonEntity extends Entity {
    /**
     * Element is stored as the SeismicElement ordinal and read back through SeismicElement.byId,
     * so reordering that enum changes what saved and synced values mean.
     */
    private static final EntityDataAccessor<Integer> DATA_ELEMENT = SynchedEntityData.m_135353_(TyphoonEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DATA_RADIUS = SynchedEntityData.m_135353_(TyphoonEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Stored eye radius; effectiveCalmRadius ignores it for WIND and uses a tenth of the storm
     * radius instead.
     */
    private static final EntityDataAccessor<Float> DATA_CALM_RADIUS = SynchedEntityData.m_135353_(TyphoonEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> DATA_LIFE = SynchedEntityData.m_135353_(TyphoonEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Bit field tested with WATER_FLAG; setWaterForm writes the whole int as either WATER_FLAG or
     * 0, so it holds no other bits.
     */
    private static final EntityDataAccessor<Integer> DATA_FLAGS = SynchedEntityData.m_135353_(TyphoonEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Owner UUID, empty when unset; getTrueOwner resolves it on each use.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UNIQUE_ID = SynchedEntityData.m_135353_(TyphoonEntity.class, EntityDataSerializers.f_135041_);
    /**
     * Damage type key used by windDamage for both the periodic ring damage and the burst.
     */
    private static final ResourceKey<DamageType> OBLIVION_GALE_DAMAGE = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("goetyawaken", "oblivion_gale"));

    /**
     * Defaults give a 24-block outer radius and, through CALM_RATIO, a 3.6-block eye.
     */
    public static final double BASE_RADIUS = 24.0D;
    public static final double CALM_RATIO = 0.15D;
    /**
     * 900 ticks by default; with BURST_LEAD of 20 the burst fires when f_19797_ reaches 880.
     */
    public static final int BASE_LIFE = 30 * 30;
    /**
     * Formation length: form climbs linearly from 0 to 1, e.g. 0.25 at f_19797_ 10, and both wind
     * strength and particle counts scale with it.
     */
    public static final int FORM_TICKS = 40;
    public static final int BURST_LEAD = 20;

    /**
     * Ring damage lands only when f_19797_ is divisible by 15 and at least FORM_TICKS, so the
     * first hit comes at 45, then 60, 75 and so on.
     */
    private static final int DAMAGE_INTERVAL = 15;
    private static final int WATER_FLAG = 1;
    private static final double PULL_STRENGTH = 0.05D;
    /**
     * Width of the band just outside the eye where wind pushes outward instead of pulling in; with
     * a 3.6 eye, things between 3.6 and 5.1 blocks are pushed out and farther ones pulled in.
     */
    private static final double BALANCE_GAP = 1.5D;
    private static final float EYE_HEIGHT = 8.0F;
    /**
     * Fraction of the storm radius used as the shear limit in orbitFor; radius 24 gives a limit of
     * 12.
     */
    private static final float R_MID_RATIO = 0.5F;
    /**
     * Base angular speed for bulk particles in orbitFor, before shear and jitter are applied.
     */
    private static final float OMEGA0 = 0.2F;

    private float damagePerSecond = 2.0F;
    private float burstDamage = 4.0F;
    /**
     * Raises element effect durations from 60 to 90 ticks, lengthens nether ignition and swaps
     * WILD poison for acid venom.
     */
    private boolean wildPower;
    /**
     * Set once the burst has fired; saved to NBT so a reload does not fire it again, and it ends
     * all later server wind, damage and sound scheduling.
     */
    private boolean burstDone;
    /** 下界元素：每级额外点燃 2 秒。 */
    private int burningLevel;
    /** 下一声远方阵风所处的 age。 */
    private int nextGustTick = 25;
    /** 下一声低沉气压声所处的 age。 */
    private int nextRumbleTick = 48;

    /**
     * Client-only looping sounds kept alive by ensureAmbientSound, which replaces them whenever
     * they stop.
     */
    @OnlyIn(Dist.CLIENT)
    private TyphoonAmbientSound ambientSound;
    @OnlyIn(Dist.CLIENT)
    private TyphoonAmbientSound ambientSoundAux;

    /** 螺旋臂角速度（rad/tick）。 */
    private static final double ARM_OMEGA = 0.035D;
    /** 螺旋 pitch 常数。 */
    private static final double ARM_PITCH = 0.35D;
    /** 元素层角速度 ω_E₀≈0.155 rad/tick（快于螺旋臂）。 */
    private static final double ELEMENT_OMEGA = 0.155D;

    public TyphoonEntity(EntityType<? extends TyphoonEntity> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        // Defaults: no element, radius 24, eye 3.6, life 900, no flags and no owner.
        this.f_19804_.m_135372_(DATA_ELEMENT, SeismicElement.NONE.ordinal());
        this.f_19804_.m_135372_(DATA_RADIUS, (float) BASE_RADIUS);
        this.f_19804_.m_135372_(DATA_CALM_RADIUS, (float) (BASE_RADIUS * CALM_RATIO));
        this.f_19804_.m_135372_(DATA_LIFE, BASE_LIFE);
        this.f_19804_.m_135372_(DATA_FLAGS, 0);
        this.f_19804_.m_135372_(OWNER_UNIQUE_ID, Optional.empty());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Restores synced values through their setters so the loaded state is the one clients
        // receive.
        this.setElement(SeismicElement.byId(tag.m_128451_("Element")));
        this.setStormRadius(tag.m_128457_("Radius"));
        this.setCalmRadius(tag.m_128457_("CalmRadius"));
        this.setLifeTicks(tag.m_128451_("LifeTicks"));
        this.setWaterForm(tag.m_128471_("WaterForm"));
        this.damagePerSecond = tag.m_128457_("Damage");
        this.burstDamage = tag.m_128457_("BurstDamage");
        this.wildPower = tag.m_128471_("WildPower");
        this.burningLevel = tag.m_128451_("BurningLevel");
        this.burstDone = tag.m_128471_("BurstDone");
        // The owner is optional; a storm loaded without one protects nobody and gives no eye
        // effects.
        if (tag.m_128403_("Owner")) {
            this.setOwnerId(tag.m_128342_("Owner"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Element is written as its ordinal, matching the byId lookup on read.
        tag.m_128405_("Element", this.getElement().ordinal());
        tag.m_128350_("Radius", this.getStormRadius());
        tag.m_128350_("CalmRadius", this.getCalmRadius());
        tag.m_128405_("LifeTicks", this.getLifeTicks());
        tag.m_128379_("WaterForm", this.isWaterForm());
        tag.m_128350_("Damage", this.damagePerSecond);
        tag.m_128350_("BurstDamage", this.burstDamage);
        tag.m_128379_("WildPower", this.wildPower);
        tag.m_128405_("BurningLevel", this.burningLevel);
        tag.m_128379_("BurstDone", this.burstDone);
        if (this.getOwnerId() != null) {
            tag.m_128362_("Owner", this.getOwnerId());
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // clientTick only produces sound and particles; every movement, damage and effect change
        // happens in serverTick.
        if (this.m_9236_().f_46443_) {
            this.clientTick();
        } else {
            this.serverTick();
        }
    }

    private void serverTick() {
        int life = this.getLifeTicks();
        // Once f_19797_ reaches the synced life, m_146870_ is called and nothing else in this tick
        // runs.
        if (this.f_19797_ >= life) {
            this.m_146870_();
            return;
        }
        // Formation fraction, e.g. 20/40 = 0.5 at f_19797_ 20, held at 1 from 40 on.
        float form = Mth.m_14036_((float) this.f_19797_ / FORM_TICKS, 0.0F, 1.0F);
        // 爆发在寿命结束前 BURST_LEAD tick 引爆
        if (!this.burstDone && this.f_19797_ >= life - BURST_LEAD) {
            // burstDone is set before doBurst, so the burst runs at most once per entity.
            this.burstDone = true;
            this.doBurst();
        }
        // 定时触发阵风与低沉气压声
        if (!this.burstDone) {
            if (this.f_19797_ >= this.nextGustTick) {
                this.playGust(form);
                // Rescheduling from the current counter rather than from the old target means a
                // late tick causes no run of catch-up sounds.
                this.nextGustTick = this.f_19797_ + 30 + this.f_19796_.m_188503_(13);
            }
            if (this.f_19797_ >= this.nextRumbleTick) {
                this.playRumble(form);
                this.nextRumbleTick = this.f_19797_ + 52 + this.f_19796_.m_188503_(21);
            }
        }
        // After the burst only the sound check above could run; the final 20 ticks carry no wind,
        // damage or area effects.
        if (this.burstDone) {
            return;
        }
        double radius = this.getStormRadius();
        double calm = this.effectiveCalmRadius();
        // If the eye covers the whole storm there is no ring to act on, so every server effect
        // below is skipped, including eye blessings, lightning and summons.
        if (radius <= calm) {
            return;
        }
        LivingEntity owner = this.getTrueOwner();
        // The box reaches 8 blocks up and down, but the loop narrows it to a cylinder of the storm
        // radius from 4 below to 8 above the center.
        AABB scan = this.m_20191_().m_82377_(radius, 8.0D, radius);
        List<Entity> nearby = this.m_9236_().m_6249_(this, scan, e -> true);
        List<LivingEntity> hit = new ArrayList<>();
        for (Entity e : nearby) {
            double dx = e.m_20185_() - this.m_20185_();
            double dz = e.m_20189_() - this.m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);
            double dy = e.m_20186_() - this.m_20186_();
            // Distance is horizontal only; an entity 20 blocks out and 6 above is in range, one 3
            // blocks out and 5 below is not.
            if (dist > radius || dy > 8.0D || dy < -4.0D) {
                continue;
            }
            if (e instanceof LivingEntity le) {
                // The owner, its allies and entities it owns are neither blown nor damaged.
                if (this.isProtected(owner, le)) {
                    continue;
                }
                // Wind starts once form exceeds 0.15, which is from f_19797_ 7 (6/40 is exactly
                // 0.15 and fails).
                if (form > 0.15F) {
                    this.applyWind(le, dist, calm, form);
                }
                // Damage needs full formation, a counter divisible by 15, a position outside the
                // eye and MobUtil.validEntity.
                if (this.f_19797_ >= FORM_TICKS && this.f_19797_ % DAMAGE_INTERVAL == 0 && dist > calm
                        && MobUtil.validEntity(le)) {
                    // Multipliers depend on element and only one can apply: default 2.0 becomes
                    // 2.5 for WIND, 3.0 for FROST when le.m_146890_() is true, and 2.4 for ABYSS
                    // when le.m_20069_() is true.
                    float dmg = this.damagePerSecond;
                    if (this.getElement() == SeismicElement.WIND) {
                        dmg *= 1.25F;
                    }
                    if (this.getElement() == SeismicElement.FROST && le.m_146890_()) {
                        dmg *= 1.5F;
                    }
                    if (this.getElement() == SeismicElement.ABYSS && le.m_20069_()) {
                        dmg *= 1.2F;
                    }
                    boolean done = le.m_6469_(this.windDamage(owner), dmg);
                    // WILD adds a second hit of a fifth of the base damage, 0.4 by default,
                    // applied whether or not the main hit landed.
                    if (this.getElement() == SeismicElement.WILD) {
                        le.m_6469_(ModDamageSource.swarm(this, owner), this.damagePerSecond * 0.2F);
                    }
                    // Element effects, and the NECRO heal below, count only hits where m_6469_
                    // returned true.
                    if (done) {
                        hit.add(le);
                        this.applyElementEffect(le, owner);
                    }
                }
            } else if (form > 0.3F) {
                if (e instanceof ItemEntity ie) {
                    this.applyItemWind(ie, dist, calm, form);
                } else if (e instanceof ExperienceOrb orb) {
                    this.applyOrbPull(orb, dist, form);
                } else if (e instanceof Projectile proj) {
                    // Projectiles whose m_19749_ is the owner or an ally pass through unchanged.
                    if (!this.isAllyProjectile(proj, owner)) {
                        this.applyProjectileWind(proj, dist, calm, form);
                    }
                }
            }
        }
        // 亡灵元素：按本次命中数为主人回复少量生命
        if (this.getElement() == SeismicElement.NECRO && !hit.isEmpty() && owner != null && owner.m_6084_()) {
            // Heals 0.25 per hit capped at 1.0, e.g. 3 hits heal 0.75 and 6 hits heal 1.0.
            owner.m_5634_(Math.min(0.25F * hit.size(), 1.0F));
        }
        // 眼区：盟友获得增益，非盟友获得减益；风暴环带内敌方增益逐步衰减
        if (this.f_19797_ >= FORM_TICKS && this.f_19797_ % 10 == 0) {
            this.applyEyeBlessing(owner, calm);
            this.decayBeneficialEffects(owner, radius, calm);
        }
        // 风暴元素：在风暴范围内随机劈闪
        if (this.f_19797_ >= FORM_TICKS && this.getElement() == SeismicElement.STORM && this.f_19797_ % 40 == 0) {
            this.stormStrikes(owner, radius, calm);
        }
        // 灾厄元素：召唤 1-2 只恼鬼
        if (this.f_19797_ >= FORM_TICKS && this.getElement() == SeismicElement.ILL && this.f_19797_ % 80 == 0) {
            this.summonIllusionVexes(owner, calm);
        }
    }

    // ============================================================
    // 服务端：风环境
    // ============================================================

    /** 涡旋方向系数：按实体 id 确定性地给出顺或逆时针。 */
    private double swirlDirection() {
        // Even ids spin +1, odd ones −1; clientTick uses the same parity, so the particle spin
        // matches the push direction.
        return (this.m_19879_() % 2 == 0) ? 1.0D : -1.0D;
    }

    private DamageSource windDamage(@Nullable LivingEntity owner) {
        // With an owner the damage is credited to it as an indirect source through this entity;
        // without one a plain source of the same type is used.
        if (owner != null) {
            return ModDamageSource.getIndirectEntityDamageSource(this.m_9236_(), OBLIVION_GALE_DAMAGE, this, owner);
        }
        return ModDamageSource.getDamageSource(this.m_9236_(), OBLIVION_GALE_DAMAGE);
    }

    /**
     * 涡旋吹力：切向分量与径向分量合成；离眼区较远时向内拉，贴近眼区时向外推。
     * 实体低于上升区顶部时被抬升。
     */
    private void applyWind(LivingEntity e, double dist, double calm, float form) {
        // No wind inside the eye; this also keeps dist above zero for the divisions below.
        if (dist <= calm) {
            return;
        }
        // 免疫吹力的实体（UNBLOWABLE_ENTITIES 标签）不推不拉
        if (e.m_6095_().m_204039_(ModTags.EntityTypes.UNBLOWABLE_ENTITIES)) {
            return;
        }
        // (nx, nz) is the outward unit vector and (tx, tz) is it turned a quarter circle, giving
        // the swirl tangent.
        double nx = (e.m_20185_() - this.m_20185_()) / dist;
        double nz = (e.m_20189_() - this.m_20189_()) / dist;
        double tx = -nz;
        double tz = nx;
        // 击退抗性越高受风力越小；水中、冰冻时减弱，着火时增强
        float resist = (float) Mth.m_14008_(1.0D - e.m_21133_(Attributes.f_22278_), 0.0D, 1.0D);
        if (e.m_20069_()) {
            resist *= 0.5F;
        }
        if (e.m_146890_()) {
            resist *= 0.6F;
        }
        if (e.m_6060_()) {
            resist *= 1.25F;
        }
        // Full resistance, an attribute of 1.0 or more, skips every change including the vertical
        // one.
        if (resist <= 0.0F) {
            return;
        }
        // 径向：离眼区超过 BALANCE_GAP 时向内拉，否则向外推
        double radial = dist > calm + BALANCE_GAP ? -1.0D : 0.75D;
        double tScale = this.getElement() == SeismicElement.WIND ? 1.2D : 1.0D;
        double swirl = this.swirlDirection();
        double s = PULL_STRENGTH * form;
        // At full form s is 0.05, so the tangential kick is 0.05·π ≈ 0.157 per tick (0.188 for
        // WIND) and the radial one 0.05 inward or 0.0375 outward, all then scaled by resist.
        double vx = tx * s * Math.PI * tScale * swirl + nx * radial * s;
        double vz = tz * s * Math.PI * tScale * swirl + nz * radial * s;
        Vec3 cur = e.m_20184_();
        // 上升区顶部：相对涡心高 8.0，风元素为 12.8
        double riseTop = this.m_20186_() + (this.getElement() == SeismicElement.WIND ? 12.8D : 8.0D);
        double targetVy;
        // In water form, entities in water lose any upward speed and are dragged down by at least
        // 0.04·form per tick.
        if (this.isWaterForm() && e.m_20069_()) {
            targetVy = Math.min(cur.f_82480_ * 0.4D, 0.0D) - 0.04D * form;
        } else if (e.m_20186_() < riseTop) {
            double scale = this.getElement() == SeismicElement.WIND ? 1.15D : 1.0D;
            // form is above 0.15 here, so the result is always upward, between about 0.006 and
            // 0.15; a falling entity is caught and lifted, and the −0.5 bound never binds.
            targetVy = Mth.m_14008_(Math.max(cur.f_82480_ * 0.5D, 0.04D * form * scale), -0.5D, 0.15D);
        } else {
            // Above the top, upward speed is dropped but falling is kept, so entities hover near
            // the top or sink.
            targetVy = Math.min(cur.f_82480_, 0.0D);
        }
        // Horizontal wind is added on top of current velocity, while vertical speed is replaced
        // outright.
        e.m_20334_(cur.f_82479_ + vx * resist, targetVy, cur.f_82481_ + vz * resist);
        e.f_19812_ = true;
        if (e instanceof Player p) {
            p.f_19864_ = true;
        }
    }

    /** 物品/掉落物：切向为主的缓慢涡旋，向涡心汇聚。 */
    private void applyItemWind(ItemEntity ie, double dist, double calm, float form) {
        if (dist <= calm) {
            return;
        }
        double nx = (ie.m_20185_() - this.m_20185_()) / dist;
        double nz = (ie.m_20189_() - this.m_20189_()) / dist;
        // Same inward and outward split as for living entities, but with a 0.6 outward factor and
        // a weaker 0.03·form base; upward speed is capped at 0.06 so items stay low.
        double radial = dist > calm + BALANCE_GAP ? -1.0D : 0.6D;
        double swirl = this.swirlDirection();
        double s = 0.03D * form;
        double vx = (-nz * s * Math.PI * swirl) + nx * radial * s;
        double vz = (nx * s * Math.PI * swirl) + nz * radial * s;
        Vec3 cur = ie.m_20184_();
        ie.m_20334_(cur.f_82479_ + vx, Math.min(cur.f_82480_, 0.06D), cur.f_82481_ + vz);
        ie.f_19812_ = true;
    }

    /** 经验球：直接拉向涡心。 */
    private void applyOrbPull(ExperienceOrb orb, double dist, float form) {
        // Orbs ignore the eye and are pulled until within 0.5 blocks; the guard also keeps dist
        // above zero.
        if (dist <= 0.5D) {
            return;
        }
        double nx = (orb.m_20185_() - this.m_20185_()) / dist;
        double nz = (orb.m_20189_() - this.m_20189_()) / dist;
        double s = 0.05D * form;
        Vec3 cur = orb.m_20184_();
        // Pull is 0.05·form per tick straight toward the center, with vertical speed untouched.
        orb.m_20334_(cur.f_82479_ - nx * s, cur.f_82480_, cur.f_82481_ - nz * s);
        orb.f_19812_ = true;
    }

    /** 非盟友弹射物：减速并沿切向偏转。 */
    private void applyProjectileWind(Projectile proj, double dist, double calm, float form) {
        if (dist <= calm) {
            return;
        }
        double nx = (proj.m_20185_() - this.m_20185_()) / dist;
        double nz = (proj.m_20189_() - this.m_20189_()) / dist;
        double swirl = this.swirlDirection();
        Vec3 cur = proj.m_20184_();
        // Each tick keeps 70% of the speed and adds a sideways 0.1·form push, so after five ticks
        // about 17% of the original velocity remains.
        proj.m_20256_(cur.m_82490_(0.7D).m_82520_(
                -nz * 0.10D * form * swirl, 0.0D, nx * 0.10D * form * swirl));
        proj.f_19812_ = true;
    }

    private boolean isAllyProjectile(Projectile proj, @Nullable LivingEntity owner) {
        // Without an owner no projectile counts as allied, so every projectile in range is
        // deflected.
        if (owner == null) {
            return false;
        }
        Entity p = proj.m_19749_();
        return p != null && (p == owner || MobUtil.areAllies(owner, p));
    }

    private boolean isProtected(@Nullable LivingEntity owner, LivingEntity e) {
        // Without an owner nobody is protected; the same test decides eye buffs versus debuffs and
        // who is spared by decay, lightning and the burst.
        if (owner == null) {
            return false;
        }
        if (e == owner || MobUtil.areAllies(owner, e)) {
            return true;
        }
        if (e instanceof OwnableEntity ownable) {
            // An owned entity counts when its m_21805_ UUID equals the owner's; a null there gives
            // false.
            return owner.m_20148_().equals(ownable.m_21805_());
        }
        return false;
    }

    private float[] ribbonColor(float cr, float cg, float cb) {
        // ABYSS always uses the fixed blue; water form mixes the element color toward it through
        // m_14179_ with factor 0.6; otherwise the element color passes through.
        if (this.getElement() == SeismicElement.ABYSS) {
            return new float[]{0.32F, 0.78F, 1.00F};
        }
        if (this.isWaterForm()) {
            return new float[]{Mth.m_14179_(0.6F, cr, 0.32F), Mth.m_14179_(0.6F, cg, 0.78F),
                    Mth.m_14179_(0.6F, cb, 1.00F)};
        }
        return new float[]{cr, cg, cb};
    }

    /** 元素附带效果：环境效果、不显示粒子、显示图标。 */
    private static MobEffectInstance quiet(MobEffect effect, int ticks) {
        return new MobEffectInstance(effect, ticks, 0, true, false, true);
    }

    private void applyElementEffect(LivingEntity e, @Nullable LivingEntity owner) {
        // Effects last 60 ticks, or 90 with wildPower; elements without a case here, such as WIND,
        // add nothing.
        int t = this.wildPower ? 90 : 60;
        switch (this.getElement()) {
            case STORM -> e.m_7292_(quiet(GoetyEffects.STORMS_WRATH.get(), t));
            case FROST -> {
                e.m_7292_(quiet(GoetyEffects.FREEZING.get(), t));
                // Adds 40 to the m_146888_() value, capped at 600.
                e.m_146917_(Math.min(e.m_146888_() + 40, 600));
            }
            case NETHER -> {
                // Argument is 3, or 5 with wildPower, plus 2 per burningLevel; e.g. level 2
                // without wildPower gives 7.
                e.m_20254_((this.wildPower ? 5 : 3) + this.burningLevel * 2);
                e.m_7292_(quiet(GoetyEffects.FLAMMABLE.get(), t));
            }
            case ABYSS -> {
                // Calls m_20095_, then lowers the m_20146_() value by 60.
                e.m_20095_();
                e.m_20301_(e.m_20146_() - 60);
                e.m_7292_(quiet(MobEffects.f_19597_, t));
            }
            case NECRO -> {
                e.m_7292_(quiet(MobEffects.f_19615_, t));
                e.m_7292_(quiet(GoetyEffects.CURSED.get(), t));
            }
            case WILD -> e.m_7292_(quiet(this.wildPower ? GoetyEffects.ACID_VENOM.get() : MobEffects.f_19614_, t));
            case VOID -> {
                e.m_7292_(quiet(GoetyEffects.ENDER_FLUX.get(), t));
                // An 8% chance per successful hit; teleportInRing picks the new spot.
                if (this.f_19796_.m_188501_() < 0.08F) {
                    this.teleportInRing(e);
                }
            }
            case ILL -> e.m_7292_(quiet(MobEffects.f_216964_, t));
            default -> {
            }
        }
    }

    /** 虚空元素：把目标传送到风暴环带内的随机位置。 */
    private void teleportInRing(LivingEntity e) {
        double calm = this.effectiveCalmRadius();
        double outer = this.getStormRadius();
        double a = this.f_19796_.m_188500_() * Math.PI * 2.0D;
        // r starts 1.5 past the eye and spans max(1, outer−calm−2.5); with 24 and 3.6 that is 5.1
        // up to about 23.0, inside the ring. The target keeps its own Y.
        double r = calm + 1.5D + this.f_19796_.m_188500_() * Math.max(1.0D, outer - calm - 2.5D);
        e.m_6021_(this.m_20185_() + Math.cos(a) * r, e.m_20186_(), this.m_20189_() + Math.sin(a) * r);
    }

    // ============================================================
    // 服务端：范围效果（眼区、增益衰减、雷击、召唤）
    // ============================================================

    /** 眼区：给眼区内盟友施增益，给非盟友施静默的减益。 */
    private void applyEyeBlessing(@Nullable LivingEntity owner, double calm) {
        // Eye effects need an owner; without one the eye does nothing.
        if (owner == null) {
            return;
        }
        AABB eye = this.m_20191_().m_82377_(calm, 8.0D, calm);
        for (LivingEntity le : this.m_9236_().m_45976_(LivingEntity.class, eye)) {
            double dx = le.m_20185_() - this.m_20185_();
            double dz = le.m_20189_() - this.m_20189_();
            // Circular test inside the square box; a point exactly on the edge still counts as
            // inside.
            if (dx * dx + dz * dz > calm * calm) {
                continue;
            }
            if (this.isProtected(owner, le)) {
                // Allies get 40-tick effects refreshed every 10 ticks, so they run out 30 to 40
                // ticks after leaving the eye.
                le.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 40, 0, true, true));
                le.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 0, true, true));
                le.m_7292_(new MobEffectInstance(GoetyEffects.SWIRLING.get(), 40, 0, true, true));
            } else if (MobUtil.validEntity(le)) {
                le.m_7292_(quiet(GoetyEffects.FLIMSY.get(), 40));
            }
        }
    }

    /** 在风暴环带内持续衰减非盟友的增益——每次调用将持续时间 -30。 */
    private void decayBeneficialEffects(@Nullable LivingEntity owner, double outer, double calm) {
        AABB area = this.m_20191_().m_82377_(outer, 8.0D, outer);
        for (LivingEntity le : this.m_9236_().m_45976_(LivingEntity.class, area)) {
            // Runs even without an owner, because isProtected then returns false for everyone.
            if (this.isProtected(owner, le) || !MobUtil.validEntity(le)) {
                continue;
            }
            double dx = le.m_20185_() - this.m_20185_();
            double dz = le.m_20189_() - this.m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);
            // Only the ring counts: the eye and anything beyond the radius are skipped.
            if (dist < calm || dist > outer) {
                continue;
            }
            var map = le.m_21221_();
            // Iterates over a copy because the loop removes and replaces entries in the live
            // effect map.
            for (MobEffectInstance inst : new ArrayList<>(le.m_21220_())) {
                if (inst.m_19544_().m_19486_() && inst.m_19557_() > 0) {
                    // With a call every 10 ticks, each qualifying effect loses 30 ticks per call
                    // on top of its normal countdown; e.g. 100 becomes 70, 40, 10, then is removed
                    // on the next call.
                    int next = inst.m_19557_() - 30;
                    var effect = inst.m_19544_();
                    if (next <= 0) {
                        le.m_21195_(effect);
                    } else {
                        // 降低时长至目标值
                        map.put(effect, new MobEffectInstance(effect, next, inst.m_19564_(),
                                inst.m_19571_(), inst.m_19572_(), inst.m_19575_()));
                    }
                }
            }
        }
    }

    /** 风暴元素：从风暴上空向环带内随机敌人劈下闪电并造成伤害。 */
    private void stormStrikes(@Nullable LivingEntity owner, double outer, double calm) {
        AABB area = this.m_20191_().m_82377_(outer, 8.0D, outer);
        List<LivingEntity> targets = new ArrayList<>();
        for (LivingEntity le : this.m_9236_().m_45976_(LivingEntity.class, area)) {
            if (this.isProtected(owner, le) || !MobUtil.validEntity(le)) {
                continue;
            }
            double dx = le.m_20185_() - this.m_20185_();
            double dz = le.m_20189_() - this.m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist < calm || dist > outer) {
                continue;
            }
            targets.add(le);
        }
        if (targets.isEmpty()) {
            return;
        }
        // 每次最多劈 2 下，目标随机抽取
        int strikes = Math.min(2, targets.size());
        Vec3 start = new Vec3(this.m_20185_(), this.m_20186_() + 12.0D, this.m_20189_());
        for (int i = 0; i < strikes; i++) {
            // Targets are drawn with replacement, so both strikes can hit the same entity.
            LivingEntity target = targets.get(this.f_19796_.m_188503_(targets.size()));
            // The bolt runs from 12 blocks above the center to the target's mid-height and is sent
            // to every client.
            Vec3 end = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D,
                    target.m_20189_());
            ModNetwork.sendToALL(new SThunderBoltPacket(start, end, new ColorUtil(0xC8BDFD), 10));
            // Deals 0.6 times the base damage, 1.2 by default, plus 40 ticks of SPASMS; one sound
            // plays however many strikes land.
            target.m_6469_(ModDamageSource.indirectShock(this, owner), this.damagePerSecond * 0.6F);
            target.m_7292_(quiet(GoetyEffects.SPASMS.get(), 40));
        }
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                ModSounds.THUNDERBOLT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /** 灾厄元素：在眼区外侧召唤 1-2 只限时恼鬼。 */
    private void summonIllusionVexes(@Nullable LivingEntity owner, double calm) {
        // Needs an owner to bind the vexes to and a ServerLevel to spawn into.
        if (owner == null || !(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        int count = 1 + this.f_19796_.m_188503_(2);
        for (int i = 0; i < count; i++) {
            double a = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            // Spawn radius runs from 1 to 4 blocks outside the eye at a random angle, one block
            // above the center.
            double r = calm + 1.0D + this.f_19796_.m_188500_() * 3.0D;
            BlockPos pos = BlockPos.m_274561_(this.m_20185_() + Math.cos(a) * r,
                    this.m_20186_() + 1.0D, this.m_20189_() + Math.sin(a) * r);
            AllyVex vex = new AllyVex(ModEntityType.VEX_SERVANT.get(), level);
            vex.setTrueOwner(owner);
            vex.m_20035_(pos, 0.0F, 0.0F);
            vex.m_6518_(level, level.m_6436_(pos), MobSpawnType.MOB_SUMMONED, null, null);
            vex.setBoundOrigin(pos);
            // 160 ticks covers two summon intervals before each vex expires.
            vex.setLimitedLife(160);
            level.m_7967_(vex);
        }
        level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11862_, SoundSource.PLAYERS, 0.8F, 1.0F);
    }

    // ============================================================
    // 服务端：爆发
    // ============================================================

    private void doBurst() {
        // The burst reaches 3 blocks past the storm radius, 27 by default, and 10 blocks up and
        // down, but like the wind it spares the eye.
        double calm = this.effectiveCalmRadius();
        double outer = this.getStormRadius() + 3.0D;
        LivingEntity owner = this.getTrueOwner();
        AABB scan = this.m_20191_().m_82377_(outer, 10.0D, outer);
        List<Entity> nearby = this.m_9236_().m_6249_(this, scan, e -> true);
        for (Entity e : nearby) {
            double dx = e.m_20185_() - this.m_20185_();
            double dz = e.m_20189_() - this.m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);
            // The 0.05 guard protects the divisions below; it only matters when calm is below
            // 0.05.
            if (dist <= calm || dist > outer || dist < 0.05D) {
                continue;
            }
            double nx = dx / dist;
            double nz = dz / dist;
            if (e instanceof LivingEntity le) {
                if (this.isProtected(owner, le) || !MobUtil.validEntity(le)) {
                    continue;
                }
                // Burst damage applies once; element effects follow only if it landed.
                if (le.m_6469_(this.windDamage(owner), this.burstDamage)) {
                    this.applyElementEffect(le, owner);
                }
                // Knockback uses the same attribute-based resistance as wind but without the
                // water, freezing or fire factors; e.g. resistance 0.5 gives 0.6 outward and 0.175
                // up.
                float resistB = (float) Mth.m_14008_(1.0D - le.m_21133_(Attributes.f_22278_), 0.0D, 1.0D);
                le.m_20256_(le.m_20184_().m_82520_(nx * 1.2D * resistB, 0.35D * resistB, nz * 1.2D * resistB));
                le.f_19812_ = true;
                if (le instanceof Player p) {
                    p.f_19864_ = true;
                }
            } else if (e instanceof Projectile proj && !this.isAllyProjectile(proj, owner)) {
                // Enemy projectiles get the same outward push without resistance scaling.
                proj.m_20256_(proj.m_20184_().m_82520_(nx * 1.2D, 0.3D, nz * 1.2D));
                proj.f_19812_ = true;
            }
        }
        // NETHER bursts leave fires burning; every other element clears them.
        if (this.getElement() != SeismicElement.NETHER) {
            this.extinguishFires(this.getStormRadius() + 3.0D);
        }
    }

    /** 爆发余波：熄灭圈内火焰并清除实体的燃烧状态。 */
    private void extinguishFires(double outer) {
        // Outer 27 gives r 27 and offsets −27, −25 up to 27, 28 per axis; odd offsets are never
        // checked, so only every other column is cleared.
        int r = (int) Math.ceil(outer);
        BlockPos center = this.m_20183_();
        for (int dx = -r; dx <= r; dx += 2) {
            for (int dz = -r; dz <= r; dz += 2) {
                if (dx * dx + dz * dz > outer * outer) {
                    continue;
                }
                // Five layers, from one below to three above the center block.
                for (int dy = -1; dy <= 3; dy++) {
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    BlockState state = this.m_9236_().m_8055_(pos);
                    if (state.m_60713_(Blocks.f_50083_) || state.m_60713_(Blocks.f_50084_)) {
                        this.m_9236_().m_7471_(pos, false);
                    }
                }
            }
        }
        // Every living entity in the box gets m_20095_, owner and allies included, with no circle
        // or eye test.
        AABB burstScan = this.m_20191_().m_82377_(outer, 8.0D, outer);
        for (LivingEntity le : this.m_9236_().m_45976_(LivingEntity.class, burstScan)) {
            le.m_20095_();
        }
    }

    // ============================================================
    // 音效
    // ============================================================

    /**
     * 远方阵风：每隔 30-42 tick 在涡心周围取一个远侧点，计算音量与音高；目前不播放声音。
     */
    private void playGust(float form) {
        double a = this.f_19796_.m_188500_() * Math.PI * 2.0D;
        double r = this.getStormRadius() * (0.75D + this.f_19796_.m_188500_() * 0.35D);
        double x = this.m_20185_() + Math.cos(a) * r;
        double z = this.m_20189_() + Math.sin(a) * r;
        float vol = 1.5F + form;
        float pitch = 0.72F + this.f_19796_.m_188501_() * 0.28F;
    }

    /**
     * 气压声：每 52-72 tick 从涡心发一声低沉风声，音量随成形进度增大。
     */
    private void playRumble(float form) {
        // Volume is 2.0 at the start and 3.2 at full form; pitch ranges from 0.5 to 0.62.
        float vol = 2.0F + 1.2F * form;
        float pitch = 0.5F + this.f_19796_.m_188501_() * 0.12F;
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(),
                ModSounds.SQUALL_GOLEM_WIND_SLOW.get(), SoundSource.PLAYERS, vol, pitch);
    }

    @OnlyIn(Dist.CLIENT)
    private void manageAmbientSound() {
        // 前 2 tick 不启动循环音
        if (this.f_19797_ < 2) {
            return;
        }
        // Keeps the loops requested up to 40 ticks past life, while clientTick stops particles at
        // life.
        if (this.f_19797_ < this.getLifeTicks() + FORM_TICKS) {
            this.ambientSound = this.ensureAmbientSound(this.ambientSound, ModSounds.FLIGHT.get(), 1.0F, 1.0F);
            this.ambientSoundAux = this.ensureAmbientSound(this.ambientSoundAux,
                    this.getElement() == SeismicElement.FROST ? ModSounds.ICE_STORM_LOOP.get()
                            : ModSounds.WHIRLWIND.get(),
                    0.45F, 0.92F);
        }
    }

    @OnlyIn(Dist.CLIENT)
    private TyphoonAmbientSound ensureAmbientSound(TyphoonAmbientSound sound, SoundEvent event, float volume,
            float pitch) {
        // A sound is replaced when it is null, when m_7801_() is true, or when the sound manager's
        // m_120403_ check fails; the new one is queued with m_120372_ and returned so the caller
        // stores the reference.
        if (sound == null || sound.m_7801_()
                || !Minecraft.m_91087_().m_91106_().m_120403_(sound)) {
            sound = new TyphoonAmbientSound(this, event, volume, pitch);
            Minecraft.m_91087_().m_91106_().m_120372_(sound);
        }
        return sound;
    }

    // ============================================================
    // 客户端：粒子
    // ============================================================

    private void clientTick() {
        // Sound management runs before the life check, so it keeps running after particles stop.
        this.manageAmbientSound();
        int life = this.getLifeTicks();
        int t = this.f_19797_;
        if (t >= life) {
            return;
        }
        SeismicElement elem = this.getElement();
        float cr = elem.red();
        float cg = elem.green();
        float cb = elem.blue();

        float radius = this.getStormRadius();
        float calm = (float) this.effectiveCalmRadius();
        // Shear limit for orbitFor, half the radius.
        float limit = radius * R_MID_RATIO;
        // 旋向：按实体 id 决定顺或逆时针
        int spin = this.m_19879_() % 2 == 0 ? 1 : -1;
        float appear = Mth.m_14036_((float) t / FORM_TICKS, 0.0F, 1.0F);
        // sprite is 1 until the last 20 ticks, then falls to 0; e.g. 10 ticks left gives 0.5.
        float sprite = Mth.m_14036_((float) (life - t) / BURST_LEAD, 0.0F, 1.0F);

        double cxk = this.m_20185_();
        double cyk = this.m_20186_();
        double czk = this.m_20189_();

        // 成形阶段：环境吸入（地面碎屑飞向涡心）
        if (t < FORM_TICKS && t % 2 == 0) {
            this.spawnEnvironmentAbsorb(cxk, cyk, czk, radius, appear);
        }
        // 爆发时刻的客户端特效
        if (t == life - BURST_LEAD) {
            // Fires only when the counter equals life−20 exactly, 880 by default.
            this.clientBurst(cr, cg, cb, radius, calm, cxk, cyk, czk);
        }

        // 自第 6 tick 起生成螺旋臂粒子，密度随成形进度与半径增加，爆发后淡出
        if (t >= 6 && appear > 0.03F) {
            // Density grows with area: radius 24 gives 9, and any radius of 8 or less gives 1.
            float density = Math.max(1.0F, (radius * radius) / 64.0F);
            // scale is the formation fraction, further multiplied by sprite once past the burst
            // tick.
            float scale = appear * (t > life - BURST_LEAD ? sprite : 1.0F);
            if (t % 2 == 0) {
                this.spawnRibbon(false, cr, cg, cb, radius, calm, spin, cxk, cyk, czk);
            }
            // 元素粒子：~5/tick
            int midN = Mth.m_14167_(density * scale * 5.0F);
            for (int i = 0; i < midN; i++) {
                this.spawnElementParticle(radius, calm, spin, cxk, cyk, czk);
            }
            // 铺底粒子：~5/tick
            int knotN = Mth.m_14167_(density * scale * 5.0F);
            for (int i = 0; i < knotN; i++) {
                this.spawnBulkSprite(radius, calm, limit, spin, cxk, cyk, czk);
            }
            // 螺旋臂细粒子：~8/tick
            int armN = Mth.m_14167_(density * scale * 8.0F);
            for (int i = 0; i < armN; i++) {
                this.spawnArmStream(radius, calm, spin, cxk, cyk, czk);
            }
            // 每 10 tick 沿三条臂之一发射一条向眼区汇聚的长带
            if (t % 10 == 0) {
                // (t/10)%3 cycles arms 0, 1, 2 on ticks 10, 20, 30 and repeats.
                this.spawnConvergingRibbon((t / 10) % 3, cr, cg, cb, radius, calm, spin, cxk, cyk, czk);
            }
        }

        // 眼区零星粒子
        if (t % 8 == 0 && t < life - 30) {
            // Motes stop 30 ticks before life, which is 10 ticks before the burst.
            this.spawnEyeMote(cr, cg, cb, calm, spin, cxk, cyk, czk);
        }
    }

    /** 螺旋轨道参数：{angVel, radVel, vertVel}。 */
    private float[] orbitFor(double r, double y, double cy, float limit, int spin) {
        double rise = y - cy;
        double rv;
        double ya;
        double scale;
        // rise sets three layers: below 1 block particles drift inward slowly, from 1 to 12 they
        // climb and drift toward limit, above 12 they spread outward.
        if (rise < 1.0D) {
            rv = -(0.05D + this.f_19796_.m_188500_() * 0.06D);
            ya = 0.060D + this.f_19796_.m_188500_() * 0.050D;
            scale = 0.7D;
        } else if (rise < 12.0D) {
            // Middle-layer radial speed is 0.004 per block of distance from limit, capped at
            // ±0.04; e.g. r 20 with limit 12 gives −0.032.
            rv = Mth.m_14008_((limit - r) * 0.004D, -0.04D, 0.04D);
            ya = 0.160D + this.f_19796_.m_188500_() * 0.100D;
            scale = 1.0D;
        } else {
            rv = 0.05D + this.f_19796_.m_188500_() * 0.06D;
            ya = 0.030D + this.f_19796_.m_188500_() * 0.030D;
            scale = 1.0D;
        }
        // 30% of particles in any layer sink instead of rising.
        if (this.f_19796_.m_188500_() < 0.30D) {
            ya = -(0.020D + this.f_19796_.m_188500_() * 0.040D);
        }
        // Beyond limit, angular speed falls with the square of radius: r 24 with limit 12 gives
        // 0.25.
        double shearRef = r <= limit ? 1.0D : (limit * limit) / (r * r);
        float angVel = (float) (OMEGA0 * shearRef * (0.85D + this.f_19796_.m_188500_() * 0.30D) * scale * spin);
        return new float[]{angVel, (float) rv, (float) ya};
    }

    /** 螺旋臂整体相位：θ = ARM_OMEGA·t。 */
    private double bandPhase() {
        return this.f_19797_ * ARM_OMEGA;
    }

    /**
     * 螺旋臂上的角度：θ = 相位 + 分支偏移 + σ·ln(r_cap/r)/ARM_PITCH，再加少量随机扰动。
     */
    private double railAngle(int branch, double r, float rCap, int spin) {
        // Log spiral with three arms 2π/3 apart; the angle grows by ln(rCap/r)/0.35 toward the
        // center, about 2.86 rad at r = rCap/e, with r floored at 0.5 and ±0.08 rad of jitter.
        return bandPhase() + branch * (2.0D * Math.PI / 3.0D)
                + spin * Math.log(rCap / Math.max(r, 0.5D)) / ARM_PITCH
                + (this.f_19796_.m_188500_() - 0.5D) * 0.16D;
    }

    /** 螺旋臂粒子的轨道参数：{角速度, 径向速度}。 */
    private float[] railOrbit(double r, int spin) {
        // Radial speed is proportional to radius, −0.35·0.035·r, e.g. −0.245 at r 20, so particles
        // move inward faster the farther out they start.
        return new float[]{(float) (ARM_OMEGA * spin), (float) (-ARM_PITCH * r * ARM_OMEGA)};
    }

    /** 元素层轨道参数：角速度更快且带随机浮动。 */
    private float[] elementOrbit(double r, int spin) {
        // About 4.4 times ARM_OMEGA, with ±10% jitter.
        float angVel = (float) (ELEMENT_OMEGA * (0.9D + this.f_19796_.m_188500_() * 0.2D) * spin);
        return new float[]{angVel, (float) (-ARM_PITCH * r * ARM_OMEGA)};
    }

    /**
     * 铺底粒子的起始角：65% 落在三条臂附近，35% 为全圆随机。
     */
    private double swirlSpawnAngle() {
        if (this.f_19796_.m_188501_() < 0.65F) {
            // The arm case spreads ±0.45 rad around one of the three arm angles.
            return bandPhase() + this.f_19796_.m_188503_(3) * (2.0D * Math.PI / 3.0D)
                    + (this.f_19796_.m_188500_() - 0.5D) * 0.9D;
        }
        return this.f_19796_.m_188500_() * Math.PI * 2.0D;
    }

    /** 汇聚长带：从风暴外侧沿螺旋向眼区流入。 */
    private void spawnConvergingRibbon(int armPhase, float cr, float cg, float cb, float outer,
            float calm, int spin, double cx, double cy, double cz) {
        float[] color = this.ribbonColor(cr, cg, cb);
        int life = 90 + this.f_19796_.m_188503_(40);
        // life is at least 90, so life−10 is at least 80 and born is always 62.
        int born = Math.min(62, life - 10);
        // Starts 1.3 to 1.6 times the radius out, 31.2 to 38.4 at radius 24.
        double r0 = outer * (1.30D + this.f_19796_.m_188500_() * 0.3D);
        // Radial speed brings the particle from r0 to 1–3 blocks past the eye over its life; e.g.
        // r0 31.2, target 4.6 and life 90 give about −0.296 per tick.
        double rv = -(r0 - (calm + 1.0D + this.f_19796_.m_188500_() * 2.0D)) / life;
        // Total sweep of 4.5 to 6.5 rad over the particle's life, signed by spin.
        float av = (float) ((4.5D + this.f_19796_.m_188500_() * 2.0D) / life * spin);
        double a0 = bandPhase() + armPhase * (2.0D * Math.PI / 3.0D)
                + (this.f_19796_.m_188500_() - 0.5D) * 0.15D;
        double by = cy + 0.5D + this.f_19796_.m_188500_() * 1.2D;
        float prt = 0.005F + this.f_19796_.m_188501_() * 0.015F;
        float size = 1.5F + this.f_19796_.m_188501_() * 0.9F;
        double sx = cx + Math.cos(a0) * r0;
        double sz = cz + Math.sin(a0) * r0;
        // Offsets passed are center minus spawn point, alongside the start angle and radius of the
        // orbit.
        this.m_9236_().m_7107_(new TyphoonParticleOption(color[0], color[1], color[2], born, size, life,
                (float) (cx - sx), (float) (cz - sz), (float) a0, (float) r0, av, (float) rv, prt),
                sx, by, sz, 0.0D, 0.0D, 0.0D);
    }

    /** 螺旋臂细粒子：沿臂角度播种，多为云粒子，少量为元素粒子。 */
    private void spawnArmStream(float outer, float calm, int spin, double px, double cy, double pz) {
        int arm = this.f_19796_.m_188503_(3);
        double vlo = outer * (1.02D + this.f_19796_.m_188500_() * 0.35D);
        double vhi = calm + 1.0D;
        // The square root of a uniform sample biases r toward the outer bound, spreading particles
        // evenly by area.
        double r = vhi + (vlo - vhi) * Math.sqrt(this.f_19796_.m_188500_());
        double angle = this.railAngle(arm, r, outer, spin);
        float[] orb = this.railOrbit(r, spin);
        // A product of two uniform samples biases height toward the low end, up to 8 blocks.
        double by = cy + 0.3D + this.f_19796_.m_188500_() * this.f_19796_.m_188500_() * 8.0D;
        float prt = 0.010F + this.f_19796_.m_188501_() * 0.030F;
        int life = 28 + this.f_19796_.m_188503_(14);
        double wx = px + Math.cos(angle) * r;
        double wz = pz + Math.sin(angle) * r;
        // 30% element particles, the rest f_123796_.
        ParticleOptions child = this.f_19796_.m_188501_() < 0.30F ? this.pickElementParticle() : ParticleTypes.f_123796_;
        this.m_9236_().m_7107_(new TyphoonElementParticleOption(child,
                (float) (px - wx), (float) (pz - wz), (float) angle, (float) r,
                orb[0], orb[1], prt, life), wx, by, wz, 0.0D, 0.0D, 0.0D);
    }

    /**
     * 螺旋臂长带：沿臂角度播种。
     *
     * @param core true=短寿命、提亮的细带；false=普通长带
     */
    private void spawnRibbon(boolean core, float cr, float cg, float cb, float outer, float calm,
            int spin, double cx, double cy, double cz) {
        int arm = this.f_19796_.m_188503_(3);
        double vlo = outer * (1.0D + this.f_19796_.m_188500_() * 0.15D);
        double vhi = calm + 0.5D;
        double r = vhi + (vlo - vhi) * Math.sqrt(this.f_19796_.m_188500_());
        double angle = this.railAngle(arm, r, outer, spin);
        float[] orb = this.railOrbit(r, spin);
        // Same low-biased height sampling, reaching up to 12 blocks.
        double by = cy + 0.2D + this.f_19796_.m_188500_() * this.f_19796_.m_188500_() * 12.0D;
        float prt = 0.010F + this.f_19796_.m_188501_() * 0.040F;

        float[] color = this.ribbonColor(cr, cg, cb);
        int windowCount;
        int life;
        float scale;
        float fr = color[0];
        float fg = color[1];
        float fb = color[2];
        if (core) {
            life = 14 + this.f_19796_.m_188503_(8);
            windowCount = 2 + this.f_19796_.m_188503_(2);
            scale = 0.45F;
            prt = 0.030F;
            fr = Mth.m_14179_(0.25F, fr, 1.0F);
            fg = Mth.m_14179_(0.25F, fg, 1.0F);
            fb = Mth.m_14179_(0.25F, fb, 1.0F);
        } else {
            life = 30 + this.f_19796_.m_188503_(20);
            windowCount = 10 + this.f_19796_.m_188503_(6);
            scale = 0.8F + this.f_19796_.m_188501_() * 0.7F;
        }
        double wx = cx + Math.cos(angle) * r;
        double wz = cz + Math.sin(angle) * r;
        this.m_9236_().m_7107_(new TyphoonParticleOption(fr, fg, fb, windowCount, scale, life,
                (float) (cx - wx), (float) (cz - wz), (float) angle, (float) r, orb[0], orb[1], prt),
                wx, by, wz, 0.0D, 0.0D, 0.0D);
    }

    /**
     * 元素层粒子：沿螺旋臂播种，角速度快于螺旋臂（ω_E₀≈0.155 vs 0.035）。
     */
    private void spawnElementParticle(float outer, float calm, int spin, double px, double cy, double pz) {
        int arm = this.f_19796_.m_188503_(3);
        double vlo = outer * (1.0D + this.f_19796_.m_188500_() * 0.12D);
        double vhi = calm + 0.8D;
        double r = vhi + (vlo - vhi) * Math.sqrt(this.f_19796_.m_188500_());
        double angle = this.railAngle(arm, r, outer, spin);
        float[] orb = this.elementOrbit(r, spin);
        double by = cy + 0.3D + this.f_19796_.m_188500_() * this.f_19796_.m_188500_() * 10.0D;
        float prt = 0.020F + this.f_19796_.m_188501_() * 0.040F;
        int life = 22 + this.f_19796_.m_188503_(14);
        ParticleOptions elem = this.pickElementParticle();
        double wx = px + Math.cos(angle) * r;
        double wz = pz + Math.sin(angle) * r;
        this.m_9236_().m_7107_(new TyphoonElementParticleOption(elem, (float) (px - wx), (float) (pz - wz),
                (float) angle, (float) r, orb[0], orb[1], prt, life), wx, by, wz, 0.0D, 0.0D, 0.0D);
    }

    /**
     * 铺底云粒子：在眼区与外圈之间随机播种，轨道参数取自 {@link #orbitFor}。
     */
    private void spawnBulkSprite(float outer, float calm, float limit, int spin,
            double px, double cy, double pz) {
        double a = this.swirlSpawnAngle();
        // The sqrt term starts at 0.15, so with radius 24 and eye 3.6 spawns fall between about
        // 7.1 and 24 blocks.
        double r = calm + 0.5D + (outer - calm - 0.5D) * (0.15D + 0.85D * Math.sqrt(this.f_19796_.m_188500_()));
        double y = cy + 0.3D + this.f_19796_.m_188500_() * this.f_19796_.m_188500_() * 12.0D;
        float[] orb = this.orbitFor(r, y, cy, limit, spin);
        int frames = 16 + this.f_19796_.m_188503_(12);
        double sx = px + Math.cos(a) * r;
        double sz = pz + Math.sin(a) * r;
        this.m_9236_().m_7107_(new TyphoonElementParticleOption(ParticleTypes.f_123796_, (float) (px - sx), (float) (pz - sz),
                (float) a, (float) r, orb[0], orb[1], orb[2], frames), sx, y, sz, 0.0D, 0.0D, 0.0D);
    }

    /** 眼区内缓慢旋转的浅色光点。 */
    private void spawnEyeMote(float cr, float cg, float cb, float calm, int spin, double cx, double cyk, double cz) {
        double a = this.f_19796_.m_188500_() * Math.PI * 2.0D;
        // Uniform in radius up to 80% of the eye, which clusters motes near the center.
        double r = this.f_19796_.m_188500_() * calm * 0.8D;
        double y = cyk + 0.3D;
        float angVel = (float) ((0.2D + this.f_19796_.m_188500_() * 0.2D) * spin);
        float prt = 0.020F + this.f_19796_.m_188501_() * 0.030F;
        int life = 50 + this.f_19796_.m_188503_(20);
        // Each channel is pulled 70% toward 1.0 through m_14179_.
        float mr = Mth.m_14179_(0.7F, cr, 1.0F);
        float mg = Mth.m_14179_(0.7F, cg, 1.0F);
        float mb = Mth.m_14179_(0.7F, cb, 1.0F);
        double sx = cx + Math.cos(a) * r;
        double sz = cz + Math.sin(a) * r;
        this.m_9236_().m_7107_(new TyphoonParticleOption(mr, mg, mb, 3, 0.30F, life,
                (float) (cx - sx), (float) (cz - sz), (float) a, (float) r, angVel, 0.005F, prt), sx, y, sz,
                0.0D, 0.0D, 0.0D);
    }

    /** 成形阶段：周围地面方块的碎屑被吸向涡心。 */
    private void spawnEnvironmentAbsorb(double cx, double cyk, double cz, float radius, float form) {
        double a = this.f_19796_.m_188500_() * Math.PI * 2.0D;
        // The sampling ring shrinks as form grows: radius 24 gives 26 blocks at the start and 8 at
        // full form.
        double er = radius * (1.0D - form * 0.75D) + 2.0D;
        double x = cx + Math.cos(a) * er;
        double z = cz + Math.sin(a) * er;
        double y = cyk + 1.0D + this.f_19796_.m_188500_();
        // Samples the block half a block below the center at the truncated offset; when m_60795_()
        // is true no particle spawns.
        net.minecraft.world.level.block.state.BlockState state = this.m_9236_()
                .m_8055_(BlockPos.m_274561_(cx, cyk - 0.5D, cz).m_7918_((int) (Math.cos(a) * er), 0, (int) (Math.sin(a) * er)));
        if (state.m_60795_()) {
            return;
        }
        // Velocity is 4% of the offset toward the center plus 0.02 up.
        this.m_9236_().m_7107_(new BlockParticleOption(ParticleTypes.f_123794_, state), x, y, z,
                (cx - x) * 0.04D, 0.02D, (cz - z) * 0.04D);
    }

    /** 客户端爆发特效：扩散光环加云粒子与元素粒子向外喷散。 */
    private void clientBurst(float cr, float cg, float cb, float outer, float calm,
            double cx, double cyk, double cz) {
        // Ring size is outer·20, e.g. 480 at radius 24.
        this.m_9236_().m_7107_(new RingParticleData(0.0F, (float) (Math.PI / 2.0D), 30,
                cr, cg, cb, 0.5F, outer * 20.0F, false, RingBehavior.GROW),
                cx, cyk + 0.1D, cz, 0.0D, 0.0D, 0.0D);
        for (int i = 0; i < 140; i++) {
            double a = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            double sp = 0.5D + this.f_19796_.m_188500_() * 0.8D;
            double vx = Math.cos(a) * sp;
            double vz = Math.sin(a) * sp;
            this.m_9236_().m_7107_(ParticleTypes.f_123796_, cx + vx * 0.3D,
                    cyk + 0.5D + this.f_19796_.m_188500_() * 2.0D, cz + vz * 0.3D, vx, 0.05D, vz);
        }
        // Picked once, so all 90 particles share a type even for elements with a random choice.
        ParticleOptions elem = this.pickElementParticle();
        for (int i = 0; i < 90; i++) {
            double a = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            double sp = 0.4D + this.f_19796_.m_188500_() * 0.6D;
            double vx = Math.cos(a) * sp;
            double vz = Math.sin(a) * sp;
            this.m_9236_().m_7107_(elem, cx + vx * 0.3D, cyk + 0.5D + this.f_19796_.m_188500_() * 3.0D,
                    cz + vz * 0.3D, vx, 0.05D, vz);
        }
    }

    private ParticleOptions pickElementParticle() {
        // Water form overrides the element choice: 60% WATER_TRAIL, the rest f_123795_.
        if (this.isWaterForm()) {
            return this.f_19796_.m_188501_() < 0.6F ? ModParticleTypes.WATER_TRAIL.get() : ParticleTypes.f_123795_;
        }
        return switch (this.getElement()) {
            case STORM -> ParticleTypes.f_175830_;
            case FROST -> this.f_19796_.m_188501_() < 0.7F ? ParticleTypes.f_175821_ : ParticleTypes.f_123790_;
            case NETHER -> ParticleTypes.f_123744_;
            case ABYSS -> ModParticleTypes.WATER_TRAIL.get();
            case NECRO -> ParticleTypes.f_235898_;
            case WILD -> this.f_19796_.m_188499_() ? ModParticleTypes.FLY.get() : ParticleTypes.f_175833_;
            case VOID -> this.f_19796_.m_188499_() ? ParticleTypes.f_123760_ : ParticleTypes.f_123789_;
            case ILL -> ParticleTypes.f_123767_;
            default -> ParticleTypes.f_123796_;
        };
    }

    // ============================================================
    // 访问器
    // ============================================================

    public SeismicElement getElement() {
        return SeismicElement.byId(this.f_19804_.m_135370_(DATA_ELEMENT));
    }

    public void setElement(SeismicElement element) {
        this.f_19804_.m_135381_(DATA_ELEMENT, element.ordinal());
    }

    public float getStormRadius() {
        return this.f_19804_.m_135370_(DATA_RADIUS);
    }

    public void setStormRadius(float v) {
        this.f_19804_.m_135381_(DATA_RADIUS, v);
    }

    public float getCalmRadius() {
        return this.f_19804_.m_135370_(DATA_CALM_RADIUS);
    }

    public void setCalmRadius(float v) {
        this.f_19804_.m_135381_(DATA_CALM_RADIUS, v);
    }

    /** 风元素眼区为外圈 1/10；其余元素使用设定的 calmRadius。 */
    public double effectiveCalmRadius() {
        if (this.getElement() == SeismicElement.WIND) {
            // WIND ignores the stored eye radius: radius 24 gives a 2.4 eye.
            return this.getStormRadius() * 0.1D;
        }
        return this.getCalmRadius();
    }

    public int getLifeTicks() {
        return this.f_19804_.m_135370_(DATA_LIFE);
    }

    public void setLifeTicks(int v) {
        this.f_19804_.m_135381_(DATA_LIFE, v);
    }

    public boolean isWaterForm() {
        return (this.f_19804_.m_135370_(DATA_FLAGS) & WATER_FLAG) != 0;
    }

    public void setWaterForm(boolean v) {
        this.f_19804_.m_135381_(DATA_FLAGS, v ? WATER_FLAG : 0);
    }

    public void setDamage(float v) {
        this.damagePerSecond = v;
    }

    public void setBurstDamage(float v) {
        this.burstDamage = v;
    }

    public void setWildPower(boolean v) {
        this.wildPower = v;
    }

    public void setBurningLevel(int v) {
        this.burningLevel = v;
    }

    @Nullable
    public UUID getOwnerId() {
        return this.f_19804_.m_135370_(OWNER_UNIQUE_ID).orElse(null);
    }

    public void setOwnerId(@Nullable UUID uuid) {
        this.f_19804_.m_135381_(OWNER_UNIQUE_ID, Optional.ofNullable(uuid));
    }

    public void setTrueOwner(LivingEntity owner) {
        // A null owner leaves any existing owner id unchanged.
        if (owner != null) {
            this.setOwnerId(owner.m_20148_());
        }
    }

    @Nullable
    public LivingEntity getTrueOwner() {
        UUID uuid = this.getOwnerId();
        if (uuid == null) {
            return null;
        }
        // A lookup that throws IllegalArgumentException is treated as no owner.
        try {
            return EntityFinder.getLivingEntityByUuiD(uuid);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Returns false for every source and amount and changes no state.
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge NetworkHooks spawning packet for this entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
