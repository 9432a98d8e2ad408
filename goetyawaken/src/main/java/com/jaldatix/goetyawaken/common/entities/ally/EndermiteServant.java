/*
 * Defines a summoned servant mob whose base stats come partly from AttributesConfig, applied
 * through the static builder and again on spawn and on load via setConfigurableAttributes. Its
 * goals pair melee attack and strolling with a target goal driven by being hurt. On the server,
 * each tick counts down teleportCooldown; when the servant is not staying, has no target and is
 * over 32 blocks from its true owner, it jumps to a random spot near that owner and then waits 80
 * ticks. On the client, each m_8107_ call emits two particles.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.ClimbOnTopOfPowderSnowGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class EndermiteServant extends Summoned implements ICustomAttributes {
    /**
     * Ticks left before another owner teleport may be tried; m_7378_ does not read it, so a loaded
     * servant starts at 0 and may teleport at once.
     */
    private int teleportCooldown = 0;
    
    public EndermiteServant(EntityType<? extends EndermiteServant> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    public void setConfigurableAttributes() {
        // Health, damage, armor and armor toughness follow the config, while the other two
        // attributes are fixed at 0.25 and 16; these six values must match setCustomAttributes or
        // new and reloaded servants will differ.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.EndermiteServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), 0.25);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.EndermiteServantDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), 16.0D);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.EndermiteServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.EndermiteServantArmorToughness.get());
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pSpawnType, @Nullable SpawnGroupData pSpawnGroupData, @Nullable CompoundTag pDataTag) {
        SpawnGroupData spawnGroupData = super.m_6518_(pLevel, pDifficulty, pSpawnType, pSpawnGroupData, pDataTag);
        // Reapplies the config values after the superclass spawn setup, so a servant spawned after
        // a config change uses the new numbers.
        setConfigurableAttributes();
        this.m_21153_(this.m_21233_());
        return spawnGroupData;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new ClimbOnTopOfPowderSnowGoal(this, this.m_9236_()));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
    }

    /**
     * Static default attribute set, built on top of Monster's defaults with the same six values
     * that setConfigurableAttributes writes per instance.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.EndermiteServantHealth.get())
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22281_, AttributesConfig.EndermiteServantDamage.get())
                .m_22268_(Attributes.f_22277_, 16.0)
                .m_22268_(Attributes.f_22284_, AttributesConfig.EndermiteServantArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.EndermiteServantArmorToughness.get());
    }

    /**
     * Fixed value, whatever the pose or size.
     */
    protected float m_6431_(Pose pPose, EntityDimensions pSize) {
        return 0.13F;
    }

    protected Entity.MovementEmission m_142319_() {
        return Entity.MovementEmission.EVENTS;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_11853_;
    }

    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return SoundEvents.f_11855_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_11854_;
    }

    protected void m_7355_(BlockPos pPos, BlockState pBlock) {
        this.m_5496_(SoundEvents.f_11856_, 0.15F, 1.0F);
    }
    
    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // Copies m_146908_ into f_20883_ every tick; together with m_5618_ below, which pushes a
        // new yaw through m_146922_, this keeps both angles equal.
        this.f_20883_ = this.m_146908_();
        
        if (teleportCooldown > 0) {
            teleportCooldown--;
        }
        
        // Teleport back to the owner when more than 32 blocks away and idle
        if (!this.m_9236_().m_5776_() && this.m_6084_() && !this.isStaying()) {
            LivingEntity owner = this.getTrueOwner();
            // Squared distance is compared with 32 squared, avoiding a square root: at 33 blocks
            // it is 1089, above 1024, so it triggers. Having any target blocks the jump.
            if (owner != null && this.m_20280_(owner) > 32.0D * 32.0D && this.m_5448_() == null && teleportCooldown <= 0) {
                this.teleportTowardsEntity(owner);
                // The cooldown is set whether or not the teleport found a spot, so failed tries
                // are also spaced 80 ticks apart.
                teleportCooldown = 80;
            }
        }
    }
    
    @Override
    public void m_8107_() {
        super.m_8107_();
        
        if (this.m_9236_().f_46443_) {
            // Two particles per call; each x and z speed is (r − 0.5) × 2 and the y speed is −r,
            // so with r in [0, 1) they drift sideways by up to 1 and downward.
            for (int i = 0; i < 2; i++) {
                this.m_9236_().m_7106_(ParticleTypes.f_123760_, 
                    this.m_20208_(0.5D), 
                    this.m_20187_(), 
                    this.m_20262_(0.5D), 
                    (this.f_19796_.m_188500_() - 0.5D) * 2.0D, 
                    -this.f_19796_.m_188500_(), 
                    (this.f_19796_.m_188500_() - 0.5D) * 2.0D);
            }
        }
    }
    
    @Override
    public void m_5618_(float yaw) {
        this.m_146922_(yaw);
        super.m_5618_(yaw);
    }

    public double m_6049_() {
        return 0.1D;
    }

    public MobType m_6336_() {
        return MobType.f_21642_;
    }
    
    /**
     * Every command capability reports true, so the Summoned base may let this servant move,
     * wander, stay, guard, follow and take commands.
     */
    public boolean canUpdateMove() {
        return true;
    }
    
    public boolean canWander() {
        return true;
    }
    
    public boolean canStay() {
        return true;
    }
    
    public boolean canGuardArea() {
        return true;
    }
    
    public boolean canFollow() {
        return true;
    }
    
    public boolean canBeCommanded() {
        return true;
    }
    
    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // Reapplies the config stats after saved data loads, so config edits reach existing
        // servants.
        this.setConfigurableAttributes();
    }
    
    private boolean teleportTowardsEntity(LivingEntity entity) {
        if (!this.m_9236_().m_5776_() && this.m_6084_() && entity != null) {
            // Unit vector from the owner toward the servant, using the servant's mid-height and
            // m_20188_ of the owner for the vertical part.
            Vec3 vector = new Vec3(this.m_20185_() - entity.m_20185_(),
                    this.m_20227_(0.5D) - entity.m_20188_(),
                    this.m_20189_() - entity.m_20189_()).m_82541_();
            double distance = 4.0D;
            
            // Subtracting four times the vector puts the target on the owner's far side: with the
            // owner at x = 0 and the servant at x = 40, the vector x is about 1, so the target x
            // is about −4 plus a horizontal jitter of up to ±4. The vertical jitter is a random
            // integer with bound 8, minus 4.
            return this.m_20984_(
                    entity.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 8.0D - vector.f_82479_ * distance,
                    entity.m_20186_() + (double)(this.f_19796_.m_188503_(8) - 4) - vector.f_82480_ * distance,
                    entity.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 8.0D - vector.f_82481_ * distance,
                    true);
        }
        return false;
    }
}
