/*
 * Summons a seismic monolith at a targeted spot for a geomancy focus. SpellResult collects
 * potency, radius, duration, burning, velocity and range from the spell stats, then adds focus
 * enchantment levels and a bonus for a geomancy staff. It picks an element and finds a position
 * from a targeted entity, or else from a block hit. The monolith is configured, positioned and
 * spawned, and the eruption and rumble sounds play only once it has joined the level.
 */
package com.jaldatix.goetyawaken.common.magic.spells.geo;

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
import com.jaldatix.goetyawaken.common.entities.ally.SeismicMonolith;
import com.jaldatix.goetyawaken.common.entities.util.ElementUtil;
import com.jaldatix.goetyawaken.common.entities.util.SeismicElement;
import com.jaldatix.goetyawaken.common.items.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SeismicFocusSpell extends Spell {
    public int defaultSoulCost() {
        return Config.SEISMIC_FOCUS_SOUL_COST.get();
    }

    @Override
    public int defaultCastDuration() {
        return Config.SEISMIC_FOCUS_CAST_DURATION.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return Config.SEISMIC_FOCUS_COOLDOWN.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.GEOMANCY;
    }

    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SPELL.get();
    }

    /**
     * Each listed enchantment has a matching level that SpellResult adds when the focus is
     * enchanted.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RADIUS.get());
        list.add(ModEnchantments.BURNING.get());
        list.add(ModEnchantments.DURATION.get());
        list.add(ModEnchantments.VELOCITY.get());
        list.add(ModEnchantments.RANGE.get());
        return list;
    }

    /**
     * Delegates to SeismicMonolith so callers share the monolith's own wave speed formula.
     */
    public static float waveSpeed(int velocity) {
        return SeismicMonolith.waveSpeed(velocity);
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        int radius = (int) spellStat.getRadius();
        int duration = spellStat.getDuration();
        int burning = spellStat.getBurning();
        int velocity = (int) spellStat.getVelocity();
        // Range starts 16 past the stat, and each range enchantment level adds 2 more; for
        // example, level 3 gives the stat plus 22.
        int range = spellStat.getRange() + 16;
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            radius += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
            burning += WandUtil.getLevels(ModEnchantments.BURNING.get(), caster);
            velocity += WandUtil.getLevels(ModEnchantments.VELOCITY.get(), caster);
            range += WandUtil.getRangeLevel(caster) * 2;
        }
        // A geomancy staff adds 2 each to potency, radius and duration, on top of any enchantment
        // bonuses.
        boolean rightStaff = typeStaff(staff, SpellType.GEOMANCY);
        if (rightStaff) {
            potency += 2;
            radius += 2;
            duration += 2;
        }
        // Items that are not an IWand pass null to fromSpellType, and a NONE result falls back to
        // an element taken from the caster's surroundings.
        SpellType type = staff.m_41720_() instanceof IWand wand ? wand.getSpellType() : null;
        SeismicElement element = SeismicElement.fromSpellType(type);
        if (element == SeismicElement.NONE) {
            element = ElementUtil.environmentElement(worldIn, caster);
        }
        boolean potato = staff.m_150930_((Item) ModItems.POTATO_STAFF.get());
        boolean robe = CuriosFinder.hasWildRobe(caster);
        // The ray trace runs even when an entity is targeted; its block hit is used only as the
        // fallback position.
        HitResult rayTraceResult = rayTrace(worldIn, caster, range, 3);
        LivingEntity target = this.getTarget(caster, range);
        BlockPos hitPos = null;
        if (target != null) {
            hitPos = target.m_20183_();
        } else if (rayTraceResult instanceof BlockHitResult blockHitResult) {
            hitPos = blockHitResult.m_82425_();
        }

        // With neither a target nor a block hit the cast ends here, with no monolith and no
        // sounds.
        if (hitPos == null) {
            return;
        }

        // groundPos and the spawn vector both come from placement, which is derived from hitPos
        // through m_7494_.
        BlockPos placement = hitPos.m_7494_();
        BlockPos groundPos = placement;
        Vec3 vec3 = Vec3.m_82539_(placement);

        SeismicMonolith monolith = new SeismicMonolith((EntityType) ModEntityType.SEISMIC_MONOLITH.get(), worldIn);
        // Owner, element, upgrade flags, wave data and lifetime are all set before the spawn calls
        // below.
        monolith.setTrueOwner(caster);
        monolith.setElement(element);
        monolith.setUpgraded(robe, potato);
        // Wave damage is potency times seismicPotencyDamage; for example, potency 4 with a value
        // of 2.0 gives 8.0.
        monolith.setWaveData((float) potency * (float) Config.seismicPotencyDamage, radius, duration, burning, velocity);
        // Lifetime is in ticks: duration 2 gives (120 + 20) × 20 = 2800 ticks, or 140 seconds at
        // 20 ticks per second.
        monolith.setLifeTicks((120 + duration * 10) * 20);
        monolith.m_6034_(vec3.m_7096_(), vec3.m_7098_(), vec3.m_7094_());
        // Spawn finalisation runs before the checks below; if it leaves the monolith flagged by
        // m_213877_, the cast stops.
        monolith.m_6518_(worldIn, worldIn.m_6436_(groundPos), MobSpawnType.MOB_SUMMONED, null,null);
        if (monolith.m_213877_()) {
            return;
        }
        // A failed add also ends the cast, so the sounds play only for a monolith that actually
        // joined the level.
        if (!worldIn.m_7967_(monolith)) {
            return;
        }

        // The eruption sound plays at the ground position with a null player, so no one is
        // excluded from hearing it; the rumble plays at the caster.
        worldIn.m_5594_(null, groundPos, ModSounds.WALL_ERUPT.get(), SoundSource.PLAYERS, 1.2F, 0.9F);
        playSound(worldIn, caster, ModSounds.RUMBLE.get(), 0.8F, 1.0F);
    }
}
