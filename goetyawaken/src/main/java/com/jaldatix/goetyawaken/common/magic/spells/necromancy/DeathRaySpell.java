/*
 * Fires a straight DeathRay from the caster's eye position along the look direction, with its
 * length and damage scaled by enchantments and by the staff. SpellResult builds the range and
 * potency, derives the end point and the bonus damage from them, then spawns the ray and plays the
 * cast sound.
 */
package com.jaldatix.goetyawaken.common.magic.spells.necromancy;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.projectiles.DeathRay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class DeathRaySpell extends Spell {

    @Override
    public SpellStat defaultStats() {
        // The base length is 18; each RANGE level adds 6 when the focus is enchanted, so level 2
        // gives 30.
        return super.defaultStats().setRange(18);
    }

    public int defaultSoulCost() {
        return Config.DEATH_RAY_SPELL_SOUL_COST.get();
    }

    @Override
    public int defaultCastDuration() {
        return Config.DEATH_RAY_SPELL_CAST_DURATION.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return Config.DEATH_RAY_SPELL_COOLDOWN.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.NECROMANCY;
    }

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staffStack, SpellStat stat) {
        int range = stat.getRange();
        int potency = stat.getPotency();

        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            range += WandUtil.getRangeLevel(caster) * 6;
        }

        // The matching staff adds 8 length and 2 potency regardless of whether the focus is
        // enchanted, so level 2 with the staff gives length 38.
        if (rightStaff(staffStack)) {
            range += 8;
            potency += 2;
        }

        // 获取施法方向
        Vec3 lookVec = caster.m_20252_(1.0f);
        Vec3 startPos = caster.m_146892_(); // 施法者眼部位置
        // The look vector is scaled by the final range, so the end point is exactly range away
        // along the view line.
        Vec3 endPos = startPos.m_82549_(lookVec.m_82490_(range)); // 计算终点位置

        // 创建死亡射线
        DeathRay deathRay = new DeathRay(worldIn, startPos, endPos, caster);
        // 设定额外的攻击加成（乘以魔法伤害倍数）
        float extraDamage = (float) (Config.deathRayBaseDamage + potency * Config.deathRayPotencyDamage) * WandUtil.damageMultiply();
        deathRay.setExtraDamage(extraDamage);
        worldIn.m_7967_(deathRay);

        // 播放音效
        playSound(worldIn, caster, 1.0f, 1.0f);
    }
}
