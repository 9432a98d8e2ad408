/*
 * Runs a storm entity in two halves. On the server it pushes, damages and debuffs entities in a
 * ring between a calm eye radius and an outer storm radius. On the client it only spawns particles
 * and loops sounds. Element, radii, lifetime, water flag and owner UUID sit in synced entity data
 * so both sides read the same values. Damage, burst damage, power and burning level are server
 * fields saved alongside them. The server applies ring effects until BURST_LEAD ticks before its
 * life ends, fires one burst, and calls m_146870_ once age reaches the life limit. The owner and
 * everything protected relative to it are exempt from harm and are buffed inside the eye instead.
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
import com.jaldatix.goetyawaken.client.particle.RingParticle;
import com.jaldatix.goetyawaken.client.particle.TyphoonElementParticleOption;
import com.jaldatix.goetyawaken.client.particle.TyphoonParticleOption;
import com.jaldatix.goetyawaken.common.entities.util.SeismicElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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

public class TyphoonEntity extends Entity {
    /**
     * Element stored as its ordinal and turned back through SeismicElement.byId, so the enum order
     * must stay stable for saved and synced values to keep their meaning.
     */
    private static final EntityDataAccessor<Integer> DATA_ELEMENT =
            SynchedEntityData.m_135353_(TyphoonEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Outer edge of the storm ring in blocks, measured horizontally from the entity's position.
     */
    private static final EntityDataAccessor<Float> DATA_RADIUS =
            SynchedEntityData.m_135353_(TyphoonEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Stored eye radius; the WIND element ignores it and derives its own in effectiveCalmRadius.
     */
    private static final EntityDataAccessor<Float> DATA_CALM_RADIUS =
            SynchedEntityData.m_135353_(TyphoonEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Total lifetime in ticks; the burst fires at this value minus BURST_LEAD and removal happens
     * at this value.
     */
    private static final EntityDataAccessor<Integer> DATA_LIFE =
            SynchedEntityData.m_135353_(TyphoonEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Bit field of flags; only the WATER_FLAG bit is read.
     */
    private static final EntityDataAccessor<Integer> DATA_FLAGS =
            SynchedEntityData.m_135353_(TyphoonEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Owner UUID, empty when the storm has no owner; it is resolved to an entity again on every
     * getTrueOwner call.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UNIQUE_ID =
            SynchedEntityData.m_135353_(TyphoonEntity.class, EntityDataSerializers.f_135041_);
    /**
     * Damage type used for the ring damage and the burst, resolved through ModDamageSource.
     */
    private static final ResourceKey<DamageType> OBLIVION_GALE_DAMAGE =
            ResourceKey.m_135785_(Registries.f_268580_,
                    new ResourceLocation("goetyawaken", "oblivion_gale"));

    public static final double BASE_RADIUS = 24.0;
    public static final double CALM_RATIO = 0.15;
    public static final int BASE_LIFE = 900;
    /**
     * Forming phase length: damage, eye effects and element strikes wait until age reaches it, and
     * ramp grows as age divided by this value.
     */
    public static final int FORM_TICKS = 40;
    /**
     * The burst fires this many ticks before the end of life, and the client fades its particles
     * over the same window.
     */
    public static final int BURST_LEAD = 20;

    /**
     * Ring damage lands only on ticks where age modulo this value is zero, so damagePerSecond is
     * the amount dealt on each such tick.
     */
    private static final int DAMAGE_INTERVAL = 15;
    private static final int WATER_FLAG = 1;
    /**
     * Base horizontal acceleration for living entities, scaled by ramp on every wind tick.
     */
    private static final double PULL_STRENGTH = 0.05;
    /**
     * Width of the band just outside the eye where the radial push points outward instead of
     * inward.
     */
    private static final double BALANCE_GAP = 1.5;
    private static final float EYE_HEIGHT = 8.0F;
    /**
     * Fraction of the storm radius at which bulk sprite rotation changes from rigid to falling off
     * with distance.
     */
    private static final float R_MID_RATIO = 0.5F;
    /**
     * Base yaw speed in radians per tick for bulk sprites before the falloff and random factors.
     */
    private static final float OMEGA0 = 0.2F;
    /**
     * Defaults apply until setDamage or a saved compound replaces them; the burst uses burstDamage
     * instead.
     */
    private float damagePerSecond = 2.0F;
    private float burstDamage = 4.0F;
    /**
     * Raises element effect durations from 60 to 90 ticks and changes the NETHER fire value and
     * the WILD effect.
     */
    private boolean wildPower;
    /**
     * Set once the burst fires; from then on the server tick skips sounds, wind and damage, and
     * saving it stops a reloaded storm from bursting twice.
     */
    private boolean burstDone;
    /**
     * Each level adds 2 to the value that the NETHER element passes to m_20254_.
     */
    private int burningLevel;
    /**
     * Tick at which the next gust is due; not saved, so a reloaded storm starts from this default
     * again.
     */
    private int nextGustTick = 25;
    /**
     * Tick at which the next rumble sound plays; it is moved forward by a randomised gap after
     * each rumble.
     */
    private int nextRumbleTick = 48;
    /**
     * Client-only looping sound instances, replaced by ensureAmbientSound whenever the sound
     * manager no longer holds them.
     */
    @OnlyIn(Dist.CLIENT)
    private TyphoonAmbientSound ambientSound;
    @OnlyIn(Dist.CLIENT)
    private TyphoonAmbientSound ambientSoundAux;

    /**
     * Angular speed of the three-arm spiral pattern in radians per tick; a full turn takes about
     * 180 ticks.
     */
    private static final double ARM_OMEGA = 0.035;
    /**
     * Pitch of the logarithmic arms: smaller values wind the arms more tightly around the eye.
     */
    private static final double ARM_PITCH = 0.35;
    /**
     * Yaw speed for element particles, faster than the arms so these particles slide along the
     * pattern.
     */
    private static final double ELEMENT_OMEGA = 0.155;

    public TyphoonEntity(EntityType<? extends TyphoonEntity> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        // Each synced accessor is given its default here; the calm default 3.6 equals CALM_RATIO
        // times BASE_RADIUS.
        this.f_19804_.m_135372_(DATA_ELEMENT, SeismicElement.NONE.ordinal());
        this.f_19804_.m_135372_(DATA_RADIUS, (float) BASE_RADIUS);
        this.f_19804_.m_135372_(DATA_CALM_RADIUS, 3.6F);
        this.f_19804_.m_135372_(DATA_LIFE, BASE_LIFE);
        this.f_19804_.m_135372_(DATA_FLAGS, 0);
        this.f_19804_.m_135372_(OWNER_UNIQUE_ID, Optional.empty());
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        setElement(SeismicElement.byId(compound.m_128451_("Element")));
        setStormRadius(compound.m_128457_("Radius"));
        setCalmRadius(compound.m_128457_("CalmRadius"));
        setLifeTicks(compound.m_128451_("LifeTicks"));
        // setWaterForm rewrites the whole flag int, so only the water bit comes back from a load.
        setWaterForm(compound.m_128471_("WaterForm"));
        damagePerSecond = compound.m_128457_("Damage");
        burstDamage = compound.m_128457_("BurstDamage");
        wildPower = compound.m_128471_("WildPower");
        burningLevel = compound.m_128451_("BurningLevel");
        burstDone = compound.m_128471_("BurstDone");
        // The owner is restored only when the compound reports the key present; otherwise the
        // synced UUID stays empty and the storm acts as ownerless.
        if (compound.m_128403_("Owner")) this.setOwnerId(compound.m_128342_("Owner"));
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        // Keys must match the ones read in m_7378_; the element is written by ordinal, like the
        // synced value.
        compound.m_128405_("Element", getElement().ordinal());
        compound.m_128350_("Radius", getStormRadius());
        compound.m_128350_("CalmRadius", getCalmRadius());
        compound.m_128405_("LifeTicks", getLifeTicks());
        compound.m_128379_("WaterForm", isWaterForm());
        compound.m_128350_("Damage", damagePerSecond);
        compound.m_128350_("BurstDamage", burstDamage);
        compound.m_128379_("WildPower", wildPower);
        compound.m_128405_("BurningLevel", burningLevel);
        compound.m_128379_("BurstDone", burstDone);
        // An ownerless storm writes no Owner key, which the load path relies on to leave the owner
        // empty.
        if (this.getOwnerId() != null) compound.m_128362_("Owner", this.getOwnerId());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The level flag picks the side: true runs only particle and sound work, false runs all
        // gameplay.
        if (this.m_9236_().f_46443_) {
            this.clientTick();
        } else {
            this.serverTick();
        }
    }

    private void serverTick() {
        int life = getLifeTicks();
        // At or past the life limit the entity calls m_146870_ and nothing else runs this tick.
        if (this.f_19797_ >= life) {
            this.m_146870_();
            return;
        }
        // Ramp is age over FORM_TICKS bounded to 0 and 1: age 10 gives 0.25, and age 40 or more
        // gives 1.
        float ramp = Mth.m_14036_(this.f_19797_ / (float) FORM_TICKS, 0.0F, 1.0F);

        // With BASE_LIFE 900 and BURST_LEAD 20 the burst fires once at age 880, and the last 20
        // ticks only wait for removal.
        if (!this.burstDone && this.f_19797_ >= life - BURST_LEAD) {
            this.burstDone = true;
            this.doBurst();
        }
        if (!this.burstDone) {
            if (this.f_19797_ >= this.nextGustTick) {
                this.playGust(ramp);
                this.nextGustTick = this.f_19797_ + 30 + this.f_19796_.m_188503_(13);
            }
            if (this.f_19797_ >= this.nextRumbleTick) {
                this.playRumble(ramp);
                // Rumbles are spaced 52 ticks plus a random draw apart, so they drift instead of
                // pulsing on a fixed beat.
                this.nextRumbleTick = this.f_19797_ + 52 + this.f_19796_.m_188503_(21);
            }
        }
        if (this.burstDone) return;

        double radius = getStormRadius();
        double calm = effectiveCalmRadius();
        // If the eye covers the whole storm there is no ring left to act on, so wind, damage and
        // element work are skipped.
        if (radius <= calm) return;

        LivingEntity owner = this.getTrueOwner();
        // The box is widened by the radius horizontally and 8 vertically; the loop below trims it
        // to a cylinder from 4 below to 8 above the centre.
        AABB area = this.m_20191_().m_82377_(radius, 8, radius);
        // The predicate accepts every entity; the storm itself is kept out by being passed as the
        // excluded entity.
        List<Entity> entities = this.m_9236_().m_6249_(this, area, e -> true);

        List<LivingEntity> damaged = new ArrayList<>();
        for (Entity e : entities) {
            double dx = e.m_20185_() - this.m_20185_();
            double dz = e.m_20189_() - this.m_20189_();
            double d = Math.sqrt(dx * dx + dz * dz);
            double dy = e.m_20186_() - this.m_20186_();
            // Example with radius 24: an entity 20 blocks away and 5 above is kept, while one 6
            // below or 25 away is skipped.
            if (d > radius || dy > 8 || dy < -4) continue;
            if (e instanceof LivingEntity le) {
                // Protected entities get neither wind nor damage; they are only touched later by
                // applyEyeBlessing.
                if (this.isProtected(owner, le)) continue;
                // Wind on living entities begins once ramp passes 0.15, which is after age 6.
                if (ramp > 0.15F) this.applyWind(le, d, calm, ramp);
                // Damage needs the forming phase over, a tick on the 15-tick beat, a position
                // outside the eye and a valid target according to MobUtil.
                if (this.f_19797_ >= FORM_TICKS && this.f_19797_ % DAMAGE_INTERVAL == 0 && d > calm
                        && MobUtil.validEntity(le)) {
                    float mul = 1.0F;
                    // Only one element is active, so at most one multiplier applies: WIND gives
                    // 2.5 at the default 2.0, and FROST on a target whose m_146890_ is true gives
                    // 3.0.
                    if (getElement() == SeismicElement.WIND) mul = 1.25F;
                    if (getElement() == SeismicElement.FROST && le.m_146890_()) mul *= 1.5F;
                    if (getElement() == SeismicElement.ABYSS && le.m_20069_()) mul *= 1.2F;
                    boolean hit = le.m_6469_(this.windDamage(owner), damagePerSecond * mul);
                    // WILD adds a swarm hit of 20 percent even when the main hit fails; that extra
                    // hit does not decide whether the target counts as damaged.
                    if (getElement() == SeismicElement.WILD) le.m_6469_(ModDamageSource.swarm(this, owner), damagePerSecond * 0.2F);
                    // Element effects and the NECRO heal count only targets whose main damage call
                    // returned true.
                    if (hit) {
                        damaged.add(le);
                        applyElementEffect(le, owner);
                    }
                }
            } else if (ramp > 0.3F) {
                if (e instanceof ItemEntity item) {
                    applyItemWind(item, d, calm, ramp);
                } else if (e instanceof ExperienceOrb orb) {
                    applyOrbPull(orb, d, ramp);
                } else if (e instanceof Projectile proj && !isAllyProjectile(proj, owner)) {
                    applyProjectileWind(proj, d, calm, ramp);
                }
            }
        }

        // The NECRO heal gives the owner 0.25 per damaged target, capped at 1.0: three targets
        // give 0.75, and five or more give 1.0.
        if (getElement() == SeismicElement.NECRO && !damaged.isEmpty()
                && owner != null && owner.m_6084_()) {
            owner.m_5634_(Math.min(0.25F * damaged.size(), 1.0F));
        }

        // Runs every 10 ticks after forming; the 40-tick blessings therefore overlap and stay
        // active for as long as an entity remains in the eye.
        if (this.f_19797_ >= FORM_TICKS && this.f_19797_ % 10 == 0) {
            applyEyeBlessing(owner, calm);
            decayBeneficialEffects(owner, radius, calm);
        }
        // STORM strikes every 40 ticks and ILL vexes every 80; both are counted on the same age
        // value as the damage beat.
        if (this.f_19797_ >= FORM_TICKS && getElement() == SeismicElement.STORM && this.f_19797_ % 40 == 0) {
            stormStrikes(owner, radius, calm);
        }
        if (this.f_19797_ >= FORM_TICKS && getElement() == SeismicElement.ILL && this.f_19797_ % 80 == 0) {
            summonIllusionVexes(owner, calm);
        }
    }

    /**
     * Spin direction comes from the parity of m_19879_, and clientTick uses the same parity, so
     * the pushes and the particles turn the same way without extra sync.
     */
    private double swirlDirection() {
        return (this.m_19879_() % 2 == 0) ? 1.0 : -1.0;
    }

    /**
     * With an owner the damage names both the storm and the owner; without one, a plain source of
     * the same damage type is used.
     */
    private DamageSource windDamage(@Nullable LivingEntity owner) {
        return owner != null
                ? ModDamageSource.getIndirectEntityDamageSource(this.m_9236_(), OBLIVION_GALE_DAMAGE, this, owner)
                : ModDamageSource.getDamageSource(this.m_9236_(), OBLIVION_GALE_DAMAGE);
    }

    private void applyWind(LivingEntity le, double d, double calm, float ramp) {
        // Entities inside the eye and those tagged UNBLOWABLE_ENTITIES feel no wind at all.
        if (d <= calm) return;
        if (le.m_6095_().m_204039_(ModTags.EntityTypes.UNBLOWABLE_ENTITIES)) return;
        double dx = le.m_20185_() - this.m_20185_();
        double dz = le.m_20189_() - this.m_20189_();
        double nx = dx / d;
        double nz = dz / d;
        // The tangent is the outward unit vector rotated a quarter turn, and it carries the swirl.
        double tx = -nz;
        double tz = nx;
        // Push scale is 1 minus the f_22278_ attribute, kept within 0 and 1: attribute 0.4 gives
        // 0.6, and in water that drops to 0.3.
        float imm = (float) Mth.m_14008_(1.0 - le.m_21133_(Attributes.f_22278_), 0.0, 1.0);
        if (le.m_20069_()) imm *= 0.5F;
        if (le.m_146890_()) imm *= 0.60F;
        if (le.m_6060_()) imm *= 1.25F;
        if (imm <= 0.0F) return;
        // Inside the balance gap the push turns outward, beyond it the wind drags inward
        double out = d > calm + BALANCE_GAP ? -1.0 : 0.75;
        double tFactor = getElement() == SeismicElement.WIND ? 1.2 : 1.0;
        double tan = swirlDirection();
        double push = PULL_STRENGTH * ramp;
        // Tangential push is pi times the radial push: at ramp 1 it is about 0.157 sideways
        // against 0.05 inward, and 0.188 sideways for WIND.
        double ax = (tx * push * Math.PI) * tFactor * tan + nx * out * push;
        double az = (tz * push * Math.PI) * tFactor * tan + nz * out * push;
        Vec3 mv = le.m_20184_();
        // Lift stops 8 blocks above the centre, or 12.8 for WIND.
        double liftTop = this.m_20186_() + (getElement() == SeismicElement.WIND ? 12.8 : 8.0);
        double vy;
        // In water form, entities in water are pulled down: upward motion is dropped and 0.04
        // times ramp is subtracted.
        if (isWaterForm() && le.m_20069_()) {
            vy = Math.min(mv.f_82480_ * 0.4, 0.0) - 0.04 * ramp;
        } else if (le.m_20186_() < liftTop) {
            double lift = 0.04 * ramp * (getElement() == SeismicElement.WIND ? 1.15 : 1.0);
            // Below the lift top, vertical speed is the larger of half the current speed and the
            // lift, kept between -0.5 and 0.15.
            vy = Mth.m_14008_(Math.max(mv.f_82480_ * 0.5, lift), -0.5, 0.15);
        } else {
            // Above the lift top only downward speed is kept, so entities are not carried higher.
            vy = Math.min(mv.f_82480_, 0.0);
        }
        le.m_20334_(mv.f_82479_ + ax * imm, vy, mv.f_82481_ + az * imm);
        // After the motion change the code sets f_19812_, and f_19864_ on players, the same pair
        // that doBurst sets after its knockback.
        le.f_19812_ = true;
        if (le instanceof Player player) player.f_19864_ = true;
    }

    /**
     * Items get a weaker push of 0.03 times ramp, push outward at 0.6 in the balance gap, and have
     * their upward speed capped at 0.06.
     */
    private void applyItemWind(ItemEntity it, double d, double calm, float ramp) {
        if (d <= calm) return;
        double dx = it.m_20185_() - this.m_20185_();
        double dz = it.m_20189_() - this.m_20189_();
        double nx = dx / d;
        double nz = dz / d;
        double out = d > calm + BALANCE_GAP ? -1.0 : 0.6;
        double tan = swirlDirection();
        double push = 0.03 * ramp;
        Vec3 mv = it.m_20184_();
        it.m_20334_(mv.f_82479_ + (-nz * push * Math.PI * tan + nx * out * push),
                Math.min(mv.f_82480_, 0.06),
                mv.f_82481_ + (nx * push * Math.PI * tan + nz * out * push));
        it.f_19812_ = true;
    }

    /**
     * Orbs are always drawn straight inward, including inside the eye; the 0.5 guard keeps tiny
     * distances out of the division.
     */
    private void applyOrbPull(ExperienceOrb orb, double d, float ramp) {
        if (d <= 0.5) return;
        double dx = orb.m_20185_() - this.m_20185_();
        double dz = orb.m_20189_() - this.m_20189_();
        double nx = dx / d;
        double nz = dz / d;
        double push = 0.05 * ramp;
        Vec3 mv = orb.m_20184_();
        orb.m_20334_(mv.f_82479_ - nx * push, mv.f_82480_, mv.f_82481_ - nz * push);
        orb.f_19812_ = true;
    }

    /**
     * Each call scales projectile motion by 0.7 before adding a sideways nudge, so three ticks
     * leave about 0.34 of the original speed.
     */
    private void applyProjectileWind(Projectile proj, double d, double calm, float ramp) {
        if (d <= calm) return;
        double dx = proj.m_20185_() - this.m_20185_();
        double dz = proj.m_20189_() - this.m_20189_();
        double nx = dx / d;
        double nz = dz / d;
        double tan = swirlDirection();
        Vec3 mv = proj.m_20184_();
        proj.m_20256_(mv.m_82490_(0.7).m_82520_(-nz * 0.1 * ramp * tan, 0.0, nx * 0.1 * ramp * tan));
        proj.f_19812_ = true;
    }

    private boolean isAllyProjectile(Projectile proj, @Nullable LivingEntity owner) {
        // Without an owner no projectile counts as allied, so all of them are deflected.
        if (owner == null) return false;
        Entity projOwner = proj.m_19749_();
        return projOwner != null && (projOwner == owner || MobUtil.areAllies(owner, projOwner));
    }

    /**
     * Counts as protected: the owner itself, allies according to MobUtil, and ownable entities
     * whose owner UUID equals the storm owner's UUID.
     */
    private boolean isProtected(@Nullable LivingEntity owner, LivingEntity le) {
        if (owner == null) return false;
        if (le == owner || MobUtil.areAllies(owner, le)) return true;
        return le instanceof OwnableEntity ow && owner.m_20148_().equals(ow.m_21805_());
    }

    /**
     * ABYSS always uses a fixed blue, while water form blends each channel toward that blue by the
     * factor 0.6.
     */
    private float[] ribbonColor(float r, float g, float b) {
        if (getElement() == SeismicElement.ABYSS) return new float[] {0.32F, 0.78F, 1.0F};
        if (isWaterForm()) return new float[] {Mth.m_14179_(0.6F, r, 0.32F), Mth.m_14179_(0.6F, g, 0.78F), Mth.m_14179_(0.6F, b, 1.0F)};
        return new float[] {r, g, b};
    }

    /**
     * Builds an amplifier-zero instance with flags true, false and true; every element debuff and
     * FLIMSY use it.
     */
    private static MobEffectInstance quiet(MobEffect effect, int duration) {
        return new MobEffectInstance(effect, duration, 0, true, false, true);
    }

    private void applyElementEffect(LivingEntity le, @Nullable LivingEntity owner) {
        // Effect length is 60 ticks, or 90 when wildPower is set.
        int duration = wildPower ? 90 : 60;
        switch (getElement()) {
            case STORM -> le.m_7292_(quiet(GoetyEffects.STORMS_WRATH.get(), duration));
            case FROST -> {
                le.m_7292_(quiet(GoetyEffects.FREEZING.get(), duration));
                // FROST adds 40 to the value read by m_146888_, capped at 600.
                le.m_146917_(Math.min(le.m_146888_() + 40, 600));
            }
            case NETHER -> {
                // The NETHER value is 3 or 5 plus twice burningLevel: with wildPower and level 2
                // that gives 9.
                le.m_20254_((wildPower ? 5 : 3) + burningLevel * 2);
                le.m_7292_(quiet(GoetyEffects.FLAMMABLE.get(), duration));
            }
            case ABYSS -> {
                le.m_20095_();
                // ABYSS also calls m_20095_ and takes 60 off the value read by m_20146_ on each
                // landed hit.
                le.m_20301_(le.m_20146_() - 60);
                le.m_7292_(quiet(MobEffects.f_19597_, duration));
            }
            case NECRO -> {
                le.m_7292_(quiet(MobEffects.f_19615_, duration));
                le.m_7292_(quiet(GoetyEffects.CURSED.get(), duration));
            }
            case WILD -> le.m_7292_(quiet(wildPower ? GoetyEffects.ACID_VENOM.get() : MobEffects.f_19614_, duration));
            case VOID -> {
                le.m_7292_(quiet(GoetyEffects.ENDER_FLUX.get(), duration));
                // VOID moves a hit target with an 8 percent chance per landed hit.
                if (this.f_19796_.m_188501_() < 0.08F) teleportInRing(le);
            }
            case ILL -> le.m_7292_(quiet(MobEffects.f_216964_, duration));
            default -> { }
        }
    }

    private void teleportInRing(LivingEntity le) {
        double calm = effectiveCalmRadius();
        double radius = getStormRadius();
        double theta = this.f_19796_.m_188500_() * Math.PI * 2.0;
        // Radius runs from calm plus 1.5 up to that plus max(1, radius - calm - 2.5): with radius
        // 24 and calm 3.6 it spans 5.1 to 23.0, and height is kept.
        double r = calm + 1.5 + this.f_19796_.m_188500_() * Math.max(1.0, radius - calm - 2.5);
        le.m_6021_(this.m_20185_() + Math.cos(theta) * r, le.m_20186_(), this.m_20189_() + Math.sin(theta) * r);
    }

    private void applyEyeBlessing(@Nullable LivingEntity owner, double calm) {
        // Needs an owner, because protection is judged relative to it.
        if (owner == null) return;
        AABB area = this.m_20191_().m_82377_(calm, 8, calm);
        for (LivingEntity le : this.m_9236_().m_45976_(LivingEntity.class, area)) {
            double dx = le.m_20185_() - this.m_20185_();
            double dz = le.m_20189_() - this.m_20189_();
            // Only entities within the eye's horizontal circle count; the box corners are dropped.
            if (dx * dx + dz * dz > calm * calm) continue;
            if (isProtected(owner, le)) {
                le.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 40, 0, true, true));
                le.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 0, true, true));
                le.m_7292_(new MobEffectInstance(GoetyEffects.SWIRLING.get(), 40, 0, true, true));
            } else if (MobUtil.validEntity(le)) {
                le.m_7292_(quiet(GoetyEffects.FLIMSY.get(), 40));
            }
        }
    }

    private void decayBeneficialEffects(@Nullable LivingEntity owner, double radius, double calm) {
        AABB area = this.m_20191_().m_82377_(radius, 8, radius);
        for (LivingEntity le : this.m_9236_().m_45976_(LivingEntity.class, area)) {
            // Shortens effects only on unprotected valid entities in the ring, not inside the eye.
            if (isProtected(owner, le) || !MobUtil.validEntity(le)) continue;
            double dx = le.m_20185_() - this.m_20185_();
            double dz = le.m_20189_() - this.m_20189_();
            double d = Math.sqrt(dx * dx + dz * dz);
            if (d < calm || d > radius) continue;
            Map<MobEffect, MobEffectInstance> active = le.m_21221_();
            // Walks over a copy so that removing effects inside the loop does not disturb the
            // collection being iterated.
            for (MobEffectInstance eff : new ArrayList<>(le.m_21220_())) {
                if (!eff.m_19544_().m_19486_() || eff.m_19557_() <= 0) continue;
                // Effects that pass the m_19486_ check lose 30 ticks per pass: 100 becomes 70,
                // while 25 is removed outright.
                int reduced = eff.m_19557_() - 30;
                MobEffect effect = eff.m_19544_();
                if (reduced <= 0) le.m_21195_(effect);
                else active.put(effect, new MobEffectInstance(effect, reduced,
                        eff.m_19564_(), eff.m_19571_(), eff.m_19572_(), eff.m_19575_()));
            }
        }
    }

    private void stormStrikes(@Nullable LivingEntity owner, double radius, double calm) {
        AABB area = this.m_20191_().m_82377_(radius, 8, radius);
        List<LivingEntity> targets = new ArrayList<>();
        for (LivingEntity le : this.m_9236_().m_45976_(LivingEntity.class, area)) {
            if (isProtected(owner, le) || !MobUtil.validEntity(le)) continue;
            double dx = le.m_20185_() - this.m_20185_();
            double dz = le.m_20189_() - this.m_20189_();
            double d = Math.sqrt(dx * dx + dz * dz);
            if (d < calm || d > radius) continue;
            targets.add(le);
        }
        if (targets.isEmpty()) return;
        // Up to two strikes are drawn with replacement, so one target can be hit twice in a single
        // volley.
        int count = Math.min(2, targets.size());
        // Bolts start 12 blocks above the centre and end at the middle of the target's height.
        Vec3 from = new Vec3(this.m_20185_(), this.m_20186_() + 12.0, this.m_20189_());
        for (int i = 0; i < count; i++) {
            LivingEntity target = targets.get(this.f_19796_.m_188503_(targets.size()));
            Vec3 to = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_());
            ModNetwork.sendToALL(new SThunderBoltPacket(from, to, new ColorUtil(13155837), 10));
            // Each strike deals 0.6 times damagePerSecond as shock damage and adds 40 ticks of
            // SPASMS.
            target.m_6469_(ModDamageSource.indirectShock(this, owner), damagePerSecond * 0.6F);
            target.m_7292_(quiet(GoetyEffects.SPASMS.get(), 40));
        }
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                ModSounds.THUNDERBOLT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private void summonIllusionVexes(@Nullable LivingEntity owner, double calm) {
        // Needs an owner for the vexes to serve and a server level to spawn them into.
        if (owner == null || !(this.m_9236_() instanceof ServerLevel server)) return;
        int count = 1 + this.f_19796_.m_188503_(2);
        for (int i = 0; i < count; i++) {
            double a = this.f_19796_.m_188500_() * Math.PI * 2;
            // Vexes appear between 1 and 4 blocks outside the eye, 1 block above the storm centre.
            double r2 = calm + 1.0 + this.f_19796_.m_188500_() * 3.0;
            BlockPos spawnPos = BlockPos.m_274561_(
                    this.m_20185_() + Math.cos(a) * r2, this.m_20186_() + 1.0, this.m_20189_() + Math.sin(a) * r2);
            AllyVex vex = new AllyVex(ModEntityType.VEX_SERVANT.get(), server);
            vex.setTrueOwner(owner);
            vex.m_20035_(spawnPos, 0.0F, 0.0F);
            // Initialised as MOB_SUMMONED before bound origin and life limit are set, and only
            // then added to the level.
            vex.m_6518_(server, server.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);
            vex.setBoundOrigin(spawnPos);
            // Each vex is given setLimitedLife(160).
            vex.setLimitedLife(160);
            server.m_7967_(vex);
        }
        server.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11862_,
                SoundSource.PLAYERS, 0.8F, 1.0F);
    }

    private void doBurst() {
        double calm = effectiveCalmRadius();
        // The burst reaches 3 blocks beyond the storm radius and 10 blocks vertically.
        double R = getStormRadius() + 3.0;
        LivingEntity owner = getTrueOwner();
        AABB area = this.m_20191_().m_82377_(R, 10, R);
        for (Entity e : this.m_9236_().m_6249_(this, area, ent -> true)) {
            double dx = e.m_20185_() - this.m_20185_();
            double dz = e.m_20189_() - this.m_20189_();
            double d = Math.sqrt(dx * dx + dz * dz);
            // Entities in the eye are skipped, and so are those within 0.05 blocks, to avoid
            // dividing by almost zero.
            if (d <= calm || d > R || d < 0.05) continue;
            double nx = dx / d, nz = dz / d;
            if (e instanceof LivingEntity le) {
                if (this.isProtected(owner, le) || !MobUtil.validEntity(le)) continue;
                // Element effects follow only a landed burst hit, but the knockback below applies
                // either way.
                if (le.m_6469_(this.windDamage(owner), burstDamage)) this.applyElementEffect(le, owner);
                float imm = (float) Mth.m_14008_(1.0 - le.m_21133_(Attributes.f_22278_), 0.0, 1.0);
                // Knockback is 1.2 outward and 0.35 up, scaled by 1 minus the f_22278_ attribute.
                le.m_20256_(le.m_20184_().m_82520_(nx * 1.2 * imm, 0.35 * imm, nz * 1.2 * imm));
                le.f_19812_ = true;
                if (le instanceof Player player) player.f_19864_ = true;
            } else if (e instanceof Projectile p && !isAllyProjectile(p, owner)) {
                p.m_20256_(p.m_20184_().m_82520_(nx * 1.2, 0.3, nz * 1.2));
                p.f_19812_ = true;
            }
        }
        // NETHER storms skip this fire clearing; every other element runs it at the same reach as
        // the burst.
        if (getElement() != SeismicElement.NETHER) this.extinguishFires(getStormRadius() + 3.0);
    }

    private void extinguishFires(double R) {
        // Samples every second column of a disk and five layers from 1 below to 3 above; R 27
        // gives 28 offsets per axis before the disk test.
        int ir = (int) Math.ceil(R);
        BlockPos c = this.m_20183_();
        for (int dx = -ir; dx <= ir; dx += 2) {
            for (int dz = -ir; dz <= ir; dz += 2) {
                if (dx * dx + dz * dz > R * R) continue;
                for (int dy = -1; dy <= 3; dy++) {
                    BlockPos p = c.m_7918_(dx, dy, dz);
                    BlockState st = this.m_9236_().m_8055_(p);
                    // Only the two block types checked here are removed; other blocks are left as
                    // they are.
                    if (st.m_60713_(Blocks.f_50083_) || st.m_60713_(Blocks.f_50084_)) {
                        this.m_9236_().m_7471_(p, false);
                    }
                }
            }
        }
        AABB area = this.m_20191_().m_82377_(R, 8, R);
        // Every living entity in the box, protected ones included, gets m_20095_.
        for (LivingEntity le : this.m_9236_().m_45976_(LivingEntity.class, area)) {
            le.m_20095_();
        }
    }

    private void playGust(float ramp) {
        double a = this.f_19796_.m_188500_() * Math.PI * 2;
        double r = getStormRadius() * (0.75 + this.f_19796_.m_188500_() * 0.35);
        double px = this.m_20185_() + Math.cos(a) * r, pz = this.m_20189_() + Math.sin(a) * r;
        float vol = 1.5F + ramp;
        float pitch = 0.72F + this.f_19796_.m_188501_() * 0.28F;
    }

    private void playRumble(float ramp) {
        // Volume rises from 2.0 to 3.2 as ramp goes from 0 to 1, and pitch falls between 0.50 and
        // 0.62.
        float vol = 2.0F + ramp * 1.20F;
        float pitch = 0.50F + this.f_19796_.m_188501_() * 0.12F;
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                ModSounds.SQUALL_GOLEM_WIND_SLOW.get(), SoundSource.PLAYERS, vol, pitch);
    }

    @OnlyIn(Dist.CLIENT)
    private void manageAmbientSound() {
        // Loops start at age 2 and keep being renewed until 40 ticks past the life limit.
        if (this.f_19797_ < 2) return;
        if (this.f_19797_ < getLifeTicks() + 40) {
            this.ambientSound = this.ensureAmbientSound(this.ambientSound, ModSounds.FLIGHT.get(), 1.0F, 1.0F);
            // FROST swaps the quieter secondary loop to the ice storm sound.
            SoundEvent aux = getElement() == SeismicElement.FROST
                    ? ModSounds.ICE_STORM_LOOP.get() : ModSounds.WHIRLWIND.get();
            this.ambientSoundAux = this.ensureAmbientSound(this.ambientSoundAux, aux, 0.45F, 0.92F);
        }
    }

    @OnlyIn(Dist.CLIENT)
    private TyphoonAmbientSound ensureAmbientSound(TyphoonAmbientSound current, SoundEvent sound, float volume, float pitch) {
        // Reuses the current instance while m_7801_ is false and the sound manager still reports
        // it; otherwise a new one is built and handed to the manager.
        if (current != null && !current.m_7801_()
                && Minecraft.m_91087_().m_91106_().m_120403_(current)) {
            return current;
        }
        TyphoonAmbientSound next = new TyphoonAmbientSound(this, sound, volume, pitch);
        Minecraft.m_91087_().m_91106_().m_120372_(next);
        return next;
    }

    private void clientTick() {
        this.manageAmbientSound();
        int life = getLifeTicks();
        int age = this.f_19797_;
        // Past the life limit the client draws nothing more, though the sound management above
        // still runs.
        if (age >= life) return;
        SeismicElement element = getElement();
        float red = element.red();
        float green = element.green();
        float blue = element.blue();
        float radius = getStormRadius();
        float calm = (float) effectiveCalmRadius();
        float rMid = radius * R_MID_RATIO;
        int sign = this.m_19879_() % 2 == 0 ? 1 : -1;
        float ramp = Mth.m_14036_(age / (float) FORM_TICKS, 0.0F, 1.0F);
        // Fade drops over the last BURST_LEAD ticks: with life 900, age 890 gives 10/20 = 0.5.
        float fade = Mth.m_14036_((life - age) / (float) BURST_LEAD, 0.0F, 1.0F);
        double cx = this.m_20185_();
        double cy = this.m_20186_();
        double cz = this.m_20189_();
        // Debris is drawn inward on every other tick while the storm forms.
        if (age < FORM_TICKS && age % 2 == 0) {
            spawnEnvironmentAbsorb(cx, cy, cz, radius, ramp);
        }
        // Fires on exactly the server's burst tick, life minus BURST_LEAD.
        if (age == life - BURST_LEAD) {
            clientBurst(red, green, blue, radius, calm, cx, cy, cz);
        }
        if (age >= 6 && ramp > 0.03F) {
            float activity = ramp * (age > life - BURST_LEAD ? fade : 1.0F);
            // Density grows with area: radius 24 gives 576/64 = 9, so at full activity about 45
            // element particles spawn per tick, while radius 8 or less holds at 1.
            float density = Math.max(1.0F, radius * radius / 64.0F) * activity;
            if (age % 2 == 0) {
                spawnRibbon(false, red, green, blue, radius, calm, sign, cx, cy, cz);
            }
            int elements = Mth.m_14167_(density * 5.0F);
            for (int i = 0; i < elements; i++) {
                spawnElementParticle(radius, calm, sign, cx, cy, cz);
            }
            int bulk = Mth.m_14167_(density * 5.0F);
            for (int i = 0; i < bulk; i++) {
                spawnBulkSprite(radius, calm, rMid, sign, cx, cy, cz);
            }
            int arms = Mth.m_14167_(density * 8.0F);
            for (int i = 0; i < arms; i++) {
                spawnArmStream(radius, calm, sign, cx, cy, cz);
            }
            if (age % 10 == 0) {
                // Converging ribbons spawn every 10 ticks and step through arms 0, 1 and 2 in
                // turn.
                spawnConvergingRibbon(age / 10 % 3, red, green, blue, radius, calm, sign, cx, cy, cz);
            }
        }
        // Eye motes stop 30 ticks before the end, so they are gone before the burst.
        if (age % 8 == 0 && age < life - 30) {
            spawnEyeMote(red, green, blue, calm, sign, cx, cy, cz);
        }
    }

    private float[] orbitFor(double r0, double y0, double cy, float rMid, int sign) {
        double height = y0 - cy;
        double radiusSpeed;
        double riseSpeed;
        double omegaFactor;
        // Below 1 block, sprites drift inward and rise; up to 12 blocks they ease toward rMid and
        // climb fastest; higher up they drift outward slowly.
        if (height < 1.0) {
            radiusSpeed = -(0.05 + this.f_19796_.m_188500_() * 0.06);
            riseSpeed = 0.06 + this.f_19796_.m_188500_() * 0.05;
            omegaFactor = 0.7;
        } else if (height < 12.0) {
            radiusSpeed = Mth.m_14008_((rMid - r0) * 0.004, -0.04, 0.04);
            riseSpeed = 0.16 + this.f_19796_.m_188500_() * 0.1;
            omegaFactor = 1.0;
        } else {
            radiusSpeed = 0.05 + this.f_19796_.m_188500_() * 0.06;
            riseSpeed = 0.03 + this.f_19796_.m_188500_() * 0.03;
            omegaFactor = 1.0;
        }
        // About three in ten sprites sink instead, whatever their band.
        if (this.f_19796_.m_188500_() < 0.3) {
            riseSpeed = -(0.02 + this.f_19796_.m_188500_() * 0.04);
        }
        // Rigid rotation inside rMid, angular momentum falls off beyond it
        double omega = OMEGA0 * (r0 <= rMid ? 1.0 : rMid * rMid / (r0 * r0));
        // Example: with rMid 12 and r0 24 the falloff is 144/576 = 0.25, so omega becomes 0.05
        // before the random factor and sign.
        float yawSpeed = (float) (omega * (0.85 + this.f_19796_.m_188500_() * 0.3) * omegaFactor * sign);
        return new float[] {yawSpeed, (float) radiusSpeed, (float) riseSpeed};
    }

    private double bandPhase() {
        // Driven by age, so all three arms turn together at ARM_OMEGA per tick.
        return this.f_19797_ * ARM_OMEGA;
    }

    // Places a point on one of three logarithmic spiral arms
    private double railAngle(int armIndex, double r0, float radius, int sign) {
        // Arms sit a third of a turn apart; at r0 equal to the radius the log term is 0, while at
        // radius/e it adds about 2.86 radians, plus up to 0.08 of jitter.
        return bandPhase() + armIndex * 2.0943951023931953 + sign * Math.log(radius / Math.max(r0, 0.5)) / ARM_PITCH
                + (this.f_19796_.m_188500_() - 0.5) * 0.16;
    }

    private float[] railOrbit(double r0, int sign) {
        float yawSpeed = (float) (ARM_OMEGA * sign);
        // Inward drift is proportional to r0: at r0 20 it is 0.35 × 20 × 0.035, or about 0.245
        // blocks per tick.
        float radiusSpeed = (float) (-ARM_PITCH * r0 * ARM_OMEGA);
        return new float[] {yawSpeed, radiusSpeed};
    }

    private float[] elementOrbit(double r0, int sign) {
        // Yaw speed is ELEMENT_OMEGA times a random factor between 0.9 and 1.1, with the same
        // inward drift as the arm rails.
        float yawSpeed = (float) (ELEMENT_OMEGA * (0.9 + this.f_19796_.m_188500_() * 0.2) * sign);
        float radiusSpeed = (float) (-ARM_PITCH * r0 * ARM_OMEGA);
        return new float[] {yawSpeed, radiusSpeed};
    }

    private double swirlSpawnAngle() {
        // About 65 percent of sprites start near an arm centre, within 0.45 radians of it; the
        // rest start at a uniformly random angle.
        if (this.f_19796_.m_188501_() < 0.65F) {
            double base = bandPhase() + this.f_19796_.m_188503_(3) * 2.0943951023931953;
            return base + (this.f_19796_.m_188500_() - 0.5) * 0.9;
        }
        return this.f_19796_.m_188500_() * Math.PI * 2.0;
    }

    private void spawnConvergingRibbon(int armIndex, float red, float green, float blue, float radius, float calm,
                                       int sign, double cx, double cy, double cz) {
        float[] ribbon = ribbonColor(red, green, blue);
        int life = 90 + this.f_19796_.m_188503_(40);
        // The trail sample is capped at 62 and stays at least 10 below the particle life.
        int sample = Math.min(62, life - 10);
        double startRadius = radius * (1.3 + this.f_19796_.m_188500_() * 0.3);
        double endRadius = calm + 1.0 + this.f_19796_.m_188500_() * 2.0;
        // Radius shrinks evenly from start to end over the life: radius 24, start 31.2, end 4.6
        // and life 100 give about -0.266 per tick.
        double radiusSpeed = -(startRadius - endRadius) / life;
        double sweep = 4.5 + this.f_19796_.m_188500_() * 2.0;
        // Over its life the ribbon sweeps 4.5 to 6.5 radians in the storm's spin direction.
        float yawSpeed = (float) (sweep / life * sign);
        double angle = bandPhase() + armIndex * 2.0943951023931953 + (this.f_19796_.m_188500_() - 0.5) * 0.15;
        double y0 = cy + 0.5 + this.f_19796_.m_188500_() * 1.2;
        float riseSpeed = 0.005F + this.f_19796_.m_188501_() * 0.015F;
        float trailHeight = 1.5F + this.f_19796_.m_188501_() * 0.9F;
        double spawnX = cx + Math.cos(angle) * startRadius;
        double spawnZ = cz + Math.sin(angle) * startRadius;
        this.m_9236_().m_7107_(new TyphoonParticleOption(ribbon[0], ribbon[1], ribbon[2], sample, trailHeight, life,
                (float) (cx - spawnX), (float) (cz - spawnZ), (float) angle, (float) startRadius, yawSpeed,
                (float) radiusSpeed, riseSpeed), spawnX, y0, spawnZ, 0.0, 0.0, 0.0);
    }

    private void spawnArmStream(float radius, float calm, int sign, double cx, double cy, double cz) {
        int armIndex = this.f_19796_.m_188503_(3);
        double rim = radius * (1.02 + this.f_19796_.m_188500_() * 0.35);
        double inner = calm + 1.0;
        // Taking the square root of a uniform draw spreads r0 evenly over the ring's area instead
        // of crowding the inner edge.
        double r0 = inner + (rim - inner) * Math.sqrt(this.f_19796_.m_188500_());
        double angle = railAngle(armIndex, r0, radius, sign);
        float[] rail = railOrbit(r0, sign);
        // Multiplying two draws skews heights low, so most streams start near the ground.
        double y0 = cy + 0.3 + this.f_19796_.m_188500_() * this.f_19796_.m_188500_() * 8.0;
        float riseSpeed = 0.01F + this.f_19796_.m_188501_() * 0.03F;
        int life = 28 + this.f_19796_.m_188503_(14);
        double spawnX = cx + Math.cos(angle) * r0;
        double spawnZ = cz + Math.sin(angle) * r0;
        // About 30 percent of streams carry the element particle; the rest use the neutral one.
        ParticleOptions innerParticle = this.f_19796_.m_188501_() < 0.3F ? pickElementParticle() : ParticleTypes.f_123796_;
        this.m_9236_().m_7107_(new TyphoonElementParticleOption(innerParticle, (float) (cx - spawnX), (float) (cz - spawnZ),
                (float) angle, (float) r0, rail[0], rail[1], riseSpeed, life), spawnX, y0, spawnZ, 0.0, 0.0, 0.0);
    }

    private void spawnRibbon(boolean micro, float red, float green, float blue, float radius, float calm, int sign,
                             double cx, double cy, double cz) {
        int armIndex = this.f_19796_.m_188503_(3);
        double rim = radius * (1.0 + this.f_19796_.m_188500_() * 0.15);
        double inner = calm + 0.5;
        double r0 = inner + (rim - inner) * Math.sqrt(this.f_19796_.m_188500_());
        double angle = railAngle(armIndex, r0, radius, sign);
        float[] rail = railOrbit(r0, sign);
        double y0 = cy + 0.2 + this.f_19796_.m_188500_() * this.f_19796_.m_188500_() * 12.0;
        float riseSpeed = 0.01F + this.f_19796_.m_188501_() * 0.04F;
        float[] ribbon = ribbonColor(red, green, blue);
        float cr = ribbon[0];
        float cg = ribbon[1];
        float cb = ribbon[2];
        int life;
        int sample;
        float trailHeight;
        // Micro ribbons are short and thin, rise at a fixed speed and are lightened a quarter of
        // the way toward white.
        if (micro) {
            life = 14 + this.f_19796_.m_188503_(8);
            sample = 2 + this.f_19796_.m_188503_(2);
            trailHeight = 0.45F;
            riseSpeed = 0.03F;
            cr = Mth.m_14179_(0.25F, cr, 1.0F);
            cg = Mth.m_14179_(0.25F, cg, 1.0F);
            cb = Mth.m_14179_(0.25F, cb, 1.0F);
        } else {
            life = 30 + this.f_19796_.m_188503_(20);
            sample = 10 + this.f_19796_.m_188503_(6);
            trailHeight = 0.8F + this.f_19796_.m_188501_() * 0.7F;
        }
        double spawnX = cx + Math.cos(angle) * r0;
        double spawnZ = cz + Math.sin(angle) * r0;
        this.m_9236_().m_7107_(new TyphoonParticleOption(cr, cg, cb, sample, trailHeight, life, (float) (cx - spawnX),
                (float) (cz - spawnZ), (float) angle, (float) r0, rail[0], rail[1], riseSpeed), spawnX, y0, spawnZ,
                0.0, 0.0, 0.0);
    }

    private void spawnElementParticle(float radius, float calm, int sign, double cx, double cy, double cz) {
        int armIndex = this.f_19796_.m_188503_(3);
        double rim = radius * (1.0 + this.f_19796_.m_188500_() * 0.12);
        double inner = calm + 0.8;
        double r0 = inner + (rim - inner) * Math.sqrt(this.f_19796_.m_188500_());
        double angle = railAngle(armIndex, r0, radius, sign);
        float[] orbit = elementOrbit(r0, sign);
        // Heights use the same two-draw product as the other spawners, reaching up to 10 blocks.
        double y0 = cy + 0.3 + this.f_19796_.m_188500_() * this.f_19796_.m_188500_() * 10.0;
        float riseSpeed = 0.02F + this.f_19796_.m_188501_() * 0.04F;
        int life = 22 + this.f_19796_.m_188503_(14);
        double spawnX = cx + Math.cos(angle) * r0;
        double spawnZ = cz + Math.sin(angle) * r0;
        this.m_9236_().m_7107_(new TyphoonElementParticleOption(pickElementParticle(), (float) (cx - spawnX),
                (float) (cz - spawnZ), (float) angle, (float) r0, orbit[0], orbit[1], riseSpeed, life), spawnX, y0,
                spawnZ, 0.0, 0.0, 0.0);
    }

    private void spawnBulkSprite(float radius, float calm, float rMid, int sign, double cx, double cy, double cz) {
        double angle = swirlSpawnAngle();
        // r0 starts 15 percent into the ring, so bulk sprites leave a gap just outside the eye.
        double r0 = calm + 0.5 + (radius - calm - 0.5) * (0.15 + 0.85 * Math.sqrt(this.f_19796_.m_188500_()));
        double y0 = cy + 0.3 + this.f_19796_.m_188500_() * this.f_19796_.m_188500_() * 12.0;
        float[] orbit = orbitFor(r0, y0, cy, rMid, sign);
        int life = 16 + this.f_19796_.m_188503_(12);
        double spawnX = cx + Math.cos(angle) * r0;
        double spawnZ = cz + Math.sin(angle) * r0;
        this.m_9236_().m_7107_(new TyphoonElementParticleOption(ParticleTypes.f_123796_, (float) (cx - spawnX),
                (float) (cz - spawnZ), (float) angle, (float) r0, orbit[0], orbit[1], orbit[2], life), spawnX, y0,
                spawnZ, 0.0, 0.0, 0.0);
    }

    private void spawnEyeMote(float red, float green, float blue, float calm, int sign, double cx, double cy, double cz) {
        double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
        // Motes stay within 80 percent of the calm radius, so they remain visible inside the eye.
        double r0 = this.f_19796_.m_188500_() * calm * 0.8;
        double y0 = cy + 0.3;
        float yawSpeed = (float) ((0.2 + this.f_19796_.m_188500_() * 0.2) * sign);
        float riseSpeed = 0.02F + this.f_19796_.m_188501_() * 0.03F;
        int life = 50 + this.f_19796_.m_188503_(20);
        // Colours are blended 70 percent toward white through Mth.m_14179_.
        float cr = Mth.m_14179_(0.7F, red, 1.0F);
        float cg = Mth.m_14179_(0.7F, green, 1.0F);
        float cb = Mth.m_14179_(0.7F, blue, 1.0F);
        double spawnX = cx + Math.cos(angle) * r0;
        double spawnZ = cz + Math.sin(angle) * r0;
        this.m_9236_().m_7107_(new TyphoonParticleOption(cr, cg, cb, 3, 0.3F, life, (float) (cx - spawnX),
                (float) (cz - spawnZ), (float) angle, (float) r0, yawSpeed, 0.005F, riseSpeed), spawnX, y0, spawnZ,
                0.0, 0.0, 0.0);
    }

    private void spawnEnvironmentAbsorb(double cx, double cy, double cz, float radius, float ramp) {
        double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
        // The ring tightens as the storm forms: radius 24 starts at 26 blocks and reaches 8 at
        // ramp 1.
        double ringRadius = radius * (1.0 - ramp * 0.75) + 2.0;
        double sx = cx + Math.cos(angle) * ringRadius;
        double sz = cz + Math.sin(angle) * ringRadius;
        double sy = cy + 1.0 + this.f_19796_.m_188500_();
        // Sample the ground block under the ring point the debris flies in from
        BlockState state = this.m_9236_().m_8055_(BlockPos.m_274561_(cx, cy - 0.5, cz)
                .m_7918_((int) (Math.cos(angle) * ringRadius), 0, (int) (Math.sin(angle) * ringRadius)));
        // Nothing spawns when m_60795_ is true for the sampled block; otherwise its particle flies
        // inward at 4 percent of the offset per tick.
        if (!state.m_60795_()) {
            this.m_9236_().m_7107_(new BlockParticleOption(ParticleTypes.f_123794_, state), sx, sy, sz,
                    (cx - sx) * 0.04, 0.02, (cz - sz) * 0.04);
        }
    }

    private void clientBurst(float red, float green, float blue, float radius, float calm, double cx, double cy,
                             double cz) {
        // Ring size is passed as radius times 20, so it scales with the storm.
        this.m_9236_().m_7107_(new RingParticle.RingData(0.0F, 1.5707964F, 30, red, green, blue, 0.5F, radius * 20.0F,
                false, RingParticle.EnumRingBehavior.GROW), cx, cy + 0.1, cz, 0.0, 0.0, 0.0);
        // 140 neutral particles and 90 element particles are thrown outward at random angles from
        // near the centre.
        for (int i = 0; i < 140; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            double speed = 0.5 + this.f_19796_.m_188500_() * 0.8;
            double vx = Math.cos(angle) * speed;
            double vz = Math.sin(angle) * speed;
            this.m_9236_().m_7107_(ParticleTypes.f_123796_, cx + vx * 0.3, cy + 0.5 + this.f_19796_.m_188500_() * 2.0,
                    cz + vz * 0.3, vx, 0.05, vz);
        }
        ParticleOptions elementParticle = pickElementParticle();
        for (int i = 0; i < 90; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            double speed = 0.4 + this.f_19796_.m_188500_() * 0.6;
            double vx = Math.cos(angle) * speed;
            double vz = Math.sin(angle) * speed;
            this.m_9236_().m_7107_(elementParticle, cx + vx * 0.3, cy + 0.5 + this.f_19796_.m_188500_() * 3.0,
                    cz + vz * 0.3, vx, 0.05, vz);
        }
    }

    private ParticleOptions pickElementParticle() {
        // Water form overrides every element with water particles.
        if (isWaterForm()) {
            return this.f_19796_.m_188501_() < 0.6F ? ModParticleTypes.WATER_TRAIL.get() : ParticleTypes.f_123795_;
        }
        return switch (getElement()) {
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

    public SeismicElement getElement() {
        return SeismicElement.byId(this.f_19804_.m_135370_(DATA_ELEMENT));
    }

    public void setElement(SeismicElement element) {
        this.f_19804_.m_135381_(DATA_ELEMENT, element.ordinal());
    }

    public float getStormRadius() {
        return this.f_19804_.m_135370_(DATA_RADIUS);
    }

    public void setStormRadius(float radius) {
        this.f_19804_.m_135381_(DATA_RADIUS, radius);
    }

    public float getCalmRadius() {
        return this.f_19804_.m_135370_(DATA_CALM_RADIUS);
    }

    public void setCalmRadius(float radius) {
        this.f_19804_.m_135381_(DATA_CALM_RADIUS, radius);
    }

    /**
     * WIND ignores the stored calm radius and uses a tenth of the storm radius, so radius 24 gives
     * 2.4; both sides use this value.
     */
    public double effectiveCalmRadius() {
        if (getElement() == SeismicElement.WIND) {
            return getStormRadius() * 0.1;
        }
        return getCalmRadius();
    }

    public int getLifeTicks() {
        return this.f_19804_.m_135370_(DATA_LIFE);
    }

    public void setLifeTicks(int ticks) {
        this.f_19804_.m_135381_(DATA_LIFE, ticks);
    }

    public boolean isWaterForm() {
        return (this.f_19804_.m_135370_(DATA_FLAGS) & WATER_FLAG) != 0;
    }

    public void setWaterForm(boolean water) {
        this.f_19804_.m_135381_(DATA_FLAGS, water ? WATER_FLAG : 0);
    }

    /**
     * Amount dealt on each damage tick; it is server-only and saved under the key Damage.
     */
    public void setDamage(float damage) {
        this.damagePerSecond = damage;
    }

    public void setBurstDamage(float burst) {
        this.burstDamage = burst;
    }

    public void setWildPower(boolean wildPower) {
        this.wildPower = wildPower;
    }

    public void setBurningLevel(int burningLevel) {
        this.burningLevel = burningLevel;
    }

    @Nullable
    public UUID getOwnerId() {
        return this.f_19804_.m_135370_(OWNER_UNIQUE_ID).orElse(null);
    }

    public void setOwnerId(@Nullable UUID id) {
        this.f_19804_.m_135381_(OWNER_UNIQUE_ID, Optional.ofNullable(id));
    }

    /**
     * A null owner is ignored, so any previous owner is kept.
     */
    public void setTrueOwner(LivingEntity owner) {
        if (owner != null) this.setOwnerId(owner.m_20148_());
    }

    @Nullable
    public LivingEntity getTrueOwner() {
        // Looked up by UUID on every call; a failed lookup or IllegalArgumentException gives null,
        // which disables protection, blessing, healing and vex summons.
        UUID id = this.getOwnerId();
        if (id == null) return null;
        try {
            return EntityFinder.getLivingEntityByUuiD(id);
        } catch (IllegalArgumentException e) {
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
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
