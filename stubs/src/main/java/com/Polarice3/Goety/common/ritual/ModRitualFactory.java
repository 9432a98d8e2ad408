// Stand-in for the parent mod's ModRitualFactory (Goety, not available here).
package com.Polarice3.Goety.common.ritual;

import java.util.function.Function;

import com.Polarice3.Goety.common.crafting.RitualRecipe;

/** An entry of the parent's "ritual_factory" registry: makes the ritual a ritual recipe names. */
public class ModRitualFactory {
    private final Function<RitualRecipe, Ritual> constructor;

    public ModRitualFactory(Function<RitualRecipe, Ritual> constructor) {
        this.constructor = constructor;
    }

    public Ritual create(RitualRecipe recipe) {
        return constructor.apply(recipe);
    }
}
