/*
 * Turns a cast into a fire-rain zone placed where the caster's aim lands. SpellResult starts from
 * the SpellStat values, adds enchanted-focus levels and then the fixed staff bonuses, and finds a
 * ground block under the ray-trace hit. It then configures one FireRainEntity with radius,
 * duration, scaled damage, arrow fire time and arrow bonus, and passes it to world.m_7967_. The
 * public constants are the base values and the per-level or staff steps used in those sums, with
 * durations in ticks.
 */
package com.jaldatix.goetyawaken.common.magic.spells.nether;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet;
import com.jaldatix.goetyawaken.common.entities.util.FireRainEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class FirestreamArrowRainSpell extends Spell {
    public static final double BASE_RADIUS = 3.5;
    public static final int BASE_DURATION = 140;
    public static final int BASE_RANGE = 32;
    public static final int BASE_FIRE_SECONDS = 4;
    /**
     * Flat bonuses, applied only when rightStaff accepts the stack and only after any enchantment
     * levels have been added.
     */
    public static final double STAFF_RADIUS_BONUS = 1;
    public static final float STAFF_DAMAGE_BONUS = 1;
    public static final int STAFF_DURATION_BONUS = 80; // 4s
    /**
     * Steps per enchantment level. Example: 2 Radius levels add 2 × 0.5 = 1.0 block to the radius.
     */
    public static final double RADIUS_PER_LEVEL = 0.5;
    public static final int DURATION_PER_LEVEL = 40; // 2s
    public static final int FIRE_SECONDS_PER_LEVEL = 1;

    @Override
    public SpellStat defaultStats() {
        // Only range, radius and duration get defaults specific to this spell. Potency and burning
        // keep the parent's defaults, which SpellResult reads back.
        return super.defaultStats()
                .setRange(BASE_RANGE)
                .setRadius(BASE_RADIUS)
                .setDuration(BASE_DURATION);
    }

    public int defaultSoulCost() {
        return Config.FIRESTREAM_ARROW_RAIN_FOCUS_SOUL_COST.get();
    }

    @Override
    public int defaultCastDuration() {
        return Config.FIRESTREAM_ARROW_RAIN_FOCUS_CAST_DURATION.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return Config.FIRESTREAM_ARROW_RAIN_FOCUS_COOLDOWN.get();
    }

    @Override
    public SoundEvent CastingSound(LivingEntity livingEntity) {
        return ModSounds.APOSTLE_CAST_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.NETHER;
    }

    /**
     * SpellResult reads each of these again, but only when WandUtil.enchantedFocus is true.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.RADIUS.get());
        list.add(ModEnchantments.RANGE.get());
        list.add(ModEnchantments.DURATION.get());
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.BURNING.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack stack, SpellStat spellStat) {
        int range = spellStat.getRange();
        double radius = spellStat.getRadius();
        int duration = spellStat.getDuration();
        int burning = spellStat.getBurning();
        // Damage scales linearly: the config base plus stat potency times the config step per
        // potency. Focus Potency levels and the staff bonus are added later, and the total is
        // multiplied by WandUtil.damageMultiply only when it is passed to the rain.
        float potency = (float) Config.firestreamArrowRainBaseDamage + spellStat.getPotency() * (float) Config.firestreamArrowRainPotencyDamage;
        // Starts at BASE_FIRE_SECONDS (4) plus the stat's burning. Example: burning 1 and 2 focus
        // Burning levels give 4 + 1 + 2 = 7 seconds.
        int arrowFireSeconds = BASE_FIRE_SECONDS + burning;
        // The arrow bonus counts potency separately from damage: stat potency here plus Potency
        // enchantment levels below, with no config factor.
        int arrowBonus = spellStat.getPotency();
        // Enchanted-focus levels stack on the stat values. Example: 2 Radius and 1 Duration level
        // on the default stats give a radius of 3.5 + 1.0 = 4.5 and a duration of 140 + 40 = 180
        // ticks.
        if (WandUtil.enchantedFocus(caster)) {
            range += WandUtil.getRangeLevel(caster);
            radius += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster) * RADIUS_PER_LEVEL;
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) * DURATION_PER_LEVEL;
            potency += (float) WandUtil.getPotencyLevel(caster) * (float) Config.firestreamArrowRainPotencyDamage;
            arrowFireSeconds += WandUtil.getLevels(ModEnchantments.BURNING.get(), caster) * FIRE_SECONDS_PER_LEVEL;
            arrowBonus += WandUtil.getLevels(ModEnchantments.POTENCY.get(), caster);
        }
        // The staff bonus comes after the enchantments, so the example above becomes radius 5.5
        // and duration 260 ticks.
        if (rightStaff(stack)) {
            radius += STAFF_RADIUS_BONUS;
            potency += STAFF_DAMAGE_BONUS;
            duration += STAFF_DURATION_BONUS;
        }

        // The ray trace uses the range after bonuses, and the ground lookup starts one block above
        // its hit point.
        Vec3 hitPos = rayTrace(world, caster, range, 3.0D).m_82450_();
        BlockPos center = Prophet.findGround(world, hitPos.f_82479_, hitPos.f_82480_ + 1.0D, hitPos.f_82481_);

        FireRainEntity rain = new FireRainEntity(ModEntityType.FIRE_RAIN.get(), world);
        // Adding 0.5 to x and z centres the rain on the block column, while y stays at the block's
        // level.
        rain.setup(center.m_123341_() + 0.5D, center.m_123342_(), center.m_123343_() + 0.5D,
                (float) radius, duration, potency * WandUtil.damageMultiply(), caster);
        // Arrow settings are set after setup and before the entity is passed to world.m_7967_.
        rain.setArrowFireSeconds(arrowFireSeconds);
        rain.setArrowBonus(arrowBonus);
        world.m_7967_(rain);

        playSound(world, caster, ModSounds.APOSTLE_CAST_SPELL.get(), 2.0f, 0.9f);
    }
}
