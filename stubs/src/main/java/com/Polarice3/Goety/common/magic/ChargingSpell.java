// Stand-in for Goety's ChargingSpell (parent mod, not available here).
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.magic.IChargingSpell;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Charges for castUp ticks while the wand is held, then fires a shot (SpellResult, paid in souls)
 * every Cooldown ticks until shotsNumber shots (0: no limit) or the wand is released.
 */
public abstract class ChargingSpell extends Spell implements IChargingSpell {
    /** How long the wand can be held. */
    public static final int HOLD_DURATION = 72000;

    public abstract int defaultCastUp();

    @Override
    public int defaultCastDuration() {
        return HOLD_DURATION;
    }

    public int castUp(LivingEntity caster, ItemStack staff) {
        return this.defaultCastUp();
    }

    public abstract int Cooldown();

    public int Cooldown(LivingEntity caster, ItemStack staff, int shots) {
        return this.Cooldown();
    }

    public int shotsNumber(LivingEntity caster, ItemStack staff) {
        return 0;
    }

    public boolean everCharge() {
        return false;
    }

    /** True when the spell charges its own cooldown, so the wand adds none on release. */
    public boolean hasCustomCooldown(LivingEntity caster, ItemStack staff, ItemStack focus, int castDuration) {
        return false;
    }
}
