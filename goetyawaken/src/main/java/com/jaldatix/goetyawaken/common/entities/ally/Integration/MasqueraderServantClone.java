/*
 * Short-lived decoy copies of a masquerader servant. Each update counts down the lifespan and
 * forces mask 2, and a linked clone copies its owner's current target. On death a linked clone
 * leaves the owner's clone list. It then either sends nearby mobs that were after it back to the
 * owner, or passes a random surviving clone to distractAttackers. Only the lifespan is written to
 * saved data.
 */
package com.jaldatix.goetyawaken.common.entities.ally.Integration;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.random_something.masquerader_mod.sounds.SoundRegister;

public class MasqueraderServantClone extends MasqueraderServant {
    private int lifespan = 300;

    private MasqueraderServant owner;

    public MasqueraderServantClone(EntityType<? extends AbstractIllagerServant> type, Level worldIn) {
        super(type,worldIn);
    }

    /**
     * Only this constructor links an owner; the clone serves its masquerader's owner. Clones
     * built with the public one, or loaded from a save, keep owner null.
     */
    protected MasqueraderServantClone(EntityType<? extends AbstractIllagerServant> type, Level worldIn, MasqueraderServant owner, int lifespan) {
        super(type,worldIn);
        this.lifespan = lifespan;
        this.owner = owner;
        this.setTrueOwner(owner.getTrueOwner());
        // The bow goal is added at priority 5 only for owned clones built here.
        this.f_21345_.m_25352_(5, bowGoal);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.4).m_22268_(Attributes.f_22277_, 32.0D).m_22268_(Attributes.f_22276_, 5.0D);
    }

    protected SoundEvent m_5592_() {
        return SoundRegister.CLONE_DEATH.get();
    }

    public void m_6667_(DamageSource pCause) {
        if (owner != null){
            owner.clones.remove(this);
        }
        // Removal comes first, so the random pick below cannot choose this clone. An expired
        // clone, or one whose owner has taken more than 5 damage, sends its pursuers back to the
        // owner. Otherwise, if other clones remain and the owner's damage is 5 or less, a
        // surviving clone takes them.
        if (owner != null && ((this.lifespan < 1) || owner.damageTaken > 5.0f)){
            resetAttackerTarget();
        }
        else if (owner != null && !owner.clones.isEmpty() && owner.damageTaken <= 5.0f) {
            MasqueraderServantClone newOwner = this.owner.clones.get(this.f_19796_.m_188503_(this.owner.clones.size()));
            distractAttackers(newOwner);
        }
        makePoofParticles(this, m_9236_());

        this.m_146870_();
    }

    public void resetAttackerTarget(){
        // Scans a box grown by 100 blocks on every side. Each mob whose checked reference points
        // at this clone is switched to the owner, which is null for unlinked clones.
        List<Mob> nearby = m_9236_().m_45976_(Mob.class, this.m_20191_().m_82400_(100));

        for (Mob m : nearby){
            if (m.m_21188_() == this){
                m.m_6703_(this.owner);
            }
            if (m.m_5448_() == this){
                m.m_6710_(this.owner);
            }
        }
    }

    protected void m_7840_(double fallDistance, boolean onGround, BlockState state, BlockPos pos) {
    }

    public void m_7380_(CompoundTag pCompound) {
        pCompound.m_128405_("lifespan", this.lifespan);
        super.m_7380_(pCompound);
    }

    public void m_7378_(CompoundTag nbt) {
        // A tag without this key reads as 0, so such a clone is killed on its first update.
        this.lifespan = nbt.m_128451_("lifespan");
        super.m_7378_(nbt);
    }

    public void m_8119_() {
        if (this.getMask() != 2) {
            this.setMask(2);
        }

        // Re-synced every update, so the clone follows the owner's latest target.
        if (this.owner != null && this.m_5448_() != this.owner.m_5448_()){
            this.m_6710_(this.owner.m_5448_());
        }

        --this.lifespan;

        // The default of 300 reaches 0 on the 300th update, and the kill call runs then.
        if (this.lifespan < 1) {
            this.m_6074_();
        }


        super.m_8119_();
    }

    public void makePoofParticles(Entity e, Level world){
        // Runs only when the level is not client-side, which also guards the ServerLevel cast. It
        // sends 20 particles with small random spread.
        if (!world.f_46443_) {
            for(int i = 0; i < 20; ++i) {
                double spreadX = this.f_19796_.m_188583_() * 0.02;
                double spreadY = this.f_19796_.m_188583_() * 0.02;
                double spreadZ = this.f_19796_.m_188583_() * 0.02;
                ((ServerLevel)world).m_8767_(ParticleTypes.f_123759_, e.m_20208_(1.0D), e.m_20187_(), e.m_20262_(1.0D), 1, spreadX, spreadY, spreadZ, 0.0D);
            }
        }
    }
}
