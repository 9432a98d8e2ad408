/*
 * An abstract summoned ranged attacker that stays in place. Its f_22279_ base is 0 and m_6094_
 * answers false. m_8099_ adds a ModRangedAttackGoal and a LookAtPlayerGoal. When the ranged goal
 * fires it calls m_6504_, which aims a SoulBolt from the wraith toward the target, gives the bolt
 * this wraith via m_5602_, plays a sound and adds the bolt to the level.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead.tower_wraith;

import com.Polarice3.Goety.common.entities.ai.ModRangedAttackGoal;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.projectiles.SoulBolt;
import com.Polarice3.Goety.init.ModSounds;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A wraith bound to a tower: undead, it never leaves its place (it cannot be pushed and does not
 * walk) and shoots soul bolts at its targets within 16 blocks every 40 ticks.
 */
public abstract class AbstractTowerWraith extends Summoned implements RangedAttackMob {
    protected AbstractTowerWraith(EntityType<? extends Summoned> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // The 16.0 set last matches the 16.0F range given to the ranged goal in m_8099_.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Speed 0.0, a 40-tick interval and a 16.0F range are passed to the ranged goal.
        this.f_21345_.m_25352_(2, new ModRangedAttackGoal<>(this, 0.0D, 40, 16.0F));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        // dx and dz run between the two m_20185_ and m_20189_ positions. dy runs from the bolt's
        // start height (m_20188_) to the target's m_20227_(0.5) point.
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20227_(0.5D) - this.m_20188_();
        double dz = target.m_20189_() - this.m_20189_();
        // The raw offset is passed as is, with no normalising or scaling in this method.
        SoulBolt bolt = new SoulBolt(this.m_20185_(), this.m_20188_(), this.m_20189_(), dx, dy, dz, this.m_9236_());
        // m_5602_ is called before m_7967_, so the bolt already refers back to this wraith when it
        // enters the level.
        bolt.m_5602_(this);
        this.m_5496_(ModSounds.TOWER_WRAITH_ACID.get(), 1.0F, 1.0F);
        this.m_9236_().m_7967_(bolt);
    }
}
