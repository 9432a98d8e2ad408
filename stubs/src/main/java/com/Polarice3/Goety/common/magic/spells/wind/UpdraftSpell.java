// Stand-in for Goety's UpdraftSpell (parent mod, not available here).
package com.Polarice3.Goety.common.magic.spells.wind;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

/** A rising wind under the caster's target (a mob's attack target) that throws it up into the air. */
public class UpdraftSpell extends Spell {
    @Override
    public int defaultSoulCost() {
        return 12;
    }

    @Override
    public int defaultCastDuration() {
        return 0;
    }

    @Override
    public int defaultSpellCooldown() {
        return 60;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.WIND;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat stats) {
        LivingEntity target = caster instanceof Mob mob ? mob.m_5448_() : null;
        if (target != null && target.m_20270_(caster) <= stats.getRange()) {
            target.m_20256_(target.m_20184_().m_82520_(0.0D, 1.2D, 0.0D));
            target.f_19864_ = true;
        }
    }
}
