// Stand-in for Minecraft's Zombie (host engine, not available here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** The vanilla zombie. */
public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public Zombie(Level level) {
        this(EntityType.f_20501_, level);
    }

    /** isSunSensitive */
    protected boolean m_5884_() {
        return true;
    }

    /** convertsInWater */
    protected boolean m_7593_() {
        return true;
    }

    /** registerGoals */
    @Override
    protected void m_8099_() {
        // No goal to trample turtle eggs is registered, unlike vanilla.
        this.f_21345_.m_25352_(8, new net.minecraft.world.entity.ai.goal.LookAtPlayerGoal(this, net.minecraft.world.entity.player.Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new net.minecraft.world.entity.ai.goal.RandomLookAroundGoal(this));
        this.m_6878_();
    }

    /** addBehaviourGoals: fights in melee, strolls, and hunts players, villagers, iron golems and baby turtles. */
    protected void m_6878_() {
        // A plain melee goal, whereas vanilla uses the zombie attack goal that raises the arms.
        this.f_21345_.m_25352_(2, new net.minecraft.world.entity.ai.goal.MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(6, new net.minecraft.world.entity.ai.goal.MoveThroughVillageGoal(this, 1.0D, true, 4, this::m_34330_));
        this.f_21345_.m_25352_(7, new net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21346_.m_25352_(1, new net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal(this).m_26044_(ZombifiedPiglin.class));
        this.f_21346_.m_25352_(2, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, net.minecraft.world.entity.player.Player.class, true));
        this.f_21346_.m_25352_(3, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, net.minecraft.world.entity.npc.AbstractVillager.class, false));
        this.f_21346_.m_25352_(3, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, net.minecraft.world.entity.animal.IronGolem.class, true));
        this.f_21346_.m_25352_(5, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, net.minecraft.world.entity.animal.Turtle.class, 10, true, false, net.minecraft.world.entity.animal.Turtle.f_30122_));
    }

    /** Vanilla zombies break doors only on hard difficulty when spawned so; none here is. */
    private final boolean canBreakDoors = false;

    /** canBreakDoors */
    public boolean m_34330_() {
        return this.canBreakDoors;
    }

    /** getStepSound */
    protected net.minecraft.sounds.SoundEvent m_7660_() {
        // Null here, while vanilla returns the zombie step sound.
        return null;
    }

    @Override
    public int m_213860_() {
        // Always 5: nothing extra for a baby or for carried equipment, unlike vanilla.
        return 5;
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_34328_() {
        // No reinforcement-spawn chance attribute is added, unlike vanilla.
        return Monster.m_33035_().m_22268_(Attributes.f_22277_, 35.0).m_22268_(Attributes.f_22279_, 0.23F).m_22268_(Attributes.f_22281_, 3.0).m_22268_(Attributes.f_22284_, 2.0);
    }
}
