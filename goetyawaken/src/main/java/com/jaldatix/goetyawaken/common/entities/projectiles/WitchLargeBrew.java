/*
 * A thrown witch brew flask that arcs under gravity and, on hitting something on the server,
 * damages nearby non-allied living entities and then leaves a pool, field or gas cloud chosen by
 * its kind byte. setBrew must be called before launch: it copies the brew's kind, size flag and
 * colour into synced data and its effects into local lists, and reads multiplier and difficulty
 * from the owner. On the client, m_6453_ only records the server position, and m_8119_ applies it
 * on the next tick and updates a short trail. impact and spawnPayload then read the synced values
 * back when the flask lands.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.common.effects.brew.BrewEffectInstance;
import com.Polarice3.Goety.common.entities.util.BrewGas;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.jaldatix.goetyawaken.client.renderer.trail.TrailPosition;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ai.towerwitch.ITowerWitch;
import com.jaldatix.goetyawaken.common.entities.ai.towerwitch.TowerWitchBrew;
import com.jaldatix.goetyawaken.common.entities.ai.towerwitch.TowerWitchBrews;
import com.jaldatix.goetyawaken.common.entities.util.WitchPotionField;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;

public class WitchLargeBrew extends ThrowableProjectile {
    /**
     * Kind selects the payload in spawnPayload: 1 poison pool, 2 and 3 fields, 5 gas cloud,
     * anything else a brew pool; kind 3 also raises base splash damage and kind 4 applies bottle
     * effects directly on impact.
     */
    private static final EntityDataAccessor<Byte> DATA_KIND = SynchedEntityData.m_135353_(WitchLargeBrew.class, EntityDataSerializers.f_135027_);

    private static final EntityDataAccessor<Byte> DATA_GIANT = SynchedEntityData.m_135353_(WitchLargeBrew.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> DATA_COLOR = SynchedEntityData.m_135353_(WitchLargeBrew.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DATA_MULT = SynchedEntityData.m_135353_(WitchLargeBrew.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> DATA_LEVEL = SynchedEntityData.m_135353_(WitchLargeBrew.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DATA_SCALE = SynchedEntityData.m_135353_(WitchLargeBrew.class, EntityDataSerializers.f_135029_);
    /**
     * Upper bound on stored trail points; updateTrail drops the oldest beyond this.
     */
    private static final int MAX_TRAILS = 6;
    @OnlyIn(Dist.CLIENT)
    private List<TrailPosition> trailPositions;
    /**
     * Held only in these fields, not in synced data, so they come from setBrew or from the saved
     * tag and are never cleared on load.
     */
    private final List<MobEffectInstance> bottleEffects = new ArrayList<>();
    private final List<BrewEffectInstance> bottleBrews = new ArrayList<>();

    /**
     * Set by m_6453_ on the client and consumed once by the next m_8119_, so when several updates
     * arrive between ticks only the last one is applied.
     */
    private boolean pendingPosition;
    private double pendingX;
    private double pendingY;
    private double pendingZ;

    public WitchLargeBrew(EntityType<? extends WitchLargeBrew> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        this.m_20088_().m_135372_(DATA_KIND, (byte) 0);
        this.m_20088_().m_135372_(DATA_GIANT, (byte) 0);
        this.m_20088_().m_135372_(DATA_COLOR, 0xFFFFFF);
        this.m_20088_().m_135372_(DATA_MULT, 1.0F);
        this.m_20088_().m_135372_(DATA_LEVEL, 0);
        this.m_20088_().m_135372_(DATA_SCALE, 1.0F);
    }

    public void setBrew(TowerWitchBrew brew) {
        this.m_20088_().m_135381_(DATA_KIND, (byte) brew.kind);
        this.m_20088_().m_135381_(DATA_GIANT, (byte) brew.giant);
        this.m_20088_().m_135381_(DATA_COLOR, brew.color);
        this.bottleEffects.clear();
        this.bottleEffects.addAll(brew.effects);
        this.bottleBrews.clear();
        this.bottleBrews.addAll(brew.brews);
        // Multiplier, difficulty and scale are written only for ITowerWitch owners, so the owner
        // has to be set before this call for them to take effect.
        if (this.m_19749_() instanceof ITowerWitch tw) {
            this.m_20088_().m_135381_(DATA_MULT, tw.towerWitchMultiplier());
            this.m_20088_().m_135381_(DATA_LEVEL, tw.towerWitchDifficulty());
            float giantScale = (brew.giant != 0) ? 1.5F : 1.0F;
            // Example: a giant brew gets 1.15 * 1.5 = 1.725, a normal one 1.15.
            float scale = 1.15F * giantScale;
            this.m_20088_().m_135381_(DATA_SCALE, scale);
        }
    }

    public float getRenderScale() {
        return this.m_20088_().m_135370_(DATA_SCALE);
    }

    public byte getKind() {
        return this.m_20088_().m_135370_(DATA_KIND);
    }

    public boolean isGiant() {
        return this.m_20088_().m_135370_(DATA_GIANT) != 0;
    }

    public int getColor() {
        return this.m_20088_().m_135370_(DATA_COLOR);
    }

    @Override
    protected float m_7139_() {
        // Subtracted from vertical velocity each client tick in m_8119_.
        return 0.03F;
    }

    @Override
    public void m_6453_(double pX, double pY, double pZ, float pYaw, float pPitch, int pPosRotationIncrements, boolean pTeleport) {
        // The server keeps the inherited handling; the client only stores the target and applies
        // the rotation at once.
        if (!this.m_9236_().f_46443_) {
            super.m_6453_(pX, pY, pZ, pYaw, pPitch, pPosRotationIncrements, pTeleport);
            return;
        }
        this.pendingX = pX;
        this.pendingY = pY;
        this.pendingZ = pZ;
        this.pendingPosition = true;
        this.m_146922_(pYaw);
        this.m_146926_(pPitch);
    }

    @Override
    public void m_8119_() {
        if (!this.m_9236_().f_46443_) {
            super.m_8119_();
            return;
        }
        // Client side: snap to the last server position and only simulate drag and gravity
        this.m_6075_();
        if (this.pendingPosition) {
            this.pendingPosition = false;
            this.m_6034_(this.pendingX, this.pendingY, this.pendingZ);
        }
        this.initializeTrail();
        this.updateTrail();
        Vec3 velocity = this.m_20184_();
        // Each tick keeps 99% of velocity and subtracts 0.03 vertically; position here comes only
        // from the pending server update.
        this.m_20334_(velocity.f_82479_ * 0.99D, velocity.f_82480_ * 0.99D - (double) this.m_7139_(), velocity.f_82481_ * 0.99D);
    }

    @OnlyIn(Dist.CLIENT)
    private List<TrailPosition> getTrailPositions() {
        // Created lazily because the field is client-only and left null elsewhere.
        if (this.trailPositions == null) {
            this.trailPositions = new ArrayList<>();
        }
        return this.trailPositions;
    }

    @OnlyIn(Dist.CLIENT)
    public List<TrailPosition> getPublicTrailPoints() {
        return getTrailPositions();
    }

    @OnlyIn(Dist.CLIENT)
    private void initializeTrail() {
        // On the first tick this seeds one point, and updateTrail then adds a second at the same
        // position.
        if (this.getTrailPositions().isEmpty()) {
            this.getTrailPositions().add(new TrailPosition(this.m_20182_(), 0));
        }
    }

    @OnlyIn(Dist.CLIENT)
    private void updateTrail() {
        // Newest point goes to index 0, so the list runs from newest to oldest and trimming
        // removes from the end.
        this.getTrailPositions().add(0, new TrailPosition(this.m_20182_(), 0));
        while (this.getTrailPositions().size() > MAX_TRAILS) {
            this.getTrailPositions().remove(this.getTrailPositions().size() - 1);
        }
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        if (this.m_9236_().f_46443_ && this.trailPositions != null) {
            this.trailPositions.clear();
        }
    }

    @Override
    protected void m_6532_(HitResult pResult) {
        // Clients skip hit handling entirely; the server-side effects arrive through spawned
        // entities.
        if (this.m_9236_().f_46443_) return;
        if (!(this.m_9236_() instanceof ServerLevel sl)) {
            this.m_146870_();
            return;
        }
        // pResult.m_82450_() gives the impact point used as the centre for damage and the payload.
        impact(sl, pResult.m_82450_());
        this.m_146870_();
    }

    private void impact(ServerLevel level, Vec3 pos) {
        float mult = this.m_20088_().m_135370_(DATA_MULT);
        int tier = this.m_20088_().m_135370_(DATA_LEVEL);
        boolean giant = isGiant();
        float giantScale = giant ? 1.5F : 1.0F;
        // Splash radius is 2.0 blocks, or 2.8 for giant brews; the query box is a cube of this
        // half-width and the distance check below trims it to a sphere.
        float r = giant ? 2.8F : 2.0F;
        Entity owner = this.m_19749_();
        LivingEntity ownerLiving = (owner instanceof LivingEntity le) ? le : null;
        // Kind 3 starts from 8 damage, every other kind from 5.
        float baseDamage = (getKind() == 3) ? 8.0F : 5.0F;

        AABB box = new AABB(pos.f_82479_ - r, pos.f_82480_ - r, pos.f_82481_ - r, pos.f_82479_ + r, pos.f_82480_ + r, pos.f_82481_ + r);
        for (LivingEntity target : level.m_45976_(LivingEntity.class, box)) {
            // The owner and its allies are skipped; with no living owner, no one is skipped as an
            // ally.
            if (target == ownerLiving) continue;
            if (ownerLiving != null && MobUtil.areAllies(ownerLiving, target)) continue;
            double distance = target.m_20182_().m_82554_(pos);
            if (distance > r) continue;
            // Falls off linearly from 1.0 at the centre to 0.5 at the edge; example: normal kind 3
            // brew, multiplier 1, target 1 block away gives factor 0.75 and 8 * 1 * 1 * 0.75 = 6
            // damage.
            float factor = (float) (1.0D - 0.5D * distance / r);
            target.m_6469_(ModDamageSource.magicBolt(this, owner), baseDamage * giantScale * mult * factor);
            if (getKind() == 4) {
                for (MobEffectInstance src : this.bottleEffects) {
                    MobEffect eff = src.m_19544_();
                    // Instant effects take the falloff factor directly; others get duration scaled
                    // by it, so a 200-tick effect at factor 0.5 lasts 100 ticks.
                    if (eff.m_8093_()) {
                        eff.m_19461_(this, owner, target, src.m_19564_(), factor);
                    } else {
                        target.m_147207_(new MobEffectInstance(eff, (int) (src.m_19557_() * factor), src.m_19564_()), this);
                    }
                }
            }
            // Brew effects are applied instantly to each target for every kind, not only kind 4.
            for (BrewEffectInstance bi : this.bottleBrews) {
                bi.getEffect().applyInstantenousEffect(this, owner, target, bi.getAmplifier(), factor);
            }
        }
        // Block effects run once at the impact block, not per target.
        if (!this.bottleBrews.isEmpty()) {
            BlockPos bp = BlockPos.m_274446_(pos);
            for (BrewEffectInstance bi : this.bottleBrews) {
                bi.getEffect().applyBlockEffect(level, bp, ownerLiving, bi.getDuration(), bi.getAmplifier(), 3);
            }
        }
        spawnPayload(level, pos, mult, tier, giant);
    }

    private void spawnPayload(ServerLevel level, Vec3 pos, float mult, int tier, boolean giant) {
        int color = getColor();
        float dmg = giant ? 1.3F : 1.0F;
        float dur = giant ? 1.5F : 1.0F;
        // Integer cast truncates: giant gives 150 * 1.25 = 187.5, stored as 187; normal gives 120.
        int poolSec = (int) ((giant ? 150 : 120) * (giant ? 1.25F : 1.0F));

        switch (getKind()) {
            case 1 -> {
                WitchPotionPool pool = new WitchPotionPool(ModEntityType.WITCH_POTION_POOL.get(), level);
                pool.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                pool.setOwner(this.m_19749_() instanceof LivingEntity le ? le : null);
                // Tier scaling is 1 + 0.05 * tier, so tier 4 multiplies the second size value by
                // 1.2 (4.4 becomes 5.28 for a normal flask).
                pool.initPoison(giant ? 2.6F : 1.8F, (giant ? 5.6F : 4.4F) * (1.0F + 0.05F * tier), 30, poolSec, 3.0F * mult * dur, color, TowerWitchBrews.scaled(MobEffects.f_19613_, 80, tier));
                pool.setPoison(new MobEffectInstance(MobEffects.f_19614_, TowerWitchBrews.scaledDuration(100, tier), TowerWitchBrews.scaledAmplifier(tier), false, false, true));
                level.m_7967_(pool);
            }
            case 2 -> {
                WitchPotionField field = new WitchPotionField(ModEntityType.WITCH_POTION_FIELD.get(), level);
                field.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                field.setOwner(this.m_19749_() instanceof LivingEntity le ? le : null);
                // Kind 2 uses field mode 1 with a shorter life than kind 3, which uses mode 0.
                field.setDuration(giant ? 130 : 100);
                field.configure((byte) 1, (giant ? 4.8F : 3.0F) * (1.0F + 0.05F * tier), giant, tier, color, mult * dur);
                level.m_7967_(field);
            }
            case 3 -> {
                WitchPotionField field = new WitchPotionField(ModEntityType.WITCH_POTION_FIELD.get(), level);
                field.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                field.setOwner(this.m_19749_() instanceof LivingEntity le ? le : null);
                field.setDuration(giant ? 150 : 120);
                field.configure((byte) 0, (giant ? 4.2F : 2.5F) * (1.0F + 0.05F * tier), giant, tier, color, mult * dur);
                level.m_7967_(field);
            }
            // Covers every kind other than 1, 2, 3 and 5, including 0 and 4; arrow cases do not
            // fall through, so listing it before case 5 does not change dispatch.
            default -> {
                WitchPotionPool pool = new WitchPotionPool(ModEntityType.WITCH_POTION_POOL.get(), level);
                pool.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                pool.setOwner(this.m_19749_() instanceof LivingEntity le ? le : null);
                pool.initBrew(3.4F * dmg * (1.0F + 0.05F * tier), poolSec, 1.5F * mult * dur, color, null);
                // Unlike kind 4's direct hits, the pool receives the full bottle effects without
                // any falloff.
                for (MobEffectInstance fx : this.bottleEffects) {
                    pool.addEffect(fx);
                }
                for (BrewEffectInstance b : this.bottleBrews) {
                    pool.addBrewEffect(b);
                }
                level.m_7967_(pool);
            }
            case 5 -> spawnCloud(level, pos, tier);
        }
    }

    private void spawnCloud(ServerLevel level, Vec3 pos, int tier) {
        playImpactSound(level, pos);
        BlockPos bp = BlockPos.m_274446_(pos);
        BrewGas gas = new BrewGas(level, bp.m_123341_(), bp.m_123342_(), bp.m_123343_());
        // Integer division steps life by 60 per two tiers with a cap of 240: a normal flask at
        // tier 3 gets 120 + 60 = 180, at tier 6 it gets 120 + 180 = 300, capped to 240.
        int life = Math.min(240, (isGiant() ? 150 : 120) + 60 * (tier / 2));
        int r = isGiant() ? 9 : 7;
        LivingEntity owner = this.m_19749_() instanceof LivingEntity le ? le : null;
        // The gas takes the same lists this projectile holds rather than copies made here.
        gas.setGas(this.bottleEffects, this.bottleBrews, life, r, owner);
        level.m_7967_(gas);
        // 24 particles spread by 0.8 horizontally and 0.3 vertically around a point 0.3 above
        // impact.
        level.m_8767_(ParticleTypes.f_123777_, pos.f_82479_, pos.f_82480_ + 0.3D, pos.f_82481_, 24, 0.8D, 0.3D, 0.8D, 0.02D);
    }

    private void playImpactSound(ServerLevel level, Vec3 pos) {
        SoundEvent sound;
        // Kinds 2 and 3 get their own sounds; every other kind falls to the acid sound.
        switch (getKind()) {
            case 2 -> sound = ModSounds.BREW_POOL_FROST.get();
            case 3 -> sound = ModSounds.BREW_POOL_FIRE.get();
            default -> sound = ModSounds.BREW_POOL_ACID.get();
        }
        level.m_5594_(null, BlockPos.m_274446_(pos), sound, SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128344_("BrewKind", getKind());
        tag.m_128344_("BrewGiant", this.m_20088_().m_135370_(DATA_GIANT));
        tag.m_128405_("BrewColor", getColor());
        tag.m_128350_("BrewMult", this.m_20088_().m_135370_(DATA_MULT));
        tag.m_128405_("BrewLevel", this.m_20088_().m_135370_(DATA_LEVEL));
        tag.m_128350_("BrewScale", this.m_20088_().m_135370_(DATA_SCALE));
        if (!this.bottleEffects.isEmpty()) {
            ListTag list = new ListTag();
            for (MobEffectInstance fx : this.bottleEffects) {
                list.add(fx.m_19555_(new CompoundTag()));
            }
            tag.m_128365_("BottleEffects", list);
        }
        if (!this.bottleBrews.isEmpty()) {
            ListTag list = new ListTag();
            for (BrewEffectInstance b : this.bottleBrews) {
                list.add(b.save(new CompoundTag()));
            }
            tag.m_128365_("BottleBrews", list);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Missing keys read as zero here, so an old or partial tag yields kind 0, colour 0 and
        // multiplier 0.
        this.m_20088_().m_135381_(DATA_KIND, tag.m_128445_("BrewKind"));
        this.m_20088_().m_135381_(DATA_GIANT, tag.m_128445_("BrewGiant"));
        this.m_20088_().m_135381_(DATA_COLOR, tag.m_128451_("BrewColor"));
        this.m_20088_().m_135381_(DATA_MULT, tag.m_128457_("BrewMult"));
        this.m_20088_().m_135381_(DATA_LEVEL, tag.m_128451_("BrewLevel"));
        // Scale alone falls back to 1.0 when its key is absent.
        this.m_20088_().m_135381_(DATA_SCALE, tag.m_128441_("BrewScale") ? tag.m_128457_("BrewScale") : 1.0F);
        // 9 is the NBT list type and 10 the compound type, so entries of any other type are not
        // read.
        if (tag.m_128425_("BottleEffects", 9)) {
            ListTag list = tag.m_128437_("BottleEffects", 10);
            for (int i = 0; i < list.size(); i++) {
                MobEffectInstance fx = MobEffectInstance.m_19560_(list.m_128728_(i));
                // Entries that fail to parse are dropped instead of aborting the load.
                if (fx != null) {
                    this.bottleEffects.add(fx);
                }
            }
        }
        if (tag.m_128425_("BottleBrews", 9)) {
            ListTag list = tag.m_128437_("BottleBrews", 10);
            for (int i = 0; i < list.size(); i++) {
                BrewEffectInstance b = BrewEffectInstance.load(list.m_128728_(i));
                if (b != null) {
                    this.bottleBrews.add(b);
                }
            }
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge spawn packet so the entity is created on clients through the network
        // hooks.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
