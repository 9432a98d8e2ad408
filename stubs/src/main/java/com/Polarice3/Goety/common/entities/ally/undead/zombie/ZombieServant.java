// Stand-in for Goety's ZombieServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.undead.zombie;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** An undead zombie servant that fights in melee. */
public class ZombieServant extends Summoned implements ICustomAttributes {
    public ZombieServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
    }

    /** A zombie's attributes. */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.23D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22277_, 35.0D);
    }

    /** The base attributes of the builder stay; subclasses set theirs from the config. */
    @Override
    public void setConfigurableAttributes() {
    }

    /** The kind of zombie servant that suits the place (a level here has no biomes, so its own kind). */
    public EntityType<?> getVariant(net.minecraft.server.level.ServerLevel level, BlockPos pos) {
        return this.m_6095_();
    }

    /** Whether it turns into its drowned form after long under water. */
    protected boolean convertsInWater() {
        return true;
    }

    private int conversionTime = -1;

    /** Starts the countdown to its drowned form. */
    public void startUnderWaterConversion(int ticks) {
        this.conversionTime = ticks;
    }

    /** Whether it is counting down to its drowned form. */
    public boolean isUnderWaterConverting() {
        return this.conversionTime > 0;
    }

    protected SoundEvent getStepSound() {
        return SoundEvents.f_12647_;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(this.getStepSound(), 0.15F, 1.0F);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }
}
