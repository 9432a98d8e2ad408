/*
 * Adapts ToxifinServant with its own timing, stats and sounds. The attack duration is fixed at 60,
 * and the inherited wanderGoal is passed 400 through m_25746_. Four stats come from the
 * PlaguewhaleSlabServant entries in AttributesConfig, both in the static builder and in
 * setConfigurableAttributes, so the two must list the same entries. Ambient, hurt and death sounds
 * each pick a water or land variant from m_20072_, while the flop sound is fixed.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.jaldatix.goetyawaken.init.ModSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class PlaguewhaleSlabServant extends ToxifinServant {
    
    public PlaguewhaleSlabServant(EntityType type, Level worldIn) {
        super(type, worldIn);
        // The 400 is applied only if wanderGoal is non-null when this constructor body runs.
        if (wanderGoal != null) {
            wanderGoal.m_25746_(400);
        }
    }
    
    @Override
    public int getAttackDuration() {
        return 60;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22281_, AttributesConfig.PlaguewhaleSlabServantDamage.get())
                .m_22268_(Attributes.f_22279_, AttributesConfig.PlaguewhaleSlabServantMovementSpeed.get())
                .m_22268_(Attributes.f_22277_, AttributesConfig.PlaguewhaleSlabServantFollowRange.get())
                .m_22268_(Attributes.f_22276_, AttributesConfig.PlaguewhaleSlabServantHealth.get())
                ;
    }
    
    public static AttributeSupplier.Builder setCustomAttributes() {
        // Delegates so both builder names give the same four attribute values.
        return createAttributes();
    }
    
    @Override
    public void setConfigurableAttributes() {
        // Reads the four AttributesConfig values at call time, so they match what createAttributes
        // sets at registration only while the config is unchanged.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.PlaguewhaleSlabServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.PlaguewhaleSlabServantDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), AttributesConfig.PlaguewhaleSlabServantMovementSpeed.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22277_), AttributesConfig.PlaguewhaleSlabServantFollowRange.get());
    }
    
    @Override
    protected SoundEvent m_7515_() {
        // When m_20072_ is true the plain variant plays, otherwise the _LAND one; hurt and death
        // sounds use the same test.
        return this.m_20072_() ? ModSounds.PLAGUEWHALE_AMBIENT.get() : ModSounds.PLAGUEWHALE_AMBIENT_LAND.get();
    }
    
    @Override
    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return this.m_20072_() ? ModSounds.PLAGUEWHALE_HURT.get() : ModSounds.PLAGUEWHALE_HURT_LAND.get();
    }
    
    @Override
    protected SoundEvent m_5592_() {
        return this.m_20072_() ? ModSounds.PLAGUEWHALE_DEATH.get() : ModSounds.PLAGUEWHALE_DEATH_LAND.get();
    }
    
    @Override
    protected SoundEvent getFlopSound() {
        return ModSounds.PLAGUEWHALE_FLOP.get();
    }

    @Override
    protected void m_8024_() {
        // Adds nothing beyond the parent's m_8024_.
        super.m_8024_();
    }
}
