// Stand-in for Goety's SummonSpell (parent mod, not available here).
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.magic.ISummonSpell;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A spell that summons servants owned by the caster. It is refused while the caster's summon-down
 * time runs or once the caster owns summonLimit servants of its kind.
 */
public abstract class SummonSpell extends Spell implements ISummonSpell {
    private final Map<LivingEntity, Long> summonDownUntil = new WeakHashMap<>();

    public abstract int SummonDownDuration();

    public abstract Predicate<LivingEntity> summonPredicate();

    public abstract int summonLimit();

    @Override
    public boolean conditionsMet(Level worldIn, LivingEntity caster) {
        Long until = this.summonDownUntil.get(caster);
        if (until != null && worldIn.m_46467_() < until) {
            return false;
        }
        return this.countSummons(worldIn, caster) < this.summonLimit();
    }

    /** The caster's living servants of this spell's kind in its level. */
    public int countSummons(Level worldIn, LivingEntity caster) {
        int count = 0;
        for (LivingEntity living : worldIn.m_45976_(LivingEntity.class, caster.m_20191_().m_82400_(256.0D))) {
            if (living.m_6084_() && living instanceof IOwned owned && owned.getTrueOwner() == caster
                    && this.summonPredicate().test(living)) {
                count++;
            }
        }
        return count;
    }

    /** A shifting caster calls its servants of this kind back to its side. */
    public void commonResult(ServerLevel worldIn, LivingEntity caster) {
        if (this.isShifting(caster)) {
            for (LivingEntity living : worldIn.m_45976_(LivingEntity.class, caster.m_20191_().m_82400_(64.0D))) {
                if (living instanceof IOwned owned && owned.getTrueOwner() == caster && this.summonPredicate().test(living)) {
                    living.m_6021_(caster.m_20185_(), caster.m_20186_(), caster.m_20189_());
                }
            }
        }
    }

    /** A summon cast with potency is stronger for its whole life: Strength of the potency's level. */
    public void buffSummon(LivingEntity caster, Mob summon, int potency) {
        if (potency > 0) {
            summon.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19600_, com.Polarice3.Goety.utils.EffectsUtil.infiniteEffect(), potency - 1, false, false));
        }
    }

    public void SummonSap(LivingEntity caster, Mob summon) {
    }

    /** The servant starts on the caster's own target. */
    public void setTarget(LivingEntity caster, Mob summon) {
        LivingEntity target = caster instanceof Mob mob ? mob.m_5448_() : caster.m_21214_();
        if (target != null && target != summon && target.m_6084_()) {
            summon.m_6710_(target);
        }
    }

    public void summonParticles(ServerLevel worldIn, LivingEntity caster, ItemStack staff, Mob summon) {
    }

    /** Called once a summon has been added to the level (effects only). */
    public void uponSummon(ServerLevel worldIn, LivingEntity caster, ItemStack staff, Mob summon) {
    }

    public void summonAdvancement(LivingEntity caster, LivingEntity summon) {
    }

    /** Starts the caster's summon-down time, during which this spell is refused. */
    public void SummonDown(LivingEntity caster) {
        this.summonDownUntil.put(caster, caster.m_9236_().m_46467_() + this.SummonDownDuration());
    }
}
