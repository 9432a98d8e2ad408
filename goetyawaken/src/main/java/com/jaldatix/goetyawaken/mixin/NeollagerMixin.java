/*
 * When this override runs on a Neollager whose level's f_46443_ flag is false, the Neollager may
 * first turn into a zombie neo illager servant, and then the inherited method runs. The mixin
 * extends RaiderServant so the override can call that superclass method, and its constructor only
 * satisfies the superclass signature. A conversion needs three things: no idol, a non-null true
 * owner, and a nameless set found on that owner.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.entities.ally.illager.Neollager;
import com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieNeoIllager;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = Neollager.class)
public abstract class NeollagerMixin extends RaiderServant {
    protected NeollagerMixin(EntityType<? extends Owned> entityType, Level level) {
        super((EntityType) entityType, level);
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        Neollager self = (Neollager) (Object) this;
        if (!self.m_9236_().f_46443_) {
            // The conditions short-circuit, so with a null true owner the curio check is never
            // reached and never receives null.
            if (self.getIdol() == null && self.getTrueOwner() != null
                    && CuriosFinder.hasNamelessSet(self.getTrueOwner())) {
                // The new servant takes the owner and magic flag, and the Forge conversion event
                // fires, only when the conversion returns a non-null entity.
                ZombieNeoIllager summon = self.m_21406_(ModEntityType.ZOMBIE_NEO_ILLAGER_SERVANT.get(), true);
                if (summon != null) {
                    summon.setTrueOwner(self.getTrueOwner());
                    summon.setMagic(self.isMagic());
                    ForgeEventFactory.onLivingConvert(self, summon);
                    if (!self.m_20067_()) {
                        self.m_9236_().m_5898_(null, 1026, self.m_20183_(), 0);
                    }
                }
            }
        }
        // This call runs whether or not the conversion happened, so the inherited handling always
        // finishes.
        super.m_6667_(damageSource);
    }
}
