/*
 * Defines an arrow that cannot be picked up. On the server it leaves a particle trail while in
 * flight and, on impact, spawns a FangTrap on nearby ground, then removes itself. The trap's
 * burning level comes from the fire seconds recorded by m_20254_, and its extra damage comes from
 * the arrow's damage value. The trap also copies the arrow's yaw and, when the owner is a living
 * entity, that owner.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.util.FangTrap;
import com.jaldatix.goetyawaken.common.items.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class FangTrapArrow extends AbstractArrow {
   private static final double ARROW_BASE_DAMAGE = 2.0D;
   /**
    * This is the number of cells groundAt checks, starting at the given position and moving down
    * one cell at a time.
    */
   private static final int GROUND_SEARCH = 10;
   private static final int FLAME_FULL_SECONDS = 100;

   /**
    * Holds the last positive value passed to m_20254_. It stays 0 if none was given, which gives
    * the trap burning level 0.
    */
   private int flameSeconds;

   public FangTrapArrow(EntityType<? extends FangTrapArrow> type, Level world) {
      super(type, world);
      // Every constructor sets pickup to DISALLOWED.
      this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
   }

   public FangTrapArrow(Level world, LivingEntity shooter) {
      super(ModEntityType.FANG_TRAP_ARROW.get(), shooter, world);
      this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
   }

   public FangTrapArrow(Level world, double x, double y, double z) {
      super(ModEntityType.FANG_TRAP_ARROW.get(), x, y, z, world);
      this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
   }

   public void m_20254_(int seconds) {
      super.m_20254_(seconds);
      // Zero or negative values are ignored here, so a later call with 0 does not clear the
      // recorded fire time.
      if (seconds > 0) {
         this.flameSeconds = seconds;
      }
   }

   public void m_8119_() {
      super.m_8119_();
      // The trail is sent from the server, and only while f_36703_ is false.
      if (this.m_9236_() instanceof ServerLevel && !this.f_36703_) {
         ServerLevel world = (ServerLevel)this.m_9236_();
         Vec3 vec = this.m_20184_();
         world.m_8767_(ParticleTypes.f_123809_, this.m_20185_() - vec.f_82479_ * 0.5D, this.m_20186_() + 0.1D - vec.f_82480_ * 0.5D, this.m_20189_() - vec.f_82481_ * 0.5D, 2, 0.12D, 0.12D, 0.12D, 0.01D);
      }

   }

   protected void m_8060_(BlockHitResult result) {
      super.m_8060_(result);
      if (!this.m_9236_().f_46443_) {
         // The trap search starts one block above the hit block. The arrow is removed on the
         // server after the search.
         this.placeTrap(result.m_82425_().m_7494_());
         this.m_146870_();
      }

   }

   protected void m_5790_(EntityHitResult result) {
      super.m_5790_(result);
      if (!this.m_9236_().f_46443_) {
         // A hit on a non-living entity places no trap, but the arrow is still removed.
         if (result.m_82443_() instanceof LivingEntity) {
            LivingEntity living = (LivingEntity)result.m_82443_();
            this.placeTrap(living.m_20183_().m_7494_());
         }

         this.m_146870_();
      }

   }

   private void placeTrap(BlockPos pos) {
      BlockPos ground = groundAt(this.m_9236_(), pos);
      if (ground != null) {
         // The trap is centred on the found cell's x and z, and sits at its base y.
         FangTrap trap = new FangTrap(this.m_9236_(), (double)ground.m_123341_() + 0.5D, (double)ground.m_123342_(), (double)ground.m_123343_() + 0.5D);
         if (this.m_19749_() instanceof LivingEntity) {
            LivingEntity owner = (LivingEntity)this.m_19749_();
            trap.setOwner(owner);
         }

         // Yaw is copied to both the current and previous fields so the trap does not turn on
         // spawn.
         float yaw = this.m_146908_();
         trap.m_146922_(yaw);
         trap.f_19859_ = yaw;
         trap.setBurning(this.flameLevel());
         trap.setExtraDamage(this.powerLevel());
         trap.setCloseAtAge(3200);
         this.m_9236_().m_7967_(trap);
      }

   }

   private int flameLevel() {
      if (this.flameSeconds <= 0) {
         return 0;
      } else {
         // One level per 100 seconds of fire, at least 1. For example, 250 gives 2 and 50 gives 1.
         return Math.max(1, this.flameSeconds / FLAME_FULL_SECONDS);
      }
   }

   private int powerLevel() {
      double arrowDamage = this.m_36789_();
      // Levels rise by one per 0.5 damage above 2.5, rounded to the nearest level with halves
      // going up, and never below 0. For example, 2.0 gives floor(-0.5), which is clamped to 0.
      // 2.5 gives floor(0.5) = 0, 3.0 gives 1, and 3.5 gives 2.
      return Math.max(0, Mth.m_14107_((arrowDamage - ARROW_BASE_DAMAGE - 0.5D) / 0.5D + 0.5D));
   }

   private static BlockPos groundAt(Level world, BlockPos pos) {
      // A mutable cursor is stepped down in place instead of allocating a new position for each
      // cell.
      BlockPos.MutableBlockPos cursor = pos.m_122032_();

      for(int i = 0; i < GROUND_SEARCH; ++i) {
         BlockPos below = cursor.m_7495_();
         // A cell qualifies when m_46859_ holds for it and the block below passes m_60783_ on its
         // upward face.
         if (world.m_46859_(cursor) && world.m_8055_(below).m_60783_(world, below, Direction.UP)) {
            // An immutable copy is returned so the caller does not hold the cursor that keeps
            // changing.
            return cursor.m_7949_();
         }

         cursor.m_122184_(0, -1, 0);
      }

      // If no cell among the ten qualifies, placeTrap spawns nothing.
      return null;
   }

   protected ItemStack m_7941_() {
      return new ItemStack(ModItems.FANG_TRAP_ARROW.get());
   }

   public EntityType<?> m_6095_() {
      return ModEntityType.FANG_TRAP_ARROW.get();
   }

   public Packet<ClientGamePacketListener> m_5654_() {
      // Forge's NetworkHooks builds the spawn packet so clients can create this modded entity
      // type.
      return NetworkHooks.getEntitySpawningPacket(this);
   }
}
