/*
 * A wind spell that, when cast, spawns a storm entity at the caster's block, with its size,
 * lifetime and damage scaled by enchantment levels. Soul cost, cast time and cooldown are read
 * from config on each call. SpellResult starts from the spell-stat levels, adds levels from an
 * enchanted focus, then adds a wind-staff bonus. It then picks an element, computes damage,
 * configures the entity and adds it to the world.
 */
package com.jaldatix.goetyawaken.common.magic.spells.wind;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.projectiles.TyphoonEntity;
import com.jaldatix.goetyawaken.utils.ElementUtil;
import com.jaldatix.goetyawaken.utils.SeismicElement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class OblivionGaleSpell extends Spell {
    public int defaultSoulCost() {
        return Config.OBLIVION_GALE_FOCUS_SOUL_COST.get();
    }

    @Override
    public int defaultCastDuration() {
        return Config.OBLIVION_GALE_FOCUS_CAST_DURATION.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return Config.OBLIVION_GALE_FOCUS_COOLDOWN.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.WIND;
    }

    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SPELL.get();
    }

    /**
     * Builds a new four-entry list on each call, so callers may modify it without affecting later
     * casts.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RADIUS.get());
        list.add(ModEnchantments.DURATION.get());
        list.add(ModEnchantments.BURNING.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack stack, SpellStat spellStat) {
        int potencyLevel = spellStat.getPotency();
        int durationLevel = spellStat.getDuration();
        int burningLevel = spellStat.getBurning();

        // Base values before bonuses. For example, two radius levels from the focus plus a wind
        // staff give 24 + 4 + 6 = 34 blocks, with a calm radius of 5.1.
        double radius = Double.valueOf(24);
        int lifespan = 900;

        // Focus enchantment levels are added on top of the spell-stat levels. Each radius level
        // widens the storm by 2 blocks.
        if (WandUtil.enchantedFocus(caster)) {
            potencyLevel += WandUtil.getPotencyLevel(caster);
            durationLevel += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
            radius += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster) * 2.0;
            burningLevel += WandUtil.getLevels(ModEnchantments.BURNING.get(), caster);
        }
        // A wind-typed staff always grants +6 radius, +100 lifespan ticks and +2 potency,
        // regardless of enchantments.
        if (typeStaff(stack, SpellType.WIND)) {
            radius += 6.0;
            lifespan += 100;
            potencyLevel += 2;
        }

        boolean wildPower = CuriosFinder.hasWildRobe(caster);

        // Element comes from the wand's spell type, falling back to the surroundings
        SeismicElement element = SeismicElement.fromSpellType(
                stack.m_41720_() instanceof IWand wand ? wand.getSpellType() : null);
        // Falls back to the environment element when the held item is not a wand or its spell type
        // maps to no element.
        if (element == SeismicElement.NONE) {
            element = ElementUtil.environmentElement(world, caster);
        }

        // With a base of 10, a per-level value of 2, potency 3 and a multiplier of 1, damage is 16
        // and burst damage is 32.
        float damage = (float) (Config.OBLIVION_GALE_DAMAGE.get() + potencyLevel
                * Config.OBLIVION_GALE_POTENCY_DAMAGE.get()) * WandUtil.damageMultiply();
        float burstDamage = damage * 2.0F;

        BlockPos pos = caster.m_20183_();
        boolean waterBorn = caster.m_20069_() || world.m_6425_(pos).m_205070_(FluidTags.f_13131_);

        TyphoonEntity typhoon = new TyphoonEntity(ModEntityType.TYPHOON.get(), world);
        typhoon.setTrueOwner(caster);
        typhoon.setElement(element);
        typhoon.setStormRadius((float) radius);
        typhoon.setCalmRadius((float) (radius * 0.15));
        // Each duration level adds 40 ticks. For example, 900 base ticks with 2 levels gives 980.
        typhoon.setLifeTicks(lifespan + durationLevel * 40);
        typhoon.setDamage(damage);
        typhoon.setBurstDamage(burstDamage);
        typhoon.setWildPower(wildPower);
        typhoon.setBurningLevel(burningLevel);
        typhoon.setWaterForm(waterBorn);
        // Centres the storm horizontally on the caster's block and lifts it 0.1 above the block's
        // base.
        typhoon.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.1, pos.m_123343_() + 0.5);

        // The entity is spawned only after every setter has run, so it enters the world fully
        // configured.
        world.m_7967_(typhoon);
    }
}
