/*
 * Defines a fire arrow built on Goety's DeathArrow that can never be picked up, is given a fixed
 * value of 3 through m_36767_, and sets anything it hits burning for a configurable amount.
 * applyFirestreamBonus takes a source entity and decides whether living targets hit also get a
 * random short effect and whether the owner heals by 1 per hit. These choices are saved to NBT and
 * restored from it. The server turns on a synced trail flag, and the client tick reads it to keep
 * the latest eight positions. Once stuck, the arrow emits two particles every five ticks and is
 * removed after a short delay.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.projectiles.DeathArrow;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.jaldatix.goetyawaken.client.renderer.trail.TrailPosition;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.IProphet;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

public class FireRainArrow extends DeathArrow {
    /**
     * Stuck ticks allowed; removal happens on the first tick that stuckTicks exceeds 20, which is
     * tick 21.
     */
    private static final int STUCK_LIFETIME = 20;
    /**
     * Maximum number of client trail points kept, with the newest first.
     */
    private static final int MAX_TRAILS = 8;
    /**
     * Length of the random firestream effect: 100 ticks.
     */
    private static final int FIRESTREAM_EFFECT_TICKS = 100;
    /**
     * Synced so the client-only trail logic can read the flag the server sets.
     */
    private static final EntityDataAccessor<Boolean> DATA_HAS_TRAIL =
            SynchedEntityData.m_135353_(FireRainArrow.class, EntityDataSerializers.f_135035_);

    /**
     * Created lazily and only on the client; it stays null on the server.
     */
    @OnlyIn(Dist.CLIENT)
    private List<TrailPosition> trailPositions;

    private int stuckTicks;
    /**
     * Default value passed to m_20254_ on an entity hit; the setter clamps negative values to 0.
     */
    private int fireSeconds = 4;
    private boolean firestreamBonus;
    private boolean healOwner;
    @Nullable
    private MobEffect firestreamEffect;

    public FireRainArrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
        // Each constructor sets the same pickup rule and the value 3, so any new constructor must
        // do the same.
        this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        this.m_36767_((byte) 3);
    }

    public FireRainArrow(Level level, LivingEntity shooter) {
        super(ModEntityType.FIRE_RAIN_ARROW.get(), level);
        // Placed at the shooter's x and z, with y 0.1 below the value m_20188_ returns.
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
        this.m_5602_(shooter);
        this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        this.m_36767_((byte) 3);
    }

    public FireRainArrow(Level level, double x, double y, double z) {
        super(ModEntityType.FIRE_RAIN_ARROW.get(), level);
        this.m_6034_(x, y, z);
        this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        this.m_36767_((byte) 3);
    }

    @Override
    public EntityType<?> m_6095_() {
        return ModEntityType.FIRE_RAIN_ARROW.get();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_HAS_TRAIL, false);
    }

    public boolean hasTrail() {
        return this.f_19804_.m_135370_(DATA_HAS_TRAIL);
    }

    public void setHasTrail(boolean hasTrail) {
        this.f_19804_.m_135381_(DATA_HAS_TRAIL, hasTrail);
    }

    public void setFireSeconds(int fireSeconds) {
        // Negative input is clamped, so -5 becomes 0.
        this.fireSeconds = Math.max(0, fireSeconds);
    }

    public void applyFirestreamBonus(@Nullable LivingEntity source) {
        // A null source leaves every bonus field unchanged, so no bonus applies.
        if (source == null) return;
        this.firestreamBonus = true;

        boolean isProphet = source instanceof IProphet;
        int difficulty = isProphet ? ((IProphet) source).prophetDifficultyLevel() : 0;
        // The effect is picked once here, for a player with the unholy set or a prophet at
        // difficulty 2 or above; otherwise the field keeps its value, which is null for a new
        // arrow.
        if ((source instanceof Player player && CuriosFinder.hasUnholySet(player))
                || (isProphet && difficulty >= 2)) {
            this.firestreamEffect = randomFirestreamEffect();
        }
        // Any player gets healing, and so does a prophet at difficulty 1 or above; a difficulty 1
        // prophet heals but gets no effect, while difficulty 2 gets both.
        this.healOwner = source instanceof Player || (isProphet && difficulty >= 1);
    }

    private MobEffect randomFirestreamEffect() {
        // Picks one of four effects, each with a one-in-four chance.
        return switch (this.f_19796_.m_188503_(4)) {
            case 0 -> MobEffects.f_19613_;
            case 1 -> MobEffects.f_19612_;
            case 2 -> MobEffects.f_19597_;
            default -> GoetyEffects.SAPPED.get();
        };
    }

    @OnlyIn(Dist.CLIENT)
    public List<TrailPosition> getPublicTrailPoints() {
        if (this.trailPositions == null) {
            this.trailPositions = new ArrayList<>();
        }
        return this.trailPositions;
    }

    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_) {
            // Ignition runs after the base handling and only on the server, and it applies to
            // every entity type, not only living ones.
            result.m_82443_().m_20254_(this.fireSeconds);
        }
    }

    @Override
    protected void m_7761_(LivingEntity target) {
        super.m_7761_(target);
        // The base effects run on both sides, while the firestream bonus runs only on the server.
        if (this.m_9236_().f_46443_) return;
        if (this.firestreamBonus) {
            if (this.firestreamEffect != null) {
                target.m_7292_(new MobEffectInstance(this.firestreamEffect, FIRESTREAM_EFFECT_TICKS, 0, false, false));
            }
            // The owner heals 1 per hit, and only while m_6084_ is true for it.
            if (this.healOwner && this.m_19749_() instanceof LivingEntity owner && owner.m_6084_()) {
                owner.m_5634_(1.0F);
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("FireRainTrail", this.hasTrail());
        tag.m_128405_("FireRainFireSeconds", this.fireSeconds);
        tag.m_128379_("FirestreamBonus", this.firestreamBonus);
        tag.m_128379_("FirestreamHeal", this.healOwner);
        if (this.firestreamEffect != null) {
            // The effect is stored by registry id; an effect with no key is not written.
            ResourceLocation effectKey = ForgeRegistries.MOB_EFFECTS.getKey(this.firestreamEffect);
            if (effectKey != null) tag.m_128359_("FirestreamEffect", effectKey.toString());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setHasTrail(tag.m_128471_("FireRainTrail"));
        // Without this key the current value stays, which is 4 for a new arrow.
        if (tag.m_128441_("FireRainFireSeconds")) {
            this.setFireSeconds(tag.m_128451_("FireRainFireSeconds"));
        }
        this.firestreamBonus = tag.m_128471_("FirestreamBonus");
        this.healOwner = tag.m_128471_("FirestreamHeal");
        if (tag.m_128441_("FirestreamEffect")) {
            // Without this key the effect field keeps its existing value.
            this.firestreamEffect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(tag.m_128461_("FirestreamEffect")));
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) {
            handleClientTick();
        } else {
            // The server turns the flag on during its first tick, so every arrow the server ticks
            // ends up with a trail.
            if (!this.hasTrail()) {
                this.setHasTrail(true);
            }
            if (this.f_36703_) {
                // Counts only the ticks spent stuck.
                this.stuckTicks++;
                
                // Every fifth stuck tick (5, 10, 15, 20), two particles spawn at slightly
                // different heights above the arrow.
                if (this.stuckTicks % 5 == 0 && this.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123762_,
                        this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(),
                        1, 0.01, 0.02, 0.01, 0.0);
                    
                    serverLevel.m_8767_(ParticleTypes.f_123744_,
                        this.m_20185_(), this.m_20186_() + 0.15, this.m_20189_(),
                        1, 0.005, 0.01, 0.005, 0.0);
                }
                
                if (this.stuckTicks > STUCK_LIFETIME) {
                    this.m_146870_();
                }
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    private void handleClientTick() {
        // The trail grows only while the arrow is flying and flagged.
        if (this.hasTrail() && !this.f_36703_) {
            List<TrailPosition> points = this.getPublicTrailPoints();
            if (points.isEmpty()) {
                // An empty list is seeded with the current position, so the first tick already
                // holds two points.
                points.add(new TrailPosition(this.m_20182_(), 0));
            }
            // The newest point goes in front and the oldest are dropped from the end, keeping at
            // most eight.
            points.add(0, new TrailPosition(this.m_20182_(), 0));
            while (points.size() > MAX_TRAILS) {
                points.remove(points.size() - 1);
            }
        }
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        // Clears the client trail list when the arrow is removed.
        if (this.m_9236_().f_46443_ && this.trailPositions != null) {
            this.trailPositions.clear();
        }
    }
}
