// Stand-in for Goety's IChargingSpell (parent mod, not available here).
package com.Polarice3.Goety.api.magic;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** A spell that charges for castUp ticks, then fires a shot every Cooldown ticks while held. */
public interface IChargingSpell extends ISpell {
    int defaultCastUp();

    int castUp(LivingEntity caster, ItemStack staff);

    int Cooldown();

    int Cooldown(LivingEntity caster, ItemStack staff, int shots);

    int shotsNumber(LivingEntity caster, ItemStack staff);

    boolean everCharge();
}
