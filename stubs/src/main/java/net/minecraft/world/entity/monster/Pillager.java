// Stand-in for Minecraft's Pillager (host engine, not available here).
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

/** The crossbow illager: it hunts players and holds its crossbow up while it fights. */
public class Pillager extends AbstractIllager {
    public Pillager(EntityType<? extends Pillager> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Players are the only hunted targets and no crossbow attack goal is added, unlike
        // vanilla, where pillagers also target villagers and iron golems.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_33307_() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    public AbstractIllager.IllagerArmPose m_6768_() {
        // The pose here never becomes CROSSBOW_CHARGE, which vanilla shows while a crossbow
        // charges.
        if (this.m_5912_()) {
            return AbstractIllager.IllagerArmPose.CROSSBOW_HOLD;
        }
        return this.m_37888_() ? AbstractIllager.IllagerArmPose.CELEBRATING : AbstractIllager.IllagerArmPose.NEUTRAL;
    }

    /**
     * Empty: a raid wave gives no enchanted crossbow, unlike vanilla.
     */
    @Override
    public void m_7895_(int wave, boolean unused) {
    }

    @Override
    public SoundEvent m_7930_() {
        return SoundEvents.PILLAGER_CELEBRATE;
    }
}
