/*
 * Defines a summoned ally of sculk type with a short goal list that fights in melee. On each hit
 * against a Player, it also calls m_6756_ on that player with -4. Like the centipede servant, it
 * sends event byte 4 for its attack animation and takes base stats from AttributesConfig in both
 * the static builder and setConfigurableAttributes. setUpgraded rewrites health, damage and speed.
 * Unlike the centipede, it has no anger state and adds no goals to f_21346_.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.config.AttributesConfig;
import com.kyanite.deeperdarker.content.DDSounds;
import com.kyanite.deeperdarker.content.entities.DDMobType;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SculkLeechServant extends Summoned {

    /**
     * m_7822_ starts this state for event id 4, passing f_19797_ as the start value.
     */
    public final AnimationState attackState = new AnimationState();
    
    public SculkLeechServant(EntityType<? extends SculkLeechServant> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    protected void m_8099_() {
        // The superclass's goals are kept and three are added: melee at speed 1.1 and stroll at
        // 0.5.
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.1D, true));
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 0.5D));
    }

    /**
     * These are the same five config values that setConfigurableAttributes applies to a live
     * entity. Keep the two lists in step when adding or changing a stat.
     */
    public static AttributeSupplier.Builder setCustomAttributes(){
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.SculkLeechServantHealth.get())
                .m_22268_(Attributes.f_22281_, AttributesConfig.SculkLeechServantDamage.get())
                .m_22268_(Attributes.f_22279_, AttributesConfig.SculkLeechServantMovementSpeed.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.SculkLeechServantArmor.get())
                .m_22268_(Attributes.f_22285_, AttributesConfig.SculkLeechServantArmorToughness.get());
    }

    @Override
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.SculkLeechServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.SculkLeechServantDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22279_), AttributesConfig.SculkLeechServantMovementSpeed.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.SculkLeechServantArmor.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22285_), AttributesConfig.SculkLeechServantArmorToughness.get());
    }

    /**
     * The summoner argument is ignored, so every summoner gets the same configured limit.
     */
    public int getSummonLimit(LivingEntity summoner) {
        return Config.SCULK_LEECH_SERVANT_LIMIT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        // The source is not read, so every kind of damage gives the same sound.
        return DDSounds.LEECH_HURT.get();
    }

    @Override
    public MobType m_6336_() {
        return DDMobType.SCULK;
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // Byte 4 goes out before the Player check and before super. It is sent for every target,
        // whatever super returns.
        this.m_9236_().m_7605_(this, (byte)4);
        // Only Player targets get the m_6756_(-4) call. Other entities take just the hit from
        // super.
        if(entity instanceof Player) {
            ((Player) entity).m_6756_(-4);
        }

        return super.m_7327_(entity);
    }

    @Override
    public void m_7822_(byte id) {
        // Id 4 matches the byte sent in m_7327_ and is not forwarded to super. Other ids go to the
        // superclass.
        if (id == 4) {
            this.attackState.m_216977_(this.f_19797_);
        } else {
            super.m_7822_(id);
        }
    }

    @Override
    public void setUpgraded(boolean upgraded) {
        // With config health 16, damage 2 and speed 0.2, upgrading sets 24, 6 and 0.25, and
        // downgrading restores 16, 2 and 0.2. Toggling therefore never compounds. Armor and armor
        // toughness are not touched.
        super.setUpgraded(upgraded);
        AttributeInstance healthInstance = m_21051_(Attributes.f_22276_);
        AttributeInstance damageInstance = m_21051_(Attributes.f_22281_);
        AttributeInstance speedInstance = m_21051_(Attributes.f_22279_);
        // A missing instance skips all three updates, yet the two calls below still run.
        if (healthInstance != null && damageInstance != null && speedInstance != null) {
            if (upgraded) {
                healthInstance.m_22100_(AttributesConfig.SculkLeechServantHealth.get() * 1.5);
                damageInstance.m_22100_(AttributesConfig.SculkLeechServantDamage.get() + 4);
                speedInstance.m_22100_(AttributesConfig.SculkLeechServantMovementSpeed.get() + 0.05);
            } else {
                healthInstance.m_22100_(AttributesConfig.SculkLeechServantHealth.get());
                damageInstance.m_22100_(AttributesConfig.SculkLeechServantDamage.get());
                speedInstance.m_22100_(AttributesConfig.SculkLeechServantMovementSpeed.get());
            }
        }
        
        // These calls run after the base values are written, so m_21233_ is read only after any
        // change made above.
        this.m_6210_();
        this.m_21153_(this.m_21233_());
    }
}
