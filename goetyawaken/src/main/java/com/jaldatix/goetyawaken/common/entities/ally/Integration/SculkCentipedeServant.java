/*
 * Defines a summoned ally of sculk type that fights in melee, plays an attack animation when event
 * id 4 arrives, and can hold anger as a NeutralMob. Its base stats come from AttributesConfig in
 * two places: the static builder for the type, and setConfigurableAttributes for a live instance.
 * setUpgraded later rewrites three of those five stats. The anger state lives in two plain fields,
 * which are read and written only through the NeutralMob methods below.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.kyanite.deeperdarker.content.entities.DDMobType;

import java.util.UUID;

import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class SculkCentipedeServant extends Summoned implements NeutralMob {

    /**
     * m_7822_ starts this state when event id 4 arrives, passing f_19797_ as the start value.
     */
    public final AnimationState attackState = new AnimationState();

    /**
     * These fields back the NeutralMob accessors. angerTarget stays null and remainingAngerTime
     * stays zero until a setter is called.
     */
    private UUID angerTarget;
    private int remainingAngerTime;
    /**
     * The range is static, so every instance shares it. m_6825_ draws a new value from it on each
     * call instead of storing a fixed time.
     */
    private static final UniformInt PERSISTENT_ANGER_TIME = TimeUtil.m_145020_(15, 30);

    public SculkCentipedeServant(EntityType<? extends SculkCentipedeServant> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // These goals are added after super.m_8099_(), so the goals the superclass sets up are
        // kept.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.3D, true));
        // The water-avoiding stroll at 2 and the plain stroll at 3 both move slower than the melee
        // goal: 0.9 and 0.7 against 1.3.
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.9D));
        this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.7D));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        // This HurtByTargetGoal has m_26044_ applied and goes into f_21346_, not f_21345_. It is
        // the only goal added there.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
    }

    /**
     * The builder and setConfigurableAttributes read the same five config values. Changing or
     * adding a stat means editing both lists, or new and existing entities will differ.
     */
    public static AttributeSupplier.Builder setCustomAttributes(){
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.SculkCentipedeServantHealth.get())
                .m_22268_(Attributes.f_22281_, AttributesConfig.SculkCentipedeServantDamage.get())
                .m_22268_(Attributes.f_22279_, AttributesConfig.SculkCentipedeServantMovementSpeed.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.SculkCentipedeServantArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.SculkCentipedeServantArmorToughness.get());
    }

    @Override
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.SculkCentipedeServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.SculkCentipedeServantDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), AttributesConfig.SculkCentipedeServantMovementSpeed.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.SculkCentipedeServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.SculkCentipedeServantArmorToughness.get());
    }

    /**
     * The summoner argument is not read, so every summoner gets the same configured limit.
     */
    public int getSummonLimit(LivingEntity summoner) {
        return Config.SCULK_CENTIPEDE_SERVANT_LIMIT.get();
    }

    @Override
    public MobType m_6336_() {
        return DDMobType.SCULK;
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // Byte 4 is sent before the superclass resolves the hit. The animation trigger therefore
        // goes out whatever super returns.
        this.m_9236_().m_7605_(this, (byte)4);
        return super.m_7327_(entity);
    }

    @Override
    public void m_7822_(byte id) {
        // Id 4 is the byte sent in m_7327_. It is handled here and not passed to super, while
        // every other id falls through.
        if (id == 4) {
            this.attackState.m_216977_(this.f_19797_);
        } else {
            super.m_7822_(id);
        }
    }
    
    @Override
    public int m_6784_() {
        return this.remainingAngerTime;
    }

    @Override
    public void m_7870_(int angerTime) {
        this.remainingAngerTime = angerTime;
    }

    @Override
    public UUID m_6120_() {
        return this.angerTarget;
    }

    @Override
    public void m_6925_(UUID angerTarget) {
        this.angerTarget = angerTarget;
    }

    @Override
    public void m_6825_() {
        // Each call draws a fresh value from PERSISTENT_ANGER_TIME and stores it through m_7870_,
        // replacing any time still left.
        this.m_7870_(PERSISTENT_ANGER_TIME.m_214085_(this.f_19796_));
    }

    @Override
    public void setUpgraded(boolean upgraded) {
        // super runs first, then the base values are set. With config health 20, damage 3 and
        // speed 0.25, upgrading gives 30, 7 and 0.30, and downgrading sets 20, 3 and 0.25 again,
        // so repeated calls never stack. Armor and armor toughness are left unchanged.
        super.setUpgraded(upgraded);
        AttributeInstance healthInstance = m_21051_(Attributes.f_22276_);
        AttributeInstance damageInstance = m_21051_(Attributes.f_22281_);
        AttributeInstance speedInstance = m_21051_(Attributes.f_22279_);
        // If any of the three instances is missing, none of the three is changed, but the two
        // calls after this block still run.
        if (healthInstance != null && damageInstance != null && speedInstance != null) {
            if (upgraded) {
                healthInstance.m_22100_(AttributesConfig.SculkCentipedeServantHealth.get() * 1.5);
                damageInstance.m_22100_(AttributesConfig.SculkCentipedeServantDamage.get() + 4);
                speedInstance.m_22100_(AttributesConfig.SculkCentipedeServantMovementSpeed.get() + 0.05);
            } else {
                healthInstance.m_22100_(AttributesConfig.SculkCentipedeServantHealth.get());
                damageInstance.m_22100_(AttributesConfig.SculkCentipedeServantDamage.get());
                speedInstance.m_22100_(AttributesConfig.SculkCentipedeServantMovementSpeed.get());
            }
        }
        
        // These calls run after the base values are written, whether or not the block above
        // changed them.
        this.m_6210_();
        this.m_21153_(this.m_21233_());
    }
}
