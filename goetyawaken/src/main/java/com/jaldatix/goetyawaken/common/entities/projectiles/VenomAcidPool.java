/*
 * Extends the acid pool so that, on top of the pool's own tick, the server gives each eligible
 * living entity in the pool's box the potent venom effect for 100 ticks every 10 ticks.
 */
package com.jaldatix.goetyawaken.common.entities.projectiles;

import com.Polarice3.Goety.common.entities.projectiles.AcidPool;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetyawaken.init.ModEffects;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * 剧毒酸液池
 * 继承 AcidPool，每10 tick对池内敌方施加剧毒效果
 */
public class VenomAcidPool extends AcidPool {

    private static final int VENOM_DURATION = 100;
    /**
     * With these values, a target that stays in the pool gets the effect reapplied about ten times
     * within one duration.
     */
    private static final int VENOM_INTERVAL = 10;

    public VenomAcidPool(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.f_19797_ % VENOM_INTERVAL == 0) {
            List<LivingEntity> entities = this.m_9236_().m_45976_(
                LivingEntity.class, this.m_20191_());
            for (LivingEntity entity : entities) {
                if (EntitySelector.f_20406_.test(entity)) {
                    // When the pool has no owner, every entity that passes the selector is
                    // poisoned. Otherwise the owner and its allies are skipped.
                    if (this.owner == null || (entity != this.owner && !MobUtil.areAllies(this.owner, entity))) {
                        entity.m_7292_(new MobEffectInstance(ModEffects.POTENT_VENOM.get(), VENOM_DURATION, 0, false, false, false));
                    }
                }
            }
        }
    }
}
