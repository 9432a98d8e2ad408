/*
 * Summoning ritual that adds nothing to SummonRitual beyond its fixed constructor flags.
 */
package com.jaldatix.goetyawaken.common.ritual;

import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.common.ritual.SummonRitual;

public class SummonProphetRitual extends SummonRitual {
    public SummonProphetRitual(RitualRecipe recipe) {
        super(recipe, false, true);
    }
}
