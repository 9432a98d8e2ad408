/*
 * Summoning ritual that makes the performing player the owner of a spawned SummonApostleServant
 * before the inherited spawn logic runs.
 */
package com.jaldatix.goetyawaken.common.ritual;

import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.common.ritual.SummonRitual;
import com.jaldatix.goetyawaken.common.entities.util.SummonApostleServant;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SummonApostleServantRitual extends SummonRitual {
    public SummonApostleServantRitual(RitualRecipe recipe) {
        super(recipe, true, true);
    }

    @Override
    public void spawnEntity(Player player, Entity entity, Level level) {
        if (entity instanceof SummonApostleServant apostleServant) {
            apostleServant.setOwner(player);
        }
        // The owner is set before delegating; other entity types pass through unchanged.
        super.spawnEntity(player, entity, level);
    }
}
