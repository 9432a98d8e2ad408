/*
 * Extends the acid pool so that, besides the parent's own update, the pool gives potent venom
 * every tenth tick to each living entity inside its bounding box, except the owner and the owner's
 * allies, and only on the non-client level.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.common.entities.projectiles.AcidPool;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.init.ModEffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class VenomAcidPool extends AcidPool {
    private static final int VENOM_DURATION = 100;
    /**
     * Reapplied this often with a 100-tick duration, the effect stays topped up while an entity
     * stands in the pool.
     */
    private static final int VENOM_INTERVAL = 10;

    public VenomAcidPool(EntityType<?> entityTypeIn, Level worldIn) {
        super((EntityType) entityTypeIn, worldIn);
    }

    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_)
            return;
        // Counts 0, 10, 20 pass; 7 or 13 return early.
        if (this.f_19797_ % VENOM_INTERVAL != 0)
            return;
        for (LivingEntity livingEntity : m_9236_().m_45976_(LivingEntity.class, m_20191_())) {
            if (!EntitySelector.f_20406_.test(livingEntity))
                continue;
            // With no owner, no entity is excluded for ownership.
            if (this.owner != null && (livingEntity == this.owner || MobUtil.areAllies(this.owner, livingEntity)))
                continue;
            livingEntity.m_7292_(new MobEffectInstance((MobEffect) ModEffects.POTENT_VENOM.get(),
                    VENOM_DURATION, 0, false, false, false));
        }
    }
}
