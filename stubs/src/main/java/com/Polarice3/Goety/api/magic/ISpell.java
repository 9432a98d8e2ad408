// Stand-in for Goety's ISpell (parent mod, not available here).
package com.Polarice3.Goety.api.magic;

import com.Polarice3.Goety.common.magic.SpellStat;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public interface ISpell {
    int defaultSoulCost();

    int defaultCastDuration();

    int defaultSpellCooldown();

    SpellType getSpellType();

    SpellStat defaultStats();

    List<Enchantment> acceptedEnchantments();

    void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat stats);
}
