/*
 * Creates a fire or frost hazard zone that acts only on server levels. It plays a one-time opening
 * burst, then on fixed values of f_19797_ damages non-allied living entities inside its footprint,
 * adds extra fire pillars or ice spikes, and emits particles. It removes itself once f_19797_
 * reaches getDuration(). configure writes the subtype, radius, level, colour and multiplier into
 * synced data, and every later step reads them back through the getters. The footprint test inside
 * is shared by the damage pass and the particle pass, so both always agree on the shape: a square
 * for fire, a hexagon for frost.
 */
package com.jaldatix.goetyawaken.common.entities.util;

import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.client.particles.SphereExplodeParticleOption;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.projectiles.Hellfire;
import com.Polarice3.Goety.common.entities.util.AbstractTrap;
import com.Polarice3.Goety.common.entities.util.FirePillar;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ai.towerwitch.TowerWitchBrews;
import com.jaldatix.goetyawaken.common.entities.projectiles.WitchIceSpike;
import com.jaldatix.goetyawaken.init.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class WitchPotionField extends AbstractTrap {
    /**
     * Subtype values stored in DATA_SUBTYPE. Any value other than FIRE takes the frost branches in
     * spawnInitial, applyFieldDamage, spawnAmbientParticles and inside, but the repeating frost
     * spikes need exactly FROST.
     */
    public static final byte FIRE = 0;
    public static final byte FROST = 1;

    /**
     * These six values live in the entity's synced data, so the getters below return whatever
     * configure last wrote, or the defaults registered in m_8097_.
     */
    private static final EntityDataAccessor<Byte> DATA_SUBTYPE = SynchedEntityData.m_135353_(WitchPotionField.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Float> DATA_RADIUS = SynchedEntityData.m_135353_(WitchPotionField.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> DATA_GIANT = SynchedEntityData.m_135353_(WitchPotionField.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> DATA_LEVEL = SynchedEntityData.m_135353_(WitchPotionField.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_COLOR = SynchedEntityData.m_135353_(WitchPotionField.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DATA_MULT = SynchedEntityData.m_135353_(WitchPotionField.class, EntityDataSerializers.f_135029_);

    public WitchPotionField(EntityType<? extends WitchPotionField> type, Level level) {
        super(type, level);
        this.setParticle(null);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Until configure runs, a field is fire subtype with radius 2.5, level 0, not giant, the
        // listed colour and a damage multiplier of 1.
        this.m_20088_().m_135372_(DATA_SUBTYPE, FIRE);
        this.m_20088_().m_135372_(DATA_RADIUS, 2.5F);
        this.m_20088_().m_135372_(DATA_GIANT, false);
        this.m_20088_().m_135372_(DATA_LEVEL, 0);
        this.m_20088_().m_135372_(DATA_COLOR, 0xFF331E);
        this.m_20088_().m_135372_(DATA_MULT, 1.0F);
    }

    /**
     * Overwrites all six values together. spawnInitial reads them when f_19797_ is 1, so they must
     * be set before then for the opening burst to match.
     */
    public void configure(byte subtype, float radius, boolean giant, int level, int color, float multiplier) {
        this.m_20088_().m_135381_(DATA_SUBTYPE, subtype);
        this.m_20088_().m_135381_(DATA_RADIUS, radius);
        this.m_20088_().m_135381_(DATA_GIANT, giant);
        this.m_20088_().m_135381_(DATA_LEVEL, level);
        this.m_20088_().m_135381_(DATA_COLOR, color);
        this.m_20088_().m_135381_(DATA_MULT, multiplier);
    }

    public float damageMultiplier() { return this.m_20088_().m_135370_(DATA_MULT); }

    public byte getSubType() {
        return this.m_20088_().m_135370_(DATA_SUBTYPE);
    }

    public boolean isGiant() {
        return this.m_20088_().m_135370_(DATA_GIANT);
    }

    public int getLevel() {
        return this.m_20088_().m_135370_(DATA_LEVEL);
    }

    public int getColor() {
        return this.m_20088_().m_135370_(DATA_COLOR);
    }

    public float radius() { return this.m_20088_().m_135370_(DATA_RADIUS); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below spawns entities, particles or damage, so on other level types only the
        // superclass behaviour runs.
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Schedule keyed on f_19797_: the opening burst at 1, field damage on multiples of 10,
        // fire centre pillars at 20 and 60, frost spikes on multiples of 8, and ambient particles
        // on even values.
        if (this.f_19797_ == 1) this.spawnInitial(level);
        if (this.f_19797_ % 10 == 0) this.applyFieldDamage(level);

        if (this.getSubType() == FIRE && (this.f_19797_ == 20 || this.f_19797_ == 60)) {
            this.spawnCenterPillar(level);
        }
        if (this.getSubType() == FROST && this.f_19797_ % 8 == 0) this.spawnFlyingSpikes(level);
        if (this.f_19797_ % 2 == 0) this.spawnAmbientParticles(level);

        // The >= comparison still ends the field if the counter is already past getDuration().
        if (this.f_19797_ >= this.getDuration()) this.m_146870_();
    }

    private void spawnInitial(ServerLevel level) {
        // Both explosion particles take the synced colour split into channels and the field
        // radius, and are centred 0.2 above the field.
        ColorUtil color = new ColorUtil(this.getColor());
        level.m_8767_(new SphereExplodeParticleOption(color.red(), color.green(), color.blue(), this.radius(), 1),
                this.m_20185_(), this.m_20186_() + 0.2D, this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.m_8767_(new CircleExplodeParticleOption(color.red(), color.green(), color.blue(), this.radius(), 1),
                this.m_20185_(), this.m_20186_() + 0.2D, this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);

        if (this.getSubType() == FIRE) {
            this.spawnPillars(level);
            this.spawnHellfire(level);
            level.m_5594_(null, this.m_20183_(), ModSounds.BREW_POOL_FIRE.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
        } else {
            this.spawnBurstSpikes(level);
            this.freezeTerrain(level);
            level.m_5594_(null, this.m_20183_(), ModSounds.BREW_POOL_FROST.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
        }
    }

    private void spawnPillars(ServerLevel level) {
        // Level 0 to 2 gives 4 pillars and higher levels give 8. The pillars sit on a square of
        // side twice the radius, which is the same edge as the fire footprint in inside.
        int pillars = this.getLevel() <= 2 ? 4 : 8;
        float size = this.radius() * 2.0F;
        float perimeter = size * 4.0F;
        float damage = this.pillarDamage();
        LivingEntity owner = this.m_269323_();
        for (int i = 0; i < pillars; i++) {
            // Each pillar sits at the midpoint of an equal share of the perimeter. With radius 2.5
            // the side is 5 and the perimeter 20, so 4 pillars land at distances 2.5, 7.5, 12.5
            // and 17.5, which is offsets (0,-2.5), (2.5,0), (0,2.5) and (-2.5,0), the centres of
            // the four edges.
            double[] offset = this.perimeterPoint(perimeter / pillars * (i + 0.5F), size);
            FirePillar pillar = new FirePillar(level, this.m_20185_() + offset[0], this.m_20186_(), this.m_20189_() + offset[1]);
            pillar.setOwner(owner);
            // Warm-up grows by 2 per pillar (8, 10, 12 and so on), so the pillars start one after
            // another around the square. Warm-up plus duration is always 100.
            int delay = 8 + i * 2;
            pillar.setDuration(100 - delay);
            pillar.setWarmUp(delay);
            pillar.setExtraDamage(damage);
            level.m_7967_(pillar);
        }
    }

    // Point at the given distance along the edge of a square of the given side, centred on the origin.
    private double[] perimeterPoint(float distance, float side) {
        float half = side / 2.0F;
        // The distance wraps modulo the perimeter. The walk then runs along z = -half from x =
        // -half to +half, up x = +half, back along z = +half, and down x = -half, subtracting one
        // side length per edge passed.
        float d = distance % (side * 4.0F);
        if (d < side) return new double[]{-half + d, -half};
        else if ((d -= side) < side) return new double[]{half, -half + d};
        else if ((d -= side) < side) return new double[]{half - d, half};
        else return new double[]{-half, half - (d - side)};
    }

    private float pillarDamage() {
        // Shared by ring and centre pillars. Multiplier 1 at level 0 gives 0.5, level 4 gives 1.1,
        // and multiplier 2 at level 0 gives 3.5.
        return 3.0F * this.multiplier() + 0.5F + 0.15F * this.getLevel() - 3.0F;
    }

    private float multiplier() {
        return this.damageMultiplier();
    }

    private void spawnHellfire(ServerLevel level) {
        // The hellfire is centred on the field and carries the same owner. Its lifeTicks is set to
        // 100 before it is added.
        Hellfire hellfire = new Hellfire(level, this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_269323_());
        hellfire.lifeTicks = 100;
        level.m_7967_(hellfire);
    }

    private void spawnCenterPillar(ServerLevel level) {
        // A single pillar on the centre with no warm-up and duration 24. Because m_8119_ calls
        // this at 20 and 60, a fire field raises it twice.
        FirePillar pillar = new FirePillar(level, this.m_20185_(), this.m_20186_(), this.m_20189_());
        pillar.setOwner(this.m_269323_());
        pillar.setDuration(24);
        pillar.setWarmUp(0);
        pillar.setExtraDamage(this.pillarDamage());
        level.m_7967_(pillar);
    }

    private void spawnBurstSpikes(ServerLevel level) {
        // The burst grows by 6 spikes per level, so level 2 fires 36. Each spike deals 1.5 times
        // the multiplier.
        int count = 24 + 6 * this.getLevel();
        float damage = 1.5F * this.multiplier();
        for (int i = 0; i < count; i++) {
            double yaw = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            // The vertical part is drawn from 0.2 up to 1.05, and the horizontal part is chosen so
            // the direction has length near 1. For example, y 0.6 gives horizontal 0.8. Above 1
            // the clamp makes the horizontal part 0, giving a straight-up shot.
            double y = 0.20D + this.f_19796_.m_188500_() * 0.85D;
            double horizontal = Math.sqrt(Math.max(0.0D, 1.0D - y * y));
            float velocity = 0.35F + this.f_19796_.m_188501_() * 0.55F;
            this.shootSpike(level, this.m_20185_(), this.m_20186_() + 0.2D, this.m_20189_(),
                    Math.cos(yaw) * horizontal, y, Math.sin(yaw) * horizontal, velocity, damage);
        }
    }

    private void spawnFlyingSpikes(ServerLevel level) {
        float damage = 2.0F * this.multiplier();
        for (int i = 0; i < 2; i++) {
            double yaw = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            // The distance is drawn uniformly, not by area, so spawn points fall within 80% of the
            // radius and bunch toward the centre.
            double radius = this.f_19796_.m_188500_() * this.radius() * 0.80D;
            double x = this.m_20185_() + Math.cos(yaw) * radius;
            double z = this.m_20189_() + Math.sin(yaw) * radius;
            double direction = this.f_19796_.m_188500_() * Math.PI * 2.0D;
            float velocity = 0.35F + this.f_19796_.m_188501_() * 0.25F;
            // The vertical component is 1 against horizontal 0.4, so these spikes rise steeply in
            // a random compass direction.
            this.shootSpike(level, x, this.m_20186_() + 0.2D, z,
                    Math.cos(direction) * 0.4D, 1.0D, Math.sin(direction) * 0.4D, velocity, damage);
        }
    }

    private void spawnAmbientParticles(ServerLevel level) {
        float radius = this.radius();
        boolean fire = this.getSubType() == FIRE;
        for (int i = 0; i < 10; i++) {
            // Rejection sampling over the bounding square of the footprint. Points that fail
            // inside are skipped, so hexagonal frost fields emit fewer than 10 particles per call.
            double dx = (this.f_19796_.m_188500_() * 2.0D - 1.0D) * radius;
            double dz = (this.f_19796_.m_188500_() * 2.0D - 1.0D) * radius;
            if (!this.inside(dx, dz, radius)) continue;
            double x = this.m_20185_() + dx;
            double z = this.m_20189_() + dz;
            if (fire) {
                level.m_8767_(ParticleTypes.f_123744_, x, this.m_20186_() + 0.1D + this.f_19796_.m_188500_() * 0.2D, z, 1, 0.0D, 0.02D, 0.0D, 0.01D);
                // About one sampled point in four also gets a second particle 0.3 above the field.
                if (this.f_19796_.m_188501_() < 0.25F) {
                    level.m_8767_(ParticleTypes.f_123777_, x, this.m_20186_() + 0.3D, z, 1, 0.0D, 0.02D, 0.0D, 0.0D);
                }
            } else {
                level.m_8767_(ParticleTypes.f_175821_, x, this.m_20186_() + 0.1D + this.f_19796_.m_188500_() * 0.3D, z, 1, 0.0D, 0.01D, 0.0D, 0.0D);
            }
        }
    }

    private void shootSpike(ServerLevel level, double x, double y, double z, double dx, double dy, double dz, float velocity, float damage) {
        // Each spike carries the field's owner, starts at the given point with zero rotation and
        // gets its extra damage before m_6686_ sets its direction and speed.
        WitchIceSpike spike = new WitchIceSpike(ModEntityType.WITCH_ICE_SPIKE.get(), level);
        spike.m_5602_(this.m_269323_());
        spike.m_7678_(x, y, z, 0.0F, 0.0F);
        spike.setExtraDamage(damage);
        spike.m_6686_(dx, dy, dz, velocity, 1.0F);
        level.m_7967_(spike);
    }

    private void freezeTerrain(ServerLevel level) {
        // Radius 2.5 gives ceil 3 plus 1, so a reach of 4 checked over a disc with x² + z² ≤ 16.
        int radius = (int) Math.ceil(this.radius()) + 1;
        BlockPos center = this.m_20183_();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (x * x + z * z > radius * radius) continue;
                // Layers from one below to one above the field's block are scanned, so water just
                // under the surface is caught too.
                for (int y = -1; y <= 1; y++) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    // Only blocks whose fluid is in the checked tag and passes m_76170_ are
                    // replaced.
                    if (state.m_60819_().m_205070_(FluidTags.f_13131_) && state.m_60819_().m_76170_()) {
                        level.m_46597_(pos, Blocks.f_50449_.m_49966_());
                        // A tick is scheduled for the new block at 200 plus a random offset, so
                        // the frozen blocks are not all handled at the same moment.
                        level.m_186460_(pos, Blocks.f_50449_, 200 + this.f_19796_.m_188503_(200));
                    }
                }
            }
        }
    }

    private void applyFieldDamage(ServerLevel level) {
        LivingEntity owner = this.m_269323_();
        float radius = this.radius();
        float multiplier = this.multiplier();
        // The box spans the radius on each side, 1 below and 2.5 above the field. inside then
        // trims it to the real footprint.
        AABB box = new AABB(this.m_20185_() - radius, this.m_20186_() - 1.0D, this.m_20189_() - radius,
                this.m_20185_() + radius, this.m_20186_() + 2.5D, this.m_20189_() + radius);
        for (LivingEntity target : level.m_45976_(LivingEntity.class, box)) {
            // With a null owner, no ally check is made, and every living entity in the footprint
            // is hit.
            if (target == owner || (owner != null && MobUtil.areAllies(owner, target))) continue;
            if (!this.inside(target.m_20185_() - this.m_20185_(), target.m_20189_() - this.m_20189_(), radius)) continue;
            if (this.getSubType() == FIRE) {
                // Fire deals 3 times the multiplier every 10 counts, so a multiplier of 2 gives 6
                // per hit.
                target.m_6469_(ModDamageSource.fireBreath(this, this.m_269323_()), 3.0F * multiplier);
                target.m_20254_(3);
            } else {
                // Frost deals 2.25 times the multiplier, for example 4.5 at multiplier 2. It also
                // applies two effects whose base lengths of 40 and 60 are passed to
                // TowerWitchBrews.scaledHidden together with the field level.
                target.m_6469_(ModDamageSource.indirectFreeze(this, this.m_269323_()), 2.25F * multiplier);
                target.m_147207_(TowerWitchBrews.scaledHidden(GoetyEffects.FREEZING.get(), 40, this.getLevel()), this);
                target.m_147207_(TowerWitchBrews.scaledHidden(MobEffects.f_19597_, 60, this.getLevel()), this);
            }
        }
    }

    // Fire fields cover a square, frost fields a hexagon.
    private boolean inside(double dx, double dz, float radius) {
        if (this.getSubType() == FIRE) {
            // Square of half-side radius, so the corners reach about 1.41 times the radius from
            // the centre.
            return Math.abs(dx) <= radius && Math.abs(dz) <= radius;
        }
        // Hexagon test: the largest of three projections must stay within radius × pointHalf. With
        // radius r, the point (0.866r, 0) gives a = 0.866r and lies on the edge. The point (0, r)
        // gives b = c = 0.866r and is a corner. So the shape spans r along z but only about 0.866r
        // along x.
        double pointHalf = 0.8660254D;
        double a = Math.abs(dx);
        double b = Math.abs(dx * 0.5D + dz * pointHalf);
        double c = Math.abs(-dx * 0.5D + dz * pointHalf);
        return Math.max(a, Math.max(b, c)) <= radius * pointHalf;
    }
}
