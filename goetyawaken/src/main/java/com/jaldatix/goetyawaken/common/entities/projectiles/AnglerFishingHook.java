/*
 * A fishing hook projectile cast by an AnglerServant: it flies, settles into a tagged fluid, runs
 * down lure, hook and nibble countdowns, then reels itself in and rolls loot into the servant's
 * storage. Each tick m_8119_ checks the owner and the timeouts, then hands off to fishingTick,
 * which moves the hook. While the hook bobs in fluid, fishingTick also runs bitingTick, which
 * drives catchingFish on the server. catchingFish advances timeUntilLured, then timeUntilHooked,
 * then nibble, and onNibble calls retrieve, which removes the hook. The owner holds a
 * back-reference through setFishingHook, and the biting flag reaches clients through DATA_BITING.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ai.angler.AnglerWater;
import com.jaldatix.goetyawaken.common.entities.ally.illager.AnglerServant;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public class AnglerFishingHook extends Projectile {
   /**
    * Set on the server by catchingFish; m_7350_ copies each change into the biting field and gives
    * the hook a downward kick when it turns true.
    */
   protected static final EntityDataAccessor<Boolean> DATA_BITING = SynchedEntityData.m_135353_(AnglerFishingHook.class, EntityDataSerializers.f_135035_);
   /**
    * Also the limit checkOpenWater compares against, so once this many net dry ticks build up,
    * openWater cannot stay true while a fish is approaching.
    */
   protected static final int MAX_OUT_OF_WATER_TIME = 10;
   protected static final int MAX_BOBBING_TIME = 1200;
   protected static final int MAX_DRY_TIME = 200;
   /**
    * Reseeded every tick in m_8119_ from the UUID's low bits XOR the level time, so any side with
    * the same UUID and time draws the same values for the bite dip and the m_7350_ kick.
    */
   protected final RandomSource syncronizedRandom = RandomSource.m_216327_();
   /**
    * Clamped to zero or more; retrieve adds it to the owner's luck, for example 2 + 1 gives a loot
    * luck of 3.0.
    */
   protected final int luck;
   /**
    * Clamped to zero or more; each level takes 100 ticks off the lure wait rolled in catchingFish.
    */
   protected final int lureSpeed;
   /**
    * Local copy of DATA_BITING; only m_7350_ writes it.
    */
   protected boolean biting;
   /**
    * Ticks left while a fish is on; when above zero it takes priority over both other countdowns
    * in catchingFish.
    */
   protected int nibble;
   /**
    * Wait before a fish starts approaching; counts down by speedMod each tick.
    */
   protected int timeUntilLured;
   /**
    * Approach time of the fish; it also scales the distance at which the trail particles appear.
    */
   protected int timeUntilHooked;
   protected int outOfWaterTime;
   /**
    * Counts consecutive ticks on which m_20096_ is true; it resets to zero otherwise and the hook
    * is removed at 100.
    */
   protected int life;
   protected int bobTick;
   protected int dryTick;
   /**
    * Heading of the approaching fish, in degrees.
    */
   protected float fishAngle;
   /**
    * Starts true; checkOpenWater keeps it and resets it.
    */
   protected boolean openWater = true;
   protected AnglerFishingHook.FishHookState currentState;

   /**
    * Factory constructor with zero luck and lure speed and no owner; m_141965_ discards such a
    * hook on the receiving side if no AnglerServant owner is found.
    */
   public AnglerFishingHook(EntityType<? extends AnglerFishingHook> entityType, Level level) {
      super(entityType, level);
      this.currentState = AnglerFishingHook.FishHookState.FLYING;
      this.luck = 0;
      this.lureSpeed = 0;
      this.f_19811_ = true;
   }

   /**
    * Casting constructor: clamps both bonuses, assigns the servant as owner and places the hook at
    * vec3 with the servant's two rotation angles.
    */
   public AnglerFishingHook(AnglerServant anglerServant, Level level, int luck, int lureSpeed, Vec3 vec3) {
      super(ModEntityType.ANGLER_FISHING_HOOK.get(), level);
      this.currentState = AnglerFishingHook.FishHookState.FLYING;
      this.luck = Math.max(0, luck);
      this.lureSpeed = Math.max(0, lureSpeed);
      this.f_19811_ = true;
      this.m_5602_(anglerServant);
      anglerServant.setFishingHook(this);
      this.m_7678_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, anglerServant.m_146908_(), anglerServant.m_146909_());
   }

   /**
    * Registers DATA_BITING with false, so a fresh hook is never biting.
    */
   protected void m_8097_() {
      this.m_20088_().m_135372_(DATA_BITING, false);
   }

   public void m_5602_(@Nullable Entity owner) {
      super.m_5602_(owner);
      // 确保所有者端的实体也记录 AnglerFishingHook
      if (this.getAnglerOwner() != null) {
         this.getAnglerOwner().setFishingHook(this);
      }
   }

   @Nullable
   public AnglerServant getAnglerOwner() {
      // Returns null when there is no owner or the owner is not an AnglerServant; m_8119_ and
      // m_141965_ discard the hook in that case.
      return this.m_19749_() instanceof AnglerServant servant ? servant : null;
   }

   public boolean isBiting() {
      return this.biting;
   }

   public boolean isOpenWaterFishing() {
      return this.openWater;
   }

   public boolean m_6783_(double distance) {
      return distance < 4096.0;
   }

   public void m_6453_(double x, double y, double z, float yRot, float xRot, int interpolationSteps, boolean teleport) {
   }

   public boolean m_6072_() {
      return false;
   }

   protected MovementEmission m_142319_() {
      return MovementEmission.NONE;
   }

   public void m_7380_(CompoundTag compoundTag) {
   }

   public void m_7378_(CompoundTag compoundTag) {
   }

   /**
    * The packet's extra data is the owner's id, or the hook's own id when it has no owner.
    */
   public Packet<ClientGamePacketListener> m_5654_() {
      return new ClientboundAddEntityPacket(this, this.m_19749_() == null ? this.m_19879_() : this.m_19749_().m_19879_());
   }

   public void m_141965_(ClientboundAddEntityPacket packet) {
      super.m_141965_(packet);
      if (this.getAnglerOwner() == null) {
         this.m_146870_();
      }
   }

    /**
     * The reference is cleared only if it still points at this hook, so a newer hook that the
     * servant has already registered is not unset.
     */
    @Override
    public void m_142687_(RemovalReason removalReason) {
        // 确保在鱼钩实体被移除时清理引用
        AnglerServant owner = this.getAnglerOwner();
        if (owner != null && owner.getFishingHook() == this) {
            owner.setFishingHook(null);
        }
        super.m_142687_(removalReason);
    }

    /**
     * Same guard as above: only clears the servant's reference when it is still this hook.
     */
    @Override
    public void m_142036_() {
        // 确保在实体移除时清理引用
        AnglerServant owner = this.getAnglerOwner();
        if (owner != null && owner.getFishingHook() == this) {
            owner.setFishingHook(null);
        }
        super.m_142036_();
    }

   /**
    * Returns 0 on the client, with no owner, or when shouldStopFishing ends the cast; 1 when loot
    * was rolled; 2 whenever m_20096_ is true, even after loot. Past the guard the hook is always
    * removed. onNibble uses the result as rod damage.
    */
   public int retrieve(ItemStack itemStack) {
      AnglerServant owner = this.getAnglerOwner();
      byte resultType = 0;
      // shouldStopFishing discards the hook itself before this returns 0.
      if (!this.m_9236_().f_46443_ && owner != null && !this.shouldStopFishing(owner)) {
         if (this.nibble > 0) {
            // Loot luck is the hook's luck plus the owner's luck, passed as a float.
            LootParams params = new LootParams.Builder((ServerLevel)this.m_9236_()).m_287286_(LootContextParams.f_81460_, this.m_20182_()).m_287286_(LootContextParams.f_81463_, itemStack).m_287286_(LootContextParams.f_81455_, this).m_287286_(LootContextParams.f_81458_, owner).m_287239_((float)(this.luck + owner.getLuck())).m_287235_(LootContextParamSets.f_81414_);
            MinecraftServer server = this.m_9236_().m_7654_();
            if (server != null) {
               LootTable loottable = server.m_278653_().m_278676_(BuiltInLootTables.f_78720_);
               List<ItemStack> lootTable = loottable.m_287195_(params);
               Iterator iterator = lootTable.iterator();

               while (iterator.hasNext()) {
                  ItemStack loot = (ItemStack)iterator.next();
                  // Stacks that storage.addCatch refuses are dropped at the owner through m_19983_
                  // instead of being lost.
                  if (!owner.storage.addCatch(loot)) {
                     owner.m_19983_(loot);
                  }

                  // One orb per loot stack; m_188503_(6) + 1 gives a value from 1 to 6.
                  this.m_9236_().m_7967_(new ExperienceOrb(this.m_9236_(), owner.m_20185_(), owner.m_20186_() + 0.5, owner.m_20189_(), this.f_19796_.m_188503_(6) + 1));
               }

               resultType = 1;
            }
         }

         // Checked after the loot roll, so it replaces a result of 1.
         if (this.m_20096_()) {
            resultType = 2;
         }

         this.m_146870_();
         return resultType;
      } else {
         return 0;
      }
   }

    @Override
    public void m_8119_() {
        if (this.m_213877_()) {
            return;
        }
        // Reseeding comes before super.m_8119_ and every other use, so each draw this tick follows
        // from the same seed.
        this.syncronizedRandom.m_188584_((long)this.m_20148_().getLeastSignificantBits() ^ this.m_9236_().m_46467_());
        super.m_8119_();
        AnglerServant anglerServant = this.getAnglerOwner();
        if (anglerServant == null) {
            this.m_146870_();
            return;
        }
        // shouldStopFishing has already discarded the hook when this returns.
        if (!this.m_9236_().f_46443_ && this.shouldStopFishing(anglerServant)) {
            return;
        }
        if (!this.m_9236_().f_46443_ && !(anglerServant.m_20202_() instanceof Boat)) {
            anglerServant.m_21563_().m_148051_(this);
        }
        // For example, after 100 consecutive ticks with m_20096_ true the hook goes away; a single
        // tick with it false restarts the count.
        if (this.m_20096_()) {
            this.life++;
            if (this.life >= 100) {
                this.m_146870_();
                return;
            }
        } else {
            this.life = 0;
        }
        if (this.currentState == AnglerFishingHook.FishHookState.BOBBING) {
            // MAX_OUT_OF_WATER_TIME (10) is the cap outOfWaterTime is clamped to in fishingTick.
            // Past it, dryTick runs and the hook is removed after 201 such ticks. Otherwise bobTick runs and the hook is
            // removed after 1201 ticks. Each counter resets while the other runs.
            if (this.outOfWaterTime >= MAX_OUT_OF_WATER_TIME) {
                this.bobTick = 0;
                this.dryTick++;
                if (this.dryTick > MAX_DRY_TIME) {
                    this.m_146870_();
                    return;
                }
            } else {
                this.dryTick = 0;
                this.bobTick++;
                if (this.bobTick > MAX_BOBBING_TIME) {
                    this.m_146870_();
                    return;
                }
            }
        }
        this.fishingTick();
    }

   /**
    * Fishing continues only while the owner is not removed, m_6084_ is true, either hand holds a
    * rod and m_20280_ to the owner is below 256.0; otherwise the hook discards itself, so callers
    * must return at once.
    */
   protected boolean shouldStopFishing(AnglerServant owner) {
      if (!owner.m_213877_() && owner.m_6084_() && (AnglerServant.isFishingRod(owner.m_21205_()) || AnglerServant.isFishingRod(owner.m_21206_())) && this.m_20280_(owner) < 256.0) {
         return false;
      } else {
         this.m_146870_();
         return true;
      }
   }

   /**
    * The fluid height counts only for tagged fluids, so any other fluid is treated as dry.
    */
   protected void fishingTick() {
      BlockPos blockPos = this.m_20183_();
      FluidState fluidState = this.m_9236_().m_6425_(blockPos);
      float fluidHeight = this.getFluidHeight(fluidState, blockPos);
      boolean inFluid = fluidHeight > 0.0F;
      // The first tick in fluid switches to BOBBING and returns, so that tick applies only the
      // damping in waterSurfaceTick, with no gravity or movement.
      if (this.currentState == AnglerFishingHook.FishHookState.FLYING) {
         if (inFluid) {
            this.waterSurfaceTick();
            return;
         }
      } else if (this.currentState == AnglerFishingHook.FishHookState.BOBBING) {
         if (inFluid) {
            this.bobbingTick(blockPos, fluidHeight);
            this.checkOpenWater(blockPos);
            this.bitingTick(blockPos);
            // retrieve, reached from onNibble, may have discarded the hook during bitingTick.
            if (this.m_213877_()) {
               return;
            }
         } else {
            this.outOfWaterTime = Math.min(MAX_OUT_OF_WATER_TIME, this.outOfWaterTime + 1);
         }
      }

      // Gravity, the move, m_37283_ and drag run for both states, so a bobbing hook still drifts
      // with its adjusted velocity.
      this.fallTick(fluidState);
      this.m_6478_(MoverType.SELF, this.m_20184_());
      this.m_37283_();
      // 8% drag per tick: a speed of 1.0 becomes 0.92, then 0.8464.
      this.m_20256_(this.m_20184_().m_82490_(0.92));
      this.m_20090_();
   }

   protected void waterSurfaceTick() {
      // For example, a velocity of (1.0, -0.5, 1.0) becomes (0.3, -0.1, 0.3) when the hook reaches
      // the fluid.
      this.m_20256_(this.m_20184_().m_82542_(0.3, 0.2, 0.3));
      this.currentState = AnglerFishingHook.FishHookState.BOBBING;
   }

   protected void fallTick(FluidState fluidState) {
      // Pulls down by 0.03 per tick only outside the tagged fluid, where the bobbing force takes
      // over.
      if (!fluidState.m_205070_(FluidTags.f_13131_)) {
         Vec3 vec3 = this.m_20184_();
         this.m_20256_(vec3.m_82520_(0.0, -0.03, 0.0));
      }
   }

   protected void bobbingTick(BlockPos blockPos, float fluidHeight) {
      Vec3 vec3 = this.m_20184_();
      // Gap between the next-tick height and the fluid surface, which is the block's y plus the
      // fluid height.
      double offset = this.m_20186_() + vec3.f_82480_ - blockPos.m_123342_() - fluidHeight;
      // A near-zero gap is pushed 0.1 further out so the hook keeps bobbing: 0.005 becomes 0.105.
      // A gap of exactly zero stays zero because signum(0) is 0.
      if (Math.abs(offset) < 0.01) {
         offset += Math.signum(offset) * 0.1;
      }
      // Pulls toward the surface by a random fraction of up to 0.2 of the gap: a gap of 0.05
      // changes vertical speed by at most -0.01. Horizontal speed loses 10%.
      this.m_20334_(vec3.f_82479_ * 0.9, vec3.f_82480_ - offset * this.f_19796_.m_188501_() * 0.2, vec3.f_82481_ * 0.9);
   }

   /**
    * Runs before bitingTick lowers outOfWaterTime, so it sees the count from the earlier ticks.
    */
   protected void checkOpenWater(BlockPos blockPos) {
      // While a fish is approaching or on, openWater can only fall from true to false; it goes
      // back to true once both counters are zero.
      if (this.nibble > 0 || this.timeUntilHooked > 0) {
         this.openWater = this.openWater && this.outOfWaterTime < MAX_OUT_OF_WATER_TIME && AnglerWater.isOpenWater(this.m_9236_(), blockPos);
      } else {
         this.openWater = true;
      }
   }

   protected void bitingTick(BlockPos blockPos) {
      // Each tick in fluid takes one off the dry count that fishingTick adds on dry ticks, so the
      // two cancel out.
      this.outOfWaterTime = Math.max(0, this.outOfWaterTime - 1);
      if (this.biting) {
         Vec3 vec3 = this.m_20184_();
         // Multiplying two draws makes small dips likely; the largest is -0.1.
         this.m_20256_(vec3.m_82520_(0.0, -0.1 * this.syncronizedRandom.m_188501_() * this.syncronizedRandom.m_188501_(), 0.0));
      }

      if (!this.m_9236_().f_46443_) {
         this.catchingFish(blockPos);
      }
   }

   /**
    * speedMod ends at 0, 1 or 2. At 0, the lure and hook countdowns do not move that tick.
    */
   protected void catchingFish(BlockPos blockPos) {
      ServerLevel server = (ServerLevel)this.m_9236_();
      int speedMod = 1;
      BlockPos posUpper = blockPos.m_7494_();
      if (this.f_19796_.m_188501_() < 0.25F && server.m_46758_(posUpper)) {
         speedMod++;
      }

      if (this.f_19796_.m_188501_() < 0.5F && !server.m_45527_(posUpper)) {
         speedMod--;
      }

      // Order of precedence: nibble, then timeUntilHooked, then timeUntilLured, and a fresh lure
      // roll when all three are spent.
      if (this.nibble > 0) {
         this.nibble--;
         this.onNibble(server);
         // Zeroing both counters sends the next tick to the fresh lure roll.
         if (this.nibble <= 0) {
            this.m_20088_().m_135381_(DATA_BITING, false);
            this.timeUntilLured = 0;
            this.timeUntilHooked = 0;
         }
      } else if (this.timeUntilHooked > 0) {
         this.timeUntilHooked -= speedMod;
         if (this.timeUntilHooked > 0) {
            this.fishAngle += (float)this.f_19796_.m_216328_(0.0, 9.188);
            float angleRad = this.fishAngle * 0.017453292F;
            float sin = Mth.m_14031_(angleRad);
            float cos = Mth.m_14089_(angleRad);
            // Trail particles appear timeUntilHooked × 0.1 blocks out along fishAngle, for example
            // 4 blocks at 40, and come closer as the count falls.
            double x = this.m_20185_() + sin * this.timeUntilHooked * 0.1F;
            // One above the floor of the hook's y; the block sampled for the particle check is the
            // one below that point.
            double y = (double) Mth.m_14107_(this.m_20186_()) + 1.0F;
            double z = this.m_20189_() + cos * this.timeUntilHooked * 0.1F;
            BlockState state = server.m_8055_(BlockPos.m_274561_(x, y - 1.0, z));
            this.spawnFishingParticle(server, state, x, y, z, sin, cos);
         } else {
            // The fish bites: a nibble window of 20 to 40 ticks opens, and DATA_BITING tells
            // clients.
            this.spawnNibbleParticle(server);
            this.nibble = Mth.m_216271_(this.f_19796_, 20, 40);
            this.m_20088_().m_135381_(DATA_BITING, true);
         }
      } else if (this.timeUntilLured > 0) {
         this.timeUntilLured -= speedMod;
         // Chance of a splash rises near the end of the wait: 0.65 at 10 ticks left, 0.35 at 30,
         // 0.25 at 50, and 0.15 from 60 up.
         float chance = 0.15F;
         if (this.timeUntilLured < 20) {
            chance += (20 - this.timeUntilLured) * 0.05F;
         } else if (this.timeUntilLured < 40) {
            chance += (40 - this.timeUntilLured) * 0.02F;
         } else if (this.timeUntilLured < 60) {
            chance += (60 - this.timeUntilLured) * 0.01F;
         }

         if (this.f_19796_.m_188501_() < chance) {
            // The degree angle is converted to radians; a radius of 25–60 scaled by 0.1 puts the
            // splash 2.5 to 6 blocks from the hook.
            float angleRad = Mth.m_216267_(this.f_19796_, 0.0F, 360.0F) * 0.017453292F;
            float radius = Mth.m_216267_(this.f_19796_, 25.0F, 60.0F);
            double x = this.m_20185_() + Mth.m_14031_(angleRad) * radius * 0.1;
            double y = (double) Mth.m_14107_(this.m_20186_()) + 1.0F;
            double z = this.m_20189_() + Mth.m_14089_(angleRad) * radius * 0.1;
            BlockState state = server.m_8055_(BlockPos.m_274561_(x, y - 1.0, z));
            this.spawnSplashParticle(server, state, x, y, z);
         }

         // The fish sets off at a random heading with 20 to 80 ticks to arrive.
         if (this.timeUntilLured <= 0) {
            this.fishAngle = Mth.m_216267_(this.f_19796_, 0.0F, 360.0F);
            this.timeUntilHooked = Mth.m_216271_(this.f_19796_, 20, 80);
         }
      } else {
         // A roll of 250 with lureSpeed 1 gives 150 ticks. A result of zero or below leaves all
         // counters spent, so the next tick lands here again and rolls anew.
         this.timeUntilLured = Mth.m_216271_(this.f_19796_, 100, 600) - this.lureSpeed * 100;
      }
   }

   /**
    * Spawns only over Blocks.f_49990_; m_188503_(2) makes the count 2 or 3.
    */
   protected void spawnSplashParticle(ServerLevel level, BlockState state, double x, double y, double z) {
      if (state.m_60713_(Blocks.f_49990_)) {
         level.m_8767_(ParticleTypes.f_123769_, x, y, z, 2 + this.f_19796_.m_188503_(2), 0.1F, 0.0, 0.1F, 0.0);
      }
   }

    protected void spawnNibbleParticle(ServerLevel level) {
        double y = this.m_20186_() + 0.5;
        float width = this.m_20205_();
        this.m_5496_(SoundEvents.f_11940_, 0.25F, 1.0F + (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.4F);
        // The count grows with hook width: a width of 0.25 gives 6 particles in each burst.
        level.m_8767_(ParticleTypes.f_123795_, this.m_20185_(), y, this.m_20189_(), (int)(1.0F + width * 20.0F), width, 0.0, width, 0.2);
        level.m_8767_(ParticleTypes.f_123816_, this.m_20185_(), y, this.m_20189_(), (int)(1.0F + width * 20.0F), width, 0.0, width, 0.2);
    }

    /**
     * Draws the approaching fish's trail; nothing spawns unless the sampled block is
     * Blocks.f_49990_.
     */
    protected void spawnFishingParticle(ServerLevel level, BlockState blockState, double x, double y, double z, float sin, float cos) {
        if (blockState.m_60713_(Blocks.f_49990_)) {
            if (this.f_19796_.m_188501_() < 0.15F) {
                level.m_8767_(ParticleTypes.f_123795_, x, y - 0.1, z, 1, sin, 0.1, cos, 0.0);
            }

            // The two particles below use mirrored offsets (offsetZ, -offsetX) and (-offsetZ,
            // offsetX), which are perpendicular to the heading (sin, cos).
            float offsetX = sin * 0.04F;
            float offsetZ = cos * 0.04F;
            level.m_8767_(ParticleTypes.f_123816_, x, y, z, 0, offsetZ, 0.01, -offsetX, 1.0);
            level.m_8767_(ParticleTypes.f_123816_, x, y, z, 0, -offsetZ, 0.01, offsetX, 1.0);
        }
    }

   /**
    * Runs after nibble has been decremented; each tick it rolls a fresh threshold from 2 to 10, so
    * the reel-in lands at a random point near the end of the window.
    */
   protected void onNibble(ServerLevel level) {
      AnglerServant owner = this.getAnglerOwner();
      if (owner == null) return;

      // Reel in once the remaining nibble time drops below a random threshold
      int timeLimit = Mth.m_216271_(this.f_19796_, 2, 10);
      
      // For example, 8 ticks left against a roll of 9 reels in now; against a roll of 5 it waits.
      if (this.nibble <= timeLimit) {
         // The hand holding the rod that passed shouldStopFishing is used, main hand first.
         InteractionHand hand = AnglerServant.isFishingRod(owner.m_21205_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
         ItemStack fishingRod = owner.m_21120_(hand);
         int result = this.retrieve(fishingRod);
         // The rod loses 1 or 2 durability depending on the result; the callback passes the hand
         // used.
         if (result > 0 && !fishingRod.m_41619_()) {
            fishingRod.m_41622_(result, owner, (anglerServant) -> anglerServant.m_21190_(hand));
         }

         // The swing is always the main hand, even when the rod was in the off hand.
         owner.m_6674_(InteractionHand.MAIN_HAND);
         // The pitch lies between about 0.33 and 0.5 because the divisor runs from 0.8 to 1.2.
         level.m_6263_(null, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), SoundEvents.f_11939_, SoundSource.NEUTRAL, 1.0F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
      }
   }

   /**
    * Any fluid without FluidTags.f_13131_ gives 0, so fishingTick treats the hook as out of fluid.
    */
   protected float getFluidHeight(FluidState fluidState, BlockPos blockPos) {
      return fluidState.m_205070_(FluidTags.f_13131_) ? fluidState.m_76155_(this.m_9236_(), blockPos) : 0.0F;
   }

   /**
    * Runs on each side when a synced value changes; only DATA_BITING is handled here.
    */
   public void m_7350_(EntityDataAccessor<?> dataAccessor) {
      if (DATA_BITING.equals(dataAccessor)) {
         this.biting = this.m_20088_().m_135370_(DATA_BITING);
         if (this.biting) {
            Vec3 vec3 = this.m_20184_();
            // The downward kick lies between -0.24 and -0.4, drawn from the per-tick seeded
            // random.
            this.m_20334_(vec3.f_82479_, -0.4 * Mth.m_216267_(this.syncronizedRandom, 0.6F, 1.0F), vec3.f_82481_);
         }
      }

      super.m_7350_(dataAccessor);
   }

   /**
    * The state starts at FLYING and switches once to BOBBING, on the first tick in tagged fluid;
    * nothing switches it back.
    */
   protected static enum FishHookState {
      FLYING,
      BOBBING;
   }
}
