// Stand-in for Goety's IBreathingSpell (parent mod, not available here).
package com.Polarice3.Goety.api.magic;

import com.Polarice3.Goety.common.magic.SpellStat;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IBreathingSpell extends IChargingSpell {
    void showWandBreath(LivingEntity caster, ItemStack staff, SpellStat stats);
}
