/*
 * Casts a wind spell that spawns a single TyphoonEntity at the caster's position. Soul cost, cast
 * time and cooldown are read from config. SpellResult merges the focus stats with focus enchant
 * levels and a wind-staff bonus, and takes the element from the staff or else from the
 * surroundings. It then derives damage, radius and lifetime, and sets every property on the entity
 * before passing it to the level.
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
import com.jaldatix.goetyawaken.common.entities.util.ElementUtil;
import com.jaldatix.goetyawaken.common.entities.util.SeismicElement;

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
     * Lists the four enchantments whose levels SpellResult reads from spellStat.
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
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        int durationLevel = spellStat.getDuration();
        int burning = spellStat.getBurning();

        // These are base values before any bonus. Life is counted in ticks and is later extended
        // by 40 for each duration level.
        double radius = 24.0D;
        int life = 900;

        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            durationLevel += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
            // Each radius level adds 2 blocks to the storm radius.
            radius += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster) * 2.0D;
            burning += WandUtil.getLevels(ModEnchantments.BURNING.get(), caster);
        }

        // Worked example: radius level 2 on a wind staff gives 24 + 4 + 6 = 34, and a calm radius
        // of 0.15 × 34 = 5.1. Duration level 2 on the same staff gives 900 + 100 + 80 = 1080 life
        // ticks.
        if (typeStaff(staff, SpellType.WIND)) {
            radius += 6.0D;
            life += 100;
            potency += 2;
        }

        boolean wildPower = CuriosFinder.hasWildRobe(caster);

        // A held item that is not an IWand passes a null spell type to fromSpellType. Whenever the
        // result is NONE, the element comes from the caster's environment instead.
        SpellType staffType = staff.m_41720_() instanceof IWand wand ? wand.getSpellType() : null;
        SeismicElement element = SeismicElement.fromSpellType(staffType);
        if (element == SeismicElement.NONE) element = ElementUtil.environmentElement(worldIn, caster);

        // Damage grows linearly with potency, including the +2 from a wind staff, and is then
        // scaled by the global multiplier. Burst damage is always twice this value.
        float damage = (float) ((double) Config.OBLIVION_GALE_DAMAGE.get()
                + potency * (double) Config.OBLIVION_GALE_POTENCY_DAMAGE.get()) * WandUtil.damageMultiply();
        float burst = damage * 2.0F;

        BlockPos placement = caster.m_20183_();
        // Water form holds if either the caster check passes or the fluid at the caster's block
        // position matches the tested fluid tag.
        boolean water = caster.m_20069_() || worldIn.m_6425_(placement).m_205070_(FluidTags.f_13131_);

        TyphoonEntity typhoon = new TyphoonEntity(ModEntityType.TYPHOON.get(), worldIn);
        typhoon.setTrueOwner(caster);
        typhoon.setElement(element);
        typhoon.setStormRadius((float) radius);
        typhoon.setCalmRadius((float) (radius * 0.15D));
        typhoon.setLifeTicks(life + durationLevel * 40);
        typhoon.setDamage(damage);
        typhoon.setBurstDamage(burst);
        typhoon.setWildPower(wildPower);
        typhoon.setBurningLevel(burning);
        typhoon.setWaterForm(water);
        // Centres the typhoon on the block's x and z and raises it 0.1 above the block's base y.
        typhoon.m_6034_(placement.m_123341_() + 0.5D, placement.m_123342_() + 0.1D, placement.m_123343_() + 0.5D);
        // Every setter runs before this call, so the entity reaches the level already configured.
        worldIn.m_7967_(typhoon);
    }
}
