/*
 * Summoning ritual that makes the performing player the owner of a spawned SummonProphetServant
 * before the inherited spawn logic runs.
 */
package com.jaldatix.goetyawaken.common.ritual;

import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.common.ritual.SummonRitual;
import com.jaldatix.goetyawaken.common.entities.util.SummonProphetServant;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SummonProphetServantRitual extends SummonRitual {
    public SummonProphetServantRitual(RitualRecipe recipe) {
        super(recipe, true, true);
    }

    @Override
    public void spawnEntity(Player player, Entity entity, Level level) {
        if (entity instanceof SummonProphetServant prophetServant) {
            prophetServant.setOwner(player);
        }
        // The owner is set before delegating; other entity types pass through unchanged.
        super.spawnEntity(player, entity, level);
    }
}
