// Stand-in for Goety's EverChargeSpell (parent mod, not available here).
package com.Polarice3.Goety.common.magic;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** A charging spell that fires no shots: it acts in startSpell/useSpell/stopSpell while held. */
public abstract class EverChargeSpell extends ChargingSpell {
    @Override
    public int Cooldown() {
        return 0;
    }

    @Override
    public boolean everCharge() {
        return true;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat stats) {
    }
}
