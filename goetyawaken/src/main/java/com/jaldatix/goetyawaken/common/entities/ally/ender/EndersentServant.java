/*
 * Sets up a melee endersent servant: goals for floating, melee, strolling and looking around, a
 * target goal that takes players only while isHostile holds, and a synched eye type. Enhancement
 * adds two MULTIPLY_BASE modifiers with fixed UUIDs, +1.0 and +0.5 times the base. The isEnhanced
 * flag is saved so that loading adds them again. applyEnhancedModifiers also heals to the raised
 * maximum.
 */
package com.jaldatix.goetyawaken.common.entities.ally.ender;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The endersent, a giant of the End fighting in melee. Its eye type (1 to 10) picks the look of
 * its eyes. An enhanced one, such as the generator's, has doubled health and half again the
 * damage; a hostile one hunts players.
 */
public class EndersentServant extends Summoned {
    /**
     * Defaults to 1; setEyeType stores any int without a range check.
     */
    private static final EntityDataAccessor<Integer> DATA_EYE_TYPE = SynchedEntityData.m_135353_(EndersentServant.class, EntityDataSerializers.f_135028_);
    /**
     * Fixed ids let addModifier find an existing modifier, so enhancing twice, or loading after
     * enhancing, never stacks a second one.
     */
    private static final UUID ENHANCED_HEALTH_UUID = UUID.fromString("5d6f0ba2-1186-46ac-b896-c61c5cee99cc");
    private static final UUID ENHANCED_DAMAGE_UUID = UUID.fromString("7e0292f2-9434-48d5-a29f-9583af7df27f");
    /**
     * Only the save code reads this flag, so it has to be true whenever the modifiers are on, or a
     * reload drops them.
     */
    public boolean isEnhanced;

    public EndersentServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Floating comes first, melee at 2 (its true argument keeps chasing a target it cannot
        // see), strolling at 8 and looking around at 9.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
    }

    @Override
    public void targetSelectGoal() {
        // Super is not called, so this is the only target goal added here; the predicate ignores
        // the player and checks isHostile at each scan.
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, player -> this.isHostile()));
    }

    /**
     * Unenhanced base values; enhancement scales the base, so 80 becomes 160 and 10 becomes 15.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 80.0D)
                .m_22268_(Attributes.f_22281_, 10.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_EYE_TYPE, 1);
    }

    public int getEyeType() {
        return this.f_19804_.m_135370_(DATA_EYE_TYPE);
    }

    public void setEyeType(int eyeType) {
        this.f_19804_.m_135381_(DATA_EYE_TYPE, eyeType);
    }

    /** Once enhanced: doubles the maximum health, adds half again the damage, and heals to full. */
    public void applyEnhancedModifiers() {
        this.addEnhancedModifiers();
        // Heals after the modifiers so the heal uses the raised maximum, 160 rather than 80.
        this.m_21153_(this.m_21233_());
    }

    private void addEnhancedModifiers() {
        // MULTIPLY_BASE adds amount times the base: 1.0 doubles it, 0.5 adds half.
        addModifier(this.m_21051_(Attributes.f_22276_), ENHANCED_HEALTH_UUID, "Endersent enhanced health", 1.0D);
        addModifier(this.m_21051_(Attributes.f_22281_), ENHANCED_DAMAGE_UUID, "Endersent enhanced damage", 0.5D);
    }

    private static void addModifier(AttributeInstance instance, UUID id, String name, double amount) {
        // Skips a missing attribute and any modifier already present under the same UUID.
        if (instance != null && instance.m_22111_(id) == null) {
            instance.m_22125_(new AttributeModifier(id, name, amount, AttributeModifier.Operation.MULTIPLY_BASE));
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("EyeType", this.getEyeType());
        tag.m_128379_("Enhanced", this.isEnhanced);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The eye type is overwritten only when saved, so otherwise it stays at 1.
        if (tag.m_128441_("EyeType")) {
            this.setEyeType(tag.m_128451_("EyeType"));
        }
        this.isEnhanced = tag.m_128471_("Enhanced");
        if (this.isEnhanced) {
            // Only the modifiers are added again, with no heal.
            this.addEnhancedModifiers();
        }
    }
}
