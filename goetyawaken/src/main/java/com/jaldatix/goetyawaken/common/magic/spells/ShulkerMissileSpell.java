/*
 * Casts instantly at a target found through the inherited getTarget, using the range from the
 * spell stats. When the focus is enchanted, SpellResult adds the caster's potency and range
 * enchantment levels before the target lookup, so a higher range lets it find farther targets.
 */
package com.jaldatix.goetyawaken.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.WandUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Fires homing shulker missiles at the entity the caster targets: one, plus one for each potency
 * level. With nothing targeted the cast does nothing.
 */
public class ShulkerMissileSpell extends Spell {
    public static final int SOUL_COST = 12;
    public static final int COOLDOWN = 40;

    @Override
    public int defaultSoulCost() {
        return SOUL_COST;
    }

    @Override
    public int defaultCastDuration() {
        return 0;
    }

    @Override
    public int defaultSpellCooldown() {
        return COOLDOWN;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RANGE.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        // Range is only used for the target lookup below.
        int range = spellStat.getRange();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            range += WandUtil.getRangeLevel(caster);
        }
        LivingEntity target = this.getTarget(caster, range);
        if (target == null) {
            return;
        }
        // The bound is inclusive, so potency 2 fires three bullets. The modulo cycles through the
        // three axes, so four bullets start on X, Y, Z, X.
        for (int i = 0; i <= potency; i++) {
            worldIn.m_7967_(new ShulkerBullet(worldIn, caster, target, Direction.Axis.values()[i % 3]));
        }
        // The sound plays only once a target was found, because the null check above returns
        // first.
        this.playSound(worldIn, caster, 1.0F, 1.0F);
    }
}
