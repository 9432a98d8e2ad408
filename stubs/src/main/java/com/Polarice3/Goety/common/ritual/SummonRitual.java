// Stand-in for the parent mod's SummonRitual (Goety, not available here).
package com.Polarice3.Goety.common.ritual;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A ritual that, when finished, creates the recipe's entity one block above the altar and spawns
 * it; tamed summons belong to the player (the subclasses set the owner), persistent ones are never
 * despawned.
 */
public class SummonRitual extends Ritual {
    protected final boolean tamed;
    protected final boolean persistent;

    public SummonRitual(RitualRecipe recipe, boolean tamed, boolean persistent) {
        super(recipe);
        this.tamed = tamed;
        this.persistent = persistent;
    }

    @Override
    public void finish(Level level, BlockPos pos, DarkAltarBlockEntity blockEntity, Player player, ItemStack activationItem) {
        super.finish(level, pos, blockEntity, player, activationItem);
        if (level.f_46443_ || recipe.getEntityToSummon() == null) {
            return;
        }
        Entity entity = recipe.getEntityToSummon().m_20615_(level);
        if (entity == null) {
            return;
        }
        entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D, 0.0F, 0.0F);
        if (persistent && entity instanceof Mob mob) {
            mob.m_21530_();
        }
        spawnEntity(player, entity, level);
    }

    /** Adds the summoned entity to the level. */
    public void spawnEntity(Player player, Entity entity, Level level) {
        level.m_7967_(entity);
    }
}
