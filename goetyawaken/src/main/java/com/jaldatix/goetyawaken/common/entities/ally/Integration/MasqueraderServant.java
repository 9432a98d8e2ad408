/*
 * Runs the masquerader's decoy trick on the server. A landed hit on the original (never on a
 * clone) adds to damageTaken and, when its clone list is empty, spawns CLONE_COUNT clones around
 * it, sets the synced mask and turns nearby attackers on one clone. Each tick the original drops
 * dead clones from its list and clears the mask once none remain, which readies the trick for the
 * next hit. Its ranged shots are arrows aimed with an upward arc.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.jaldatix.goetyawaken.common.ModIntegrationRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;

/**
 * Illager servant that hides among masked clones when hurt. While its clones live it wears the
 * clones' mask (2), and what attacked it is sent after one of them. damageTaken counts what it
 * took since the clones came out; past 5 the ruse is seen through (see the clone's death).
 */
public class MasqueraderServant extends AbstractIllagerServant implements RangedAttackMob {
    /**
     * Synced entity data, so the mask value set on the server reaches clients; 0 means no clones
     * are out.
     */
    private static final EntityDataAccessor<Integer> MASK = SynchedEntityData.m_135353_(MasqueraderServant.class, EntityDataSerializers.f_135028_);
    public static final int CLONE_COUNT = 3;

    /**
     * Only the original fills and prunes this list, because the instanceof checks make clones skip
     * both the summoning and the pruning.
     */
    public final List<MasqueraderServantClone> clones = new ArrayList<>();
    public float damageTaken;
    /** The clones' ranged attack; a clone adds it to its own goals. */
    protected final Goal bowGoal = new RangedAttackGoal(this, 1.0D, 40, 15.0F);

    public MasqueraderServant(EntityType<? extends AbstractIllagerServant> type, Level worldIn) {
        super(type, worldIn);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.4D).m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22276_, 60.0D).m_22268_(Attributes.f_22281_, 5.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers MASK with a default of 0, which getMask and setMask rely on.
        this.f_19804_.m_135372_(MASK, 0);
    }

    public int getMask() {
        return this.f_19804_.m_135370_(MASK);
    }

    public void setMask(int mask) {
        this.f_19804_.m_135381_(MASK, mask);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0D, true));
    }

    public boolean isMainWeapon(ItemStack stack) {
        // Any sword or bow counts; every other item, an empty stack included, does not.
        return stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof BowItem;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The super call decides whether the hit landed. The clone logic runs only for a landed
        // hit, on the server, on the original and while it is still alive, so a killing blow
        // spawns no clones.
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && !this.m_9236_().f_46443_ && !(this instanceof MasqueraderServantClone) && this.m_6084_()) {
            this.damageTaken += amount;
            // The list is empty only when no clones are alive, since the tick prunes dead ones, so
            // hits taken while clones are out just add to damageTaken.
            if (this.clones.isEmpty()) {
                this.summonClones();
            }
        }
        return hurt;
    }

    /** Puts on the clones' mask and sends its attackers after one of the new clones. */
    public void summonClones() {
        // Resets the count so damageTaken measures only what was taken after these clones
        // appeared.
        this.damageTaken = 0.0F;
        for (int i = 0; i < CLONE_COUNT; ++i) {
            // Each clone gets this servant and the value 300. Its position is offset by a random
            // amount between -3 and 3 blocks on x and z, at the same height and facing.
            MasqueraderServantClone clone = new MasqueraderServantClone(ModIntegrationRegistry.MASQUERADER_SERVANT_CLONE.get(), this.m_9236_(), this, 300);
            clone.m_7678_(this.m_20185_() + this.f_19796_.m_216339_(-3, 3), this.m_20186_(), this.m_20189_() + this.f_19796_.m_216339_(-3, 3), this.m_146908_(), 0.0F);
            // Clones start out fighting whatever this servant is targeting.
            clone.m_6710_(this.m_5448_());
            this.m_9236_().m_7967_(clone);
            this.clones.add(clone);
        }
        this.setMask(2);
        // Picks one of the new clones at random; the list holds CLONE_COUNT entries here, so the
        // bound is never zero.
        this.distractAttackers(this.clones.get(this.f_19796_.m_188503_(this.clones.size())));
    }

    /** Whatever targets or last hurt this one turns on the given clone. */
    public void distractAttackers(MasqueraderServantClone clone) {
        // Scans every mob within 100 blocks of this servant's box. A mob that last hurt it gets
        // the clone as its last attacker, and a mob targeting it gets the clone as its target, so
        // both revenge and active targeting move off.
        for (Mob m : this.m_9236_().m_45976_(Mob.class, this.m_20191_().m_82400_(100))) {
            if (m.m_21188_() == this) {
                m.m_6703_(clone);
            }
            if (m.m_5448_() == this) {
                m.m_6710_(clone);
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && !(this instanceof MasqueraderServantClone)) {
            // Dead clones leave the list; once it is empty the mask returns to 0, and the next
            // landed hit can summon a fresh set.
            this.clones.removeIf(clone -> !clone.m_6084_());
            if (this.clones.isEmpty() && this.getMask() != 0) {
                this.setMask(0);
            }
        }
    }

    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        Arrow arrow = new Arrow(this.m_9236_(), this);
        double dx = target.m_20185_() - this.m_20185_();
        // Aims at a third of the target's height, measured from the arrow's spawn height.
        double dy = target.m_20227_(0.3333333333333333D) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        // Raises the aim by 0.2 per block of horizontal distance to offset arrow drop: at 10
        // blocks the y component gains 2.0. The arrow flies at speed 1.6 with spread 4.
        arrow.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2D, dz, 1.6F, 4.0F);
        this.m_9236_().m_7967_(arrow);
    }
}
