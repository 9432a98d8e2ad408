/*
 * Defines a spell projectile that, on hitting an entity on the server, deals damage and applies a
 * three-second effect, then on any impact plays a sound, bursts particles and removes itself. Each
 * tick it cycles a synced animation index through 0, 1 and 2, which selects one of three textures.
 * It also spawns a trail particle behind itself and records its centre into a 64-slot ring buffer.
 * Rendering code can read that buffer through hasTrail and getTrailPosition, which interpolate
 * between consecutive samples by the partial tick. The bolt is removed after ten seconds of life
 * even without a hit.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.projectiles.SpellHurtingProjectile;
import com.Polarice3.Goety.config.SpellConfig;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.google.common.collect.Maps;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import java.util.Arrays;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class CorruptedSoulBolt extends SpellHurtingProjectile {
   private static final EntityDataAccessor<Integer> DATA_TYPE_ID;
   public static final Map<Integer, ResourceLocation> TEXTURE_BY_TYPE;
   /**
    * Ring buffer of the bolt's centre, one sample per tick; its length must stay 64 because
    * getTrailPosition wraps indices with a mask of 63.
    */
   private final Vec3[] trailPositions;
   /**
    * Index of the newest sample, or -1 before the first tick, which marks the buffer as unfilled.
    */
   private int trailPointer;

   /**
    * Every constructor starts with an unfilled trail, so the first tick fills it.
    */
   public CorruptedSoulBolt(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
      super(type, level);
      this.trailPositions = new Vec3[64];
      this.trailPointer = -1;
   }

   public CorruptedSoulBolt(double pX, double pY, double pZ, double dirX, double dirY, double dirZ, Level level) {
      super(ModEntityType.CORRUPTED_SOUL_BOLT.get(), pX, pY, pZ, dirX, dirY, dirZ, level);
      this.trailPositions = new Vec3[64];
      this.trailPointer = -1;
   }

   public CorruptedSoulBolt(LivingEntity pShooter, double dirX, double dirY, double dirZ, Level level) {
      super(ModEntityType.CORRUPTED_SOUL_BOLT.get(), pShooter, dirX, dirY, dirZ, level);
      this.trailPositions = new Vec3[64];
      this.trailPointer = -1;
   }

   /**
    * Gives the synced animation index a starting value of 0.
    */
   protected void m_8097_() {
      super.m_8097_();
      f_19804_.m_135372_(DATA_TYPE_ID, 0);
   }

   /**
    * The animation index is read from the "Animation" key, the same key the save method writes.
    */
   public void m_7378_(CompoundTag tag) {
      super.m_7378_(tag);
      this.setAnimation(tag.m_128451_("Animation"));
   }

   public void m_7380_(CompoundTag tag) {
      super.m_7380_(tag);
      tag.m_128405_("Animation", this.getAnimation());
   }

   public ResourceLocation getResourceLocation() {
      // Indices outside 0 to 2 fall back to the first texture.
      return TEXTURE_BY_TYPE.getOrDefault(this.getAnimation(), TEXTURE_BY_TYPE.get(0));
   }

   public void rotateToMatchMovement() {
      this.m_37283_();
   }

   public int getAnimation() {
      return this.f_19804_.m_135370_(DATA_TYPE_ID);
   }

   public void setAnimation(int animation) {
      this.f_19804_.m_135381_(DATA_TYPE_ID, animation);
   }

   public boolean m_6060_() {
      return false;
   }

   protected ParticleOptions m_5967_() {
      return ModParticleTypes.NONE.get();
   }

   public boolean m_6087_() {
      return false;
   }

   protected void m_5790_(EntityHitResult pTarget) {
      super.m_5790_(pTarget);
      if (!this.m_9236_().f_46443_) {
         // Base damage comes from the soul bolt config value scaled by the wand multiplier.
         float baseDamage = (float)(double) SpellConfig.SoulBoltDamage.get() * WandUtil.damageMultiply();
         Entity target = pTarget.m_82443_();
         boolean hurt;
         if (this.m_19749_() instanceof LivingEntity living) {

            // A mob owner with a positive attack damage attribute replaces the config damage with
            // its own value; e.g. an attribute of 6 gives base 6 before extra damage is added.
            if (living instanceof Mob mob && 
               mob.m_21051_(Attributes.f_22281_) != null && 
               mob.m_21133_(Attributes.f_22281_) > 0.0) {
               baseDamage = (float)mob.m_21133_(Attributes.f_22281_);
            }

            float extraDamage = this.getExtraDamage();
            float totalDamage = baseDamage + extraDamage;
            hurt = target.m_6469_(target.m_269291_().m_269104_(this, living), totalDamage);
            if (hurt) {
               if (target.m_6084_()) {
                  this.m_19970_(living, target);
               }
            }
         } else {
            // Without a living owner the generic source is used and no extra damage is added.
            hurt = target.m_6469_(target.m_269291_().m_269425_(), baseDamage);
         }

         // A living target that took damage gets a three-second effect, switched to acid venom
         // when the bolt's owner has a wild robe.
         if (hurt && target instanceof LivingEntity) {
            LivingEntity livingtarget = (LivingEntity)target;
            MobEffect mobEffect = MobEffects.f_19613_;
            if (CuriosFinder.hasWildRobe(MobUtil.getOwner(this))) {
               mobEffect = GoetyEffects.ACID_VENOM.get();
            }

            livingtarget.m_7292_(new MobEffectInstance(mobEffect, MathHelper.secondsToTicks(3)));
         }

      }
   }

   protected void m_6532_(HitResult pResult) {
      super.m_6532_(pResult);
      // The sound plays on both sides; particles and removal happen only on the server.
      this.m_216990_(ModSounds.BOLT_IMPACT.get());
      if (!this.m_9236_().f_46443_) {
         ServerLevel level = (ServerLevel)this.m_9236_();

         // Each of the 32 particles is offset by a random amount in [0, 1) along each axis, so the
         // burst fills a one-block cube on the positive side of the bolt.
         for(int i = 0; i < 32; ++i) {
            double particleX = this.m_20185_() + this.m_9236_().f_46441_.m_188500_();
            double particleY = this.m_20186_() + this.m_9236_().f_46441_.m_188500_();
            double particleZ = this.m_20189_() + this.m_9236_().f_46441_.m_188500_();
            double[] doubles = MathHelper.rgbParticle(16711935);
            level.m_8767_(ModParticleTypes.CULT_SPELL.get(), particleX, particleY, particleZ, 0, doubles[0], doubles[1], doubles[2], 1.0D);
         }

         this.m_146870_();
      }

   }

   public boolean m_6469_(DamageSource pSource, float pAmount) {
      return false;
   }

   protected boolean m_5931_() {
      return false;
   }

   public void m_8119_() {
      super.m_8119_();
      // Cycles 0, 1, 2, 0 on every tick, one step per texture in TEXTURE_BY_TYPE.
      if (this.getAnimation() < 2) {
         this.setAnimation(this.getAnimation() + 1);
      } else {
         this.setAnimation(0);
      }

      Entity owner = this.m_19749_();
      // Removal after ten seconds does not return early, so the rest of this tick still runs.
      if (this.f_19797_ >= MathHelper.secondsToTicks(10)) {
         this.m_146870_();
      }

      // Clients always spawn the trail particle; the server does so only while the owner is absent
      // or not removed and the bolt's block position is loaded.
      if (this.m_9236_().f_46443_ || (owner == null || !owner.m_213877_()) && this.m_9236_().m_46805_(this.m_20183_())) {
         Vec3 vector3d = this.m_20184_();
         // The particle sits one motion step behind the bolt, raised by 0.15, with horizontal
         // jitter of a random [0, 0.25) times a random integer from -1 to 1.
         double trailX = this.m_20185_() - vector3d.f_82479_;
         double trailY = this.m_20186_() - vector3d.f_82480_;
         double trailZ = this.m_20189_() - vector3d.f_82481_;
         this.m_9236_().m_7106_(ModParticleTypes.SUMMON_TRAIL.get(), trailX + this.m_9236_().f_46441_.m_188500_() / 4.0D * (double)this.m_9236_().f_46441_.m_216332_(-1, 1), trailY + 0.15, trailZ + this.m_9236_().f_46441_.m_188500_() / 4.0D * (double)this.m_9236_().f_46441_.m_216332_(-1, 1), 0.0D, 0.0D, 0.0D);
      }

      // Samples the centre, which is the position raised by half the bounding height.
      Vec3 vector3d = this.m_20182_().m_82520_(0.0, (double)(this.m_20206_() / 2.0F), 0.0);
      // On the first tick the whole buffer is filled with this sample, so no slot holds null when
      // it is interpolated.
      if (this.trailPointer == -1) {
         Arrays.fill(this.trailPositions, vector3d);
      }

      // Advances and wraps the pointer; e.g. after slot 63 the next sample goes to slot 0.
      if (++this.trailPointer == this.trailPositions.length) {
         this.trailPointer = 0;
      }

      this.trailPositions[this.trailPointer] = vector3d;

   }

   public Vec3 getTrailPosition(int pTrailPointer, float pPartialTicks) {
      // Once removed, the bolt returns the newer sample exactly instead of interpolating.
      if (this.m_213877_()) {
         pPartialTicks = 1.0F;
      }

      // pTrailPointer counts ticks back from the newest sample; masking with 63 wraps negative
      // differences, e.g. pointer 2 and offset 5 give -3 & 63 = 61.
      int newerIndex = this.trailPointer - pTrailPointer & 63;
      // olderIndex is the sample one tick older than newerIndex, and the result interpolates from
      // the older sample towards the newer one by the partial tick.
      int olderIndex = this.trailPointer - pTrailPointer - 1 & 63;
      Vec3 older = this.trailPositions[olderIndex];
      // E.g. older (0, 0, 0), newer (2, 0, 0) and a partial tick of 0.5 give (1, 0, 0).
      Vec3 step = this.trailPositions[newerIndex].m_82546_(older).m_82490_((double)pPartialTicks);
      return older.m_82549_(step);
   }

   public boolean hasTrail() {
      // False until the first tick has filled the buffer.
      return this.trailPointer != -1;
   }

   public Packet<ClientGamePacketListener> m_5654_() {
      // Forge's spawning packet lets the client construct this mod entity type.
      return NetworkHooks.getEntitySpawningPacket(this);
   }

   static {
      DATA_TYPE_ID = SynchedEntityData.m_135353_(CorruptedSoulBolt.class, EntityDataSerializers.f_135028_);
      // Keys 0 to 2 must cover the range the tick cycles through.
      TEXTURE_BY_TYPE = (Map) Util.m_137469_(Maps.newHashMap(), (map) -> {
         map.put(0, GoetyAwaken.location("textures/entity/projectiles/corrupted_soul_bolt/corrupted_soul_bolt_1.png"));
         map.put(1, GoetyAwaken.location("textures/entity/projectiles/corrupted_soul_bolt/corrupted_soul_bolt_2.png"));
         map.put(2, GoetyAwaken.location("textures/entity/projectiles/corrupted_soul_bolt/corrupted_soul_bolt_3.png"));
      });
   }
}
