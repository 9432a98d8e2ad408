/*
 * Defines an explosive projectile that, on its first hit and only on the server, plays an
 * explosion sound, builds a spell explosion centred on itself, sends fire, ring, sphere and dust
 * particles, and then removes itself. Two synced floats, extra damage and extra radius, are added
 * onto fixed base values and are kept through NBT saving and loading. Damage is normally the
 * config base plus the extra damage, but a Mob owner with an attack-damage attribute replaces it
 * with half of that attack value.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.client.particles.DustCloudParticleOption;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.client.particles.SphereExplodeParticleOption;
import com.Polarice3.Goety.common.entities.projectiles.ScatterBomb;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.SpellExplosion;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class NewScatterBomb extends ScatterBomb {
   /**
    * Synced float added to the configured base damage; it defaults to 0 and is ignored when the
    * owner is a Mob with attack damage.
    */
   private static final EntityDataAccessor<Float> DATA_EXTRA_DAMAGE = SynchedEntityData.m_135353_(NewScatterBomb.class, EntityDataSerializers.f_135029_);
   /**
    * Synced float added to the 4.5 base explosion radius; it defaults to 0.
    */
   private static final EntityDataAccessor<Float> DATA_EXTRA_RADIUS = SynchedEntityData.m_135353_(NewScatterBomb.class, EntityDataSerializers.f_135029_);

   public NewScatterBomb(EntityType<? extends Projectile> type, Level level) {
      super((EntityType)type, level);
   }

   public NewScatterBomb(double pX, double pY, double pZ, Level pLevel) {
      this(entityType(), pLevel);
      this.m_6034_(pX, pY, pZ);
   }

   public static EntityType<? extends NewScatterBomb> entityType() {
      return ModEntityType.NEW_SCATTER_BOMB.get();
   }

   public NewScatterBomb(LivingEntity pShooter, Level pLevel) {
      // Spawns 0.1 below the shooter's eye height at its X and Z, then records the shooter as
      // owner, which later decides the damage and the explosion's source.
      this(pShooter.m_20185_(), pShooter.m_20188_() - (double)0.1F, pShooter.m_20189_(), pLevel);
      this.m_5602_(pShooter);
   }

   protected void m_8097_() {
      super.m_8097_();
      // Both extras start at 0, so a bomb that is never configured behaves like a base bomb.
      this.f_19804_.m_135372_(DATA_EXTRA_DAMAGE, 0.0F);
      this.f_19804_.m_135372_(DATA_EXTRA_RADIUS, 0.0F);
   }

   public void m_7378_(CompoundTag pCompound) {
      super.m_7378_(pCompound);
      // Each key is read only if present, so saves without it keep the default 0.
      if (pCompound.m_128441_("ExtraDamage")) {
         this.setExtraDamage(pCompound.m_128457_("ExtraDamage"));
      }

      if (pCompound.m_128441_("ExtraRadius")) {
         this.setExtraRadius(pCompound.m_128457_("ExtraRadius"));
      }

   }

   public void m_7380_(CompoundTag pCompound) {
      super.m_7380_(pCompound);
      pCompound.m_128350_("ExtraDamage", this.getExtraDamage());
      pCompound.m_128350_("ExtraRadius", this.getExtraRadius());
   }

   public float getExtraDamage() {
      return this.f_19804_.m_135370_(DATA_EXTRA_DAMAGE);
   }

   public void setExtraDamage(float value) {
      this.f_19804_.m_135381_(DATA_EXTRA_DAMAGE, value);
   }

   public float getExtraRadius() {
      return this.f_19804_.m_135370_(DATA_EXTRA_RADIUS);
   }

   public void setExtraRadius(float value) {
      this.f_19804_.m_135381_(DATA_EXTRA_RADIUS, value);
   }

   public float getExplosionRadius() {
      // For example, an extra radius of 1.5 gives 4.5 + 1.5 = 6.0, and that value sizes both the
      // explosion and the ring and sphere particles.
      return 4.5F + this.getExtraRadius();
   }

   protected void m_6532_(HitResult pResult) {
      // The parent's hit handling runs first on both sides, and everything after it is server
      // only.
      super.m_6532_(pResult);
      if (!this.m_9236_().m_5776_()) {
         // Pitch is (1 + (a - b) * 0.2) * 0.7, with a and b random in [0, 1), so it falls between
         // 0.56 and 0.84.
         this.m_5496_(SoundEvents.f_11913_, 4.0F, (1.0F + (this.m_9236_().f_46441_.m_188501_() - this.m_9236_().f_46441_.m_188501_()) * 0.2F) * 0.7F);
         float damage = (float) Config.scatterBombBaseDamage + getExtraDamage();
         // For example, a Mob owner with 10 attack damage gives 5, whatever the config base or
         // extra damage is; players and non-Mob owners keep base plus extra.
         if (this.m_19749_() instanceof Mob mob && mob.m_21051_(Attributes.f_22281_) != null) {
            damage = (float)mob.m_21133_(Attributes.f_22281_) / 2.0F;
         }

         float radius = this.getExplosionRadius();
         new SpellExplosion(this.m_9236_(), this, this.m_269291_().m_269036_(this, this.m_19749_()), this.m_20185_(), this.m_20186_(), this.m_20189_(), radius, damage) {
            public void explodeHurt(Entity target, DamageSource source, double xM, double yM, double zM, double pAmount, float power) {
               super.explodeHurt(target, source, xM, yM, zM, pAmount, power);
               // Each target this explosion hurts gets its hurt cooldown set to 15 ticks after the
               // damage is applied.
               target.f_19802_ = 15;
            }
         };
         if (this.m_9236_() instanceof ServerLevel) {
             ServerLevel serverWorld = (ServerLevel)this.m_9236_();
             ServerParticleUtil.addParticlesAroundSelf(serverWorld, (ParticleOptions)ModParticleTypes.BIG_FIRE.get(), this);
             ServerParticleUtil.addAuraParticles(serverWorld, (ParticleOptions)ModParticleTypes.BIG_FIRE_GROUND.get(), this, 2.0F);
             ColorUtil colorUtil = new ColorUtil(16769411);
            // The ring is drawn at ground level below the bomb and the sphere 0.5 above that, both
            // sized to the explosion radius.
            serverWorld.m_8767_(new CircleExplodeParticleOption((float)colorUtil.red, (float)colorUtil.green, (float)colorUtil.blue, radius, 1), this.m_20185_(), BlockFinder.moveDownToGround(this), this.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0D);
            serverWorld.m_8767_(new SphereExplodeParticleOption((float)colorUtil.red, (float)colorUtil.green, (float)colorUtil.blue, radius, 1), this.m_20185_(), BlockFinder.moveDownToGround(this)+ 0.5D, this.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0D);
            ServerParticleUtil.circularParticles(serverWorld, new DustCloudParticleOption(new Vector3f(Vec3.m_82501_(8471362).m_252839_()), 1.0F), this.m_20185_(), this.m_20186_() + 0.25, this.m_20189_(), 0.0, 0.14, 0.0, 1.0F);
         }

         // Removing the bomb here makes each one explode only once.
         this.m_146870_();
      }

   }
}
