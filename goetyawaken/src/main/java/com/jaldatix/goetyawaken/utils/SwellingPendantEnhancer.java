package com.jaldatix.goetyawaken.utils;

import com.Polarice3.Goety.common.entities.ally.SlimeServant;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.jaldatix.goetyawaken.common.items.ModItems;

import net.minecraft.world.entity.LivingEntity;

/**
 * The swelling pendant's gift to slime servants: a slime summoned for an owner who wears the
 * pendant grows one size, with full health for its new size.
 */
public final class SwellingPendantEnhancer {
    private SwellingPendantEnhancer() {
    }

    /** Whether the slime was enhanced: only when the owner wears the pendant. */
    public static boolean tryEnhance(SlimeServant slime, LivingEntity owner) {
        if (!CuriosFinder.hasCurio(owner, ModItems.SWELLING_PENDANT.get())) {
            return false;
        }
        slime.setSize(slime.getSize() + 1, true);
        return true;
    }
}
