/*
 * Defines an arrow that cannot be picked up, sets whatever it hits on fire and can carry an
 * owner-based bonus that adds a random effect to living targets and heals the owner.
 * applyFirestreamBonus reads the owner's kind and difficulty once and stores the outcome in flags.
 * m_7761_ later reads those flags, and m_7380_ and m_7378_ write them to a tag and read them back.
 * On the server each m_8119_ call turns on the synced trail flag and counts calls made while
 * f_36703_ is set, sending particles every fifth count and removing the arrow once the count
 * passes STUCK_LIFETIME. On the client the same flag drives a short list of recent positions.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.projectiles.DeathArrow;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.jaldatix.goetyawaken.client.renderer.trail.TrailPosition;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ai.apostle.ApostleSpellHelper;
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
import net.minecraft.world.entity.Entity;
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
     * Number of server m_8119_ calls the arrow may spend with f_36703_ set; removal happens on
     * count 21, the first value above 20.
     */
    private static final int STUCK_LIFETIME = 20;
    /**
     * Cap on stored trail points; handleClientTick drops the oldest entries beyond this.
     */
    private static final int MAX_TRAILS = 8;
    /**
     * Duration in ticks of the random effect that m_7761_ applies, so 100 ticks is five seconds.
     */
    private static final int FIRESTREAM_EFFECT_TICKS = 100;

    /**
     * Synced flag that tells clients to record trail points; it starts false in m_8097_ and the
     * server sets it true on its first m_8119_ call.
     */
    private static final EntityDataAccessor<Boolean> DATA_HAS_TRAIL =
            SynchedEntityData.m_135353_(FireRainArrow.class, EntityDataSerializers.f_135035_);

    /**
     * Created lazily by getPublicTrailPoints, so it stays null until first needed; index 0 holds
     * the newest position.
     */
    @OnlyIn(Dist.CLIENT)
    private List<TrailPosition> trailPositions;

    private int stuckTicks;
    private int fireSeconds = 4;
    /**
     * Set only by applyFirestreamBonus; while false, m_7761_ applies neither the effect nor the
     * heal.
     */
    private boolean firestreamBonus;
    private boolean healOwner;
    /**
     * When true, m_7761_ resets the target's f_19802_ to 0 instead of calling the parent m_7761_.
     */
    private boolean apostleRain;
    @Nullable
    private MobEffect firestreamEffect;

    /**
     * Each constructor marks the arrow as not pickupable and passes 3 to m_36767_; this form takes
     * its entity type from the caller.
     */
    public FireRainArrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
        this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        this.m_36767_((byte) 3);
    }

    /**
     * Places the arrow at the living entity's x and z, 0.1 below its m_20188_ height, and records
     * it as owner through m_5602_.
     */
    public FireRainArrow(Level level, LivingEntity living) {
        super(ModEntityType.FIRE_RAIN_ARROW.get(), level);
        this.m_6034_(living.m_20185_(), living.m_20188_() - 0.1, living.m_20189_());
        this.m_5602_(living);
        this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        this.m_36767_((byte) 3);
    }

    /**
     * Ownerless form, used by FireRainEntity when no owner resolves; only the position is set.
     */
    public FireRainArrow(Level level, double x, double y, double z) {
        super(ModEntityType.FIRE_RAIN_ARROW.get(), level);
        this.m_6034_(x, y, z);
        this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        this.m_36767_((byte) 3);
    }

    public EntityType<?> m_6095_() {
        return ModEntityType.FIRE_RAIN_ARROW.get();
    }

    /**
     * Registers the trail flag after the parent's entries, starting false.
     */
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

    /**
     * Negative values are clamped, so -3 becomes 0; the value is passed to m_20254_ on each hit.
     */
    public void setFireSeconds(int fireSeconds) {
        this.fireSeconds = Math.max(0, fireSeconds);
    }

    public void setApostleRain(boolean apostleRain) {
        this.apostleRain = apostleRain;
    }

    /**
     * Does nothing for a null owner. Difficulty comes from IProphet first, then the apostle
     * helper, and is otherwise 0. An effect is picked for a player wearing the unholy set, or for
     * a prophet or apostle at difficulty 2 or more. Healing is enabled for any player, or for a
     * prophet or apostle at difficulty 1 or more. Example: an apostle at difficulty 1 heals but
     * applies no effect. Any other owner still sets firestreamBonus but gains neither.
     */
    public void applyFirestreamBonus(@Nullable LivingEntity owner) {
        if (owner == null) {
            return;
        }
        this.firestreamBonus = true;
        boolean prophet = owner instanceof IProphet;
        boolean apostle = ApostleSpellHelper.isApostleLike(owner);
        int diff = prophet ? ((IProphet) owner).prophetDifficultyLevel()
                : apostle ? ApostleSpellHelper.difficulty(owner) : 0;
        if ((owner instanceof Player player && CuriosFinder.hasUnholySet(player))
                || ((prophet || apostle) && diff >= 2)) {
            this.firestreamEffect = this.randomFirestreamEffect();
        }
        this.healOwner = owner instanceof Player
                || ((prophet || apostle) && diff >= 1);
    }

    /**
     * Draws 0 to 3 uniformly; 0, 1 and 2 map to vanilla effects and 3 falls through to SAPPED.
     */
    private MobEffect randomFirestreamEffect() {
        return switch (this.f_19796_.m_188503_(4)) {
            case 0 -> MobEffects.f_19613_;
            case 1 -> MobEffects.f_19612_;
            case 2 -> MobEffects.f_19597_;
            default -> GoetyEffects.SAPPED.get();
        };
    }

    /**
     * Returns the live list rather than a copy, so callers see and change the stored points.
     */
    @OnlyIn(Dist.CLIENT)
    public List<TrailPosition> getPublicTrailPoints() {
        if (this.trailPositions == null) {
            this.trailPositions = new ArrayList<>();
        }
        return this.trailPositions;
    }

    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    /**
     * After the parent's hit handling, the server ignites the hit entity for fireSeconds, whether
     * or not it is living.
     */
    protected void m_5790_(EntityHitResult hit) {
        super.m_5790_(hit);
        if (!this.m_9236_().f_46443_) {
            Entity entity = hit.m_82443_();
            entity.m_20254_(this.fireSeconds);
        }
    }

    /**
     * For apostle rain, the parent's handling is replaced by resetting the target's f_19802_ to 0.
     */
    protected void m_7761_(LivingEntity target) {
        if (this.apostleRain) {
            target.f_19802_ = 0;
        } else {
            super.m_7761_(target);
        }
        // Bonus work runs only on the server, and only after applyFirestreamBonus.
        if (this.m_9236_().f_46443_ || !this.firestreamBonus) {
            return;
        }
        if (this.firestreamEffect != null) {
            // Amplifier 0 for 100 ticks, with false passed for both the ambient and visible
            // arguments.
            target.m_7292_(new MobEffectInstance(this.firestreamEffect, FIRESTREAM_EFFECT_TICKS, 0, false, false));
        }
        // Heals 1.0 per hit, only while m_19749_ resolves to a living owner for which m_6084_
        // holds.
        if (this.healOwner && this.m_19749_() instanceof LivingEntity owner && owner.m_6084_()) {
            owner.m_5634_(1.0F);
        }
    }

    /**
     * Writes every flag plus the effect's registry key as a string; an effect the registry cannot
     * name is left out, so reading back yields no effect.
     */
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("FireRainTrail", this.hasTrail());
        tag.m_128405_("FireRainFireSeconds", this.fireSeconds);
        tag.m_128379_("FirestreamBonus", this.firestreamBonus);
        tag.m_128379_("FirestreamHeal", this.healOwner);
        tag.m_128379_("ApostleRain", this.apostleRain);
        if (this.firestreamEffect != null) {
            ResourceLocation loc = ForgeRegistries.MOB_EFFECTS.getKey(this.firestreamEffect);
            if (loc != null) {
                tag.m_128359_("FirestreamEffect", loc.toString());
            }
        }
    }

    /**
     * Missing boolean keys read as false, and a missing fire key keeps the default of 4; the
     * effect is looked up again from its key string.
     */
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setHasTrail(tag.m_128471_("FireRainTrail"));
        if (tag.m_128441_("FireRainFireSeconds")) {
            this.setFireSeconds(tag.m_128451_("FireRainFireSeconds"));
        }
        this.firestreamBonus = tag.m_128471_("FirestreamBonus");
        this.healOwner = tag.m_128471_("FirestreamHeal");
        this.apostleRain = tag.m_128471_("ApostleRain");
        if (tag.m_128441_("FirestreamEffect")) {
            this.firestreamEffect = ForgeRegistries.MOB_EFFECTS.getValue(
                    new ResourceLocation(tag.m_128461_("FirestreamEffect")));
        }
    }

    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            this.handleClientTick();
        } else {
            if (!this.hasTrail()) {
                this.setHasTrail(true);
            }
            if (this.f_36703_) {
                this.stuckTicks++;
                // On counts 5, 10, 15 and 20, two particles are sent just above the arrow.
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
        if (this.hasTrail() && !this.f_36703_) {
            List<TrailPosition> points = this.getPublicTrailPoints();
            if (points.isEmpty()) {
                points.add(new TrailPosition(this.m_20182_(), 0));
            }
            points.add(0, new TrailPosition(this.m_20182_(), 0));
            while (points.size() > MAX_TRAILS) {
                points.remove(points.size() - 1);
            }
        }
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        // Trail points exist only on the client, so the list is cleared there.
        if (this.m_9236_().f_46443_ && this.trailPositions != null) {
            this.trailPositions.clear();
        }
    }
}
