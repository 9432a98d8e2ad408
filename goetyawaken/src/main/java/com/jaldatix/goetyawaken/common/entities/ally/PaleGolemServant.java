/*
 * Makes an owned golem servant that fights in melee, follows command targets, and can be repaired
 * by its owner with pale steel ingots. Health and damage come from AttributesConfig and are
 * applied again by setConfigurableAttributes on spawn and on load. A hit in m_7327_ sets
 * attackAnimationTick to 10 and sends event byte 4, which m_7822_ handles by setting the same
 * count. m_8107_ counts the tick down and spawns the movement and ambient particles. commandMode
 * steers the navigation built in m_6037_, whose m_6342_ override decides which command block
 * positions can be pathed to.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.api.entities.IGolem;
import com.Polarice3.Goety.common.entities.ally.golem.RaiderGolemServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.config.AttributesConfig;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class PaleGolemServant extends RaiderGolemServant implements IGolem {
    /**
     * Ticks left in the attack animation, set to 10 by m_7327_ and by m_7822_ on event 4, lowered
     * once per m_8107_ call down to 0, and read through getAttackAnimationTick.
     */
    private int attackAnimationTick;

    public PaleGolemServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        // The parent's goals are added first, then miscGoal's at 0 and 8 to 10, and the priorities
        // 1 to 4 added here fall between those two groups.
        super.m_8099_();
        miscGoal(); 
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
    }

    public void miscGoal(){
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 15.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 15.0F));
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Only health and damage are read from AttributesConfig; the other four values are fixed
        // numbers that setConfigurableAttributes repeats, so a change to one list must be made in
        // the other too.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.PaleGolemServantHealth.get())
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22281_, AttributesConfig.PaleGolemServantDamage.get())
                .m_22268_(Attributes.f_22282_, 1.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    public void setConfigurableAttributes() {
        // Sets the same six base values as setCustomAttributes and reads AttributesConfig at call
        // time, so m_6518_ and m_7378_ pick up the current config.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.PaleGolemServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), 0.25D);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22278_), 1.0D);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.PaleGolemServantDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22282_), 1.0D);
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), 32.0D);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // The override accepts a position only when the block state at pPos.m_7495_() is not
        // m_60795_, and commandMode uses this same test before pathing to a command block.
        GroundPathNavigation groundpathnavigator = new GroundPathNavigation(this, level){
            @Override
            public boolean m_6342_(BlockPos pPos) {
                return !this.f_26495_.m_8055_(pPos.m_7495_()).m_60795_();
            }
        };
        groundpathnavigator.m_26477_(false);
        groundpathnavigator.m_7008_(true);
        groundpathnavigator.m_148214_(true);
        return groundpathnavigator;
    }

    public void commandMode() {
        // Nothing runs unless isCommanded is true; each later call lowers the command tick by one,
        // so the tick limits how long the golem keeps trying to reach the target.
        if (!isCommanded()) return;

        BlockPos blockPos = getCommandPos();
        LivingEntity livingEntity = getCommandPosEntity();
        setCommandTick(getCommandTick() - 1);

        // A command entity takes precedence over the block position, and the block is pathed to at
        // its centre (x + 0.5, z + 0.5) only when m_6342_ accepts it.
        if (livingEntity != null) this.m_21573_().m_5624_(livingEntity, this.getCommandSpeed());
        else if (blockPos != null && this.m_21573_().m_6342_(blockPos)) {
            this.m_21573_().m_26519_(blockPos.m_123341_() + 0.5D, blockPos.m_123342_(), blockPos.m_123343_() + 0.5D, this.getCommandSpeed());
        }

        AABB aabb = blockPos != null ? new AABB(blockPos) : null;
        // Arrival is measured on the vehicle from m_275832_ when there is one, otherwise on the
        // golem itself.
        Entity entity = this.m_275832_() != null ? this.m_275832_() : this;
        // Arrival is checked while m_26577_ is false and ticks remain; when either fails, the else
        // branch drops both command targets. With no command position aabb is null, so an
        // entity-only command never reaches the arrival steps.
        if (!this.m_21573_().m_26577_() && this.getCommandTick() > 0) {
            // Arrival means the mover's box, grown by 0.5, overlaps the one-block box at blockPos.
            if (aabb != null && entity.m_20191_().m_82400_(0.5).m_82381_(aabb)) {
                // A command entity within 1.25 of the golem's box may be mounted if isAbleToRide
                // allows it. The owner gets the dismount hint only when m_20329_ succeeds and the
                // owner is a Player, and the entity target is cleared in every case.
                if (this.getCommandPosEntity() != null && this.m_20191_().m_82400_(1.25D).m_82381_(this.getCommandPosEntity().m_20191_())) {
                    if (this.isAbleToRide(this.getCommandPosEntity())) {
                        if (this.m_20329_(this.getCommandPosEntity())) {
                            if (this.getTrueOwner() instanceof Player player) {
                                player.m_5661_(Component.m_237115_("info.goety.servant.dismount"), true);
                            }
                        }
                    }
                    this.setCommandPosEntity(null);
                }
                // On arrival a guarding golem rebinds its area to blockPos, then navigation and
                // movement are stopped and the golem is placed at blockPos with its current
                // rotations before the command position is cleared.
                if (this.isGuardingArea()) this.setBoundPos(blockPos);
                this.m_21573_().m_26573_();
                this.m_21566_().m_24988_(0.0F, 0.0F);
                this.m_20035_(blockPos, this.m_146908_(), this.m_146909_());
                this.setCommandPos(null);
            }
        } else {
            this.setCommandPosEntity(null);
            this.setCommandPos(null);
        }
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor accessor, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // m_21153_ gets m_21233_() only after setConfigurableAttributes, so it reads the value
        // just taken from AttributesConfig.
        SpawnGroupData spawnDataIn = super.m_6518_(accessor, difficulty, reason, data, tag);
        this.setConfigurableAttributes();
        this.m_21153_(this.m_21233_());
        return spawnDataIn;
    }

    @Override
    public void m_7378_(CompoundTag compoundNBT) {
        super.m_7378_(compoundNBT);
        // Applying again after the saved data is read gives loaded golems the current
        // AttributesConfig values.
        this.setConfigurableAttributes();
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(SoundEvents.f_12010_, 1.0F, 1.0F);
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12008_;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12059_;
    }

    public double getAttackReachSqr(LivingEntity attacker)
    {
        // Returns 3.0 for every attacker and ignores the argument.
        return (double)(3.0F);
    }

    public boolean canAnimateMove() {
        return !this.m_6107_();
    }

    public boolean canBeLeader() {
        return false;
    }

    public int getAttackAnimationTick() {
        return this.attackAnimationTick;
    }

    public IronGolem.Crackiness getCrackiness() {
        // Passes the health fraction to IronGolem.Crackiness.m_28901_; at 30 of 120 health the
        // fraction is 0.25.
        return IronGolem.Crackiness.m_28901_(this.m_21223_() / this.m_21233_());
    }

    public boolean m_7327_(Entity target) {

        // Event byte 4 goes out through m_7605_, and m_7822_ handles that byte by setting the same
        // 10 ticks and playing the attack sound.
        this.attackAnimationTick = 10;
        this.m_9236_().m_7605_(this, (byte)4);
        float attackDamage = this.getAttackDamage();
        // The damage is half the attribute plus a draw of m_188503_ with the truncated attribute
        // as bound. For attackDamage = 15 this is 7.5 plus m_188503_(15). The guard keeps that bound
        // positive, so damage below 1 is dealt unchanged.
        float damage = (int)attackDamage > 0 ? attackDamage / 2.0F + (float)this.f_19796_.m_188503_((int)attackDamage) : attackDamage;
        boolean hurt = target.m_6469_(this.m_269291_().m_269333_(this), damage);
        if (hurt) {
            double knockbackResistance;
            if (target instanceof LivingEntity) {
                LivingEntity livingentity = (LivingEntity)target;
                knockbackResistance = livingentity.m_21133_(Attributes.f_22278_);
            } else {
                knockbackResistance = 0.0D;
            }
            // The lift shrinks with the target's resistance and never goes negative: a resistance
            // of 0.6 adds 0.4 * 0.4 = 0.16 to vertical motion, and 1.0 or more adds none.
            // Non-living targets count as 0 and get the full 0.4.
            double liftScale = Math.max(0.0D, 1.0D - knockbackResistance);
            target.m_20256_(target.m_20184_().m_82520_(0.0D, (double)0.4F * liftScale, 0.0D));
            this.m_19970_(this, target);
        }
        // The sound plays whether or not the hit landed, and the result of m_6469_ is what the
        // method returns.
        this.m_5496_(SoundEvents.f_12057_, 1.0F, 1.0F);
        return hurt;
    }

    private float getAttackDamage() {
        return (float)this.m_21133_(Attributes.f_22281_);
    }

    public void m_7822_(byte id) {
        // Byte 4 matches the event m_7327_ sends; any other id goes to the parent handler.
        if (id == 4) {
            this.attackAnimationTick = 10;
            this.m_5496_(SoundEvents.f_12057_, 1.0F, 1.0F);
        } else {
            super.m_7822_(id);
        }
    }

    public void m_8107_() {
        super.m_8107_();
        if (this.attackAnimationTick > 0) {
            --this.attackAnimationTick;
        }

        // Movement particles need the m_165925_ value of the motion above 2.5000003E-7 and a 0
        // from m_188503_(5), about one call in five.
        if (this.m_20184_().m_165925_() > (double)2.5000003E-7F && this.f_19796_.m_188503_(5) == 0) {
            int blockX = Mth.m_14107_(this.m_20185_());
            // Sampling 0.2 below the golem's y position picks the block beneath it, whose state
            // becomes the particle.
            int blockY = Mth.m_14107_(this.m_20186_() - (double)0.2F);
            int blockZ = Mth.m_14107_(this.m_20189_());
            BlockPos pos = new BlockPos(blockX, blockY, blockZ);
            BlockState blockstate = this.m_9236_().m_8055_(pos);
            if (!blockstate.m_60795_()) {
                this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, blockstate).setPos(pos), this.m_20185_() + (this.f_19796_.m_188501_() - 0.5D) * (double)this.m_20205_(), this.m_20186_() + 0.1D, this.m_20189_() + (this.f_19796_.m_188501_() - 0.5D) * (double)this.m_20205_(), 4.0D * (this.f_19796_.m_188501_() - 0.5D), 0.5D, (this.f_19796_.m_188501_() - 0.5D) * 4.0D);
            }
        }

        // Only when f_46443_ is true and on every tenth value of f_19797_, one particle spawns at
        // 60% of m_20206_(), with up to 0.2 of jitter per axis and velocity under 0.02.
        if (this.m_9236_().f_46443_ && this.f_19797_ % 10 == 0) {
            double x = this.m_20185_();
            double y = this.m_20186_() + this.m_20206_() * 0.6D;
            double z = this.m_20189_();

            this.m_9236_().m_7106_(ParticleTypes.f_123745_,
                    x + (this.f_19796_.m_188500_() - 0.5D) * 0.4D,
                    y + (this.f_19796_.m_188500_() - 0.5D) * 0.4D,
                    z + (this.f_19796_.m_188500_() - 0.5D) * 0.4D,
                    (this.f_19796_.m_188500_() - 0.5D) * 0.02D,
                    this.f_19796_.m_188500_() * 0.02D,
                    (this.f_19796_.m_188500_() - 0.5D) * 0.02D);
        }
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // Only the true owner can repair. A null owner, any other player, another item or full
        // health falls through to super.m_6071_.
        if (getTrueOwner() != null && player == getTrueOwner()) {
            if (itemstack.m_150930_(ModItems.PALE_STEEL_INGOT.get()) && m_21223_() < m_21233_()) {
                // Passes 20% of m_21233_() to m_5634_; with 100 max that is 20 per ingot.
                m_5634_(m_21233_() * 0.2F);
                // The ingot is kept when the player's f_35937_ flag is set.
                if (!player.m_150110_().f_35937_) {
                    itemstack.m_41774_(1);
                }
                m_5496_(SoundEvents.f_12009_, 1.0F, 1.0F);

                // The 15 particles spawn only when f_46443_ is true, spread across twice the width
                // around the centre and from 0.5 above the base up through the height.
                if (m_9236_().f_46443_) {
                    for (int i = 0; i < 15; ++i) {
                        double velX = f_19796_.m_188583_() * 0.02D;
                        double velY = f_19796_.m_188583_() * 0.02D;
                        double velZ = f_19796_.m_188583_() * 0.02D;
                        m_9236_().m_7106_(ParticleTypes.f_123750_,
                                m_20185_() + f_19796_.m_188501_() * m_20205_() * 2.0F - m_20205_(),
                                m_20186_() + 0.5D + f_19796_.m_188501_() * m_20206_(),
                                m_20189_() + f_19796_.m_188501_() * m_20205_() * 2.0F - m_20205_(),
                                velX, velY, velZ);
                    }
                }
                // SUCCESS is returned whatever f_46443_ is, so the parent interaction does not run
                // after a repair.
                return InteractionResult.SUCCESS;
            }
        }
        return super.m_6071_(player, hand);
    }
}
