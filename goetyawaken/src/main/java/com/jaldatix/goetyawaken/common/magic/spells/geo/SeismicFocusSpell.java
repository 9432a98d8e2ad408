/*
 * Summons a seismic monolith ally at the spot the caster aims at. SpellResult gathers six levels
 * from the spell stat and adds focus enchantments. A geomancy staff adds +2 to potency, radius and
 * duration. The element comes from the staff's spell type, or from the environment when that gives
 * NONE. The center is an aimed living target or else the block hit by a ray trace. With no center
 * the cast does nothing. Otherwise the monolith is configured and finalised, and if it is added to
 * the world, sounds play at the spawn spot and at the caster.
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
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.utils.ElementUtil;
import com.jaldatix.goetyawaken.utils.SeismicElement;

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

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> enchantmentList = new ArrayList<>();
        enchantmentList.add(ModEnchantments.POTENCY.get());
        enchantmentList.add(ModEnchantments.RADIUS.get());
        enchantmentList.add(ModEnchantments.BURNING.get());
        enchantmentList.add(ModEnchantments.DURATION.get());
        enchantmentList.add(ModEnchantments.VELOCITY.get());
        enchantmentList.add(ModEnchantments.RANGE.get());
        return enchantmentList;
    }

    /**
     * Delegates to SeismicMonolith so code outside the entity uses the same speed formula as the
     * monolith itself.
     */
    public static float waveSpeed(int velocityLevel) {
        return SeismicMonolith.waveSpeed(velocityLevel);
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potencyLevel = spellStat.getPotency();
        int radiusLevel = (int) spellStat.getRadius();
        int durationLevel = spellStat.getDuration();
        int fireLevel = spellStat.getBurning();
        int velocityLevel = (int) spellStat.getVelocity();
        // Range starts at 16 blocks plus the stat, and the focus adds 2 per range level: stat 0
        // with range level 3 gives 16 + 6 = 22.
        int rangeLevel = spellStat.getRange() + 16;
        if (WandUtil.enchantedFocus(caster)) {
            potencyLevel += WandUtil.getPotencyLevel(caster);
            radiusLevel += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster);
            durationLevel += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
            fireLevel += WandUtil.getLevels(ModEnchantments.BURNING.get(), caster);
            velocityLevel += WandUtil.getLevels(ModEnchantments.VELOCITY.get(), caster);
            rangeLevel += WandUtil.getRangeLevel(caster) * 2;
        }
        // This bonus is applied after the focus levels and leaves burning, velocity and range
        // untouched.
        if (typeStaff(staff, SpellType.GEOMANCY)) {
            potencyLevel += 2;
            radiusLevel += 2;
            durationLevel += 2;
        }
        // An item that is not an IWand passes null here instead of a spell type.
        SeismicElement baseElement = SeismicElement.fromSpellType(
                staff.m_41720_() instanceof IWand wand ? wand.getSpellType() : null
        );
        // The environment element is looked up only when the staff's type maps to NONE, so a staff
        // with an element always overrides the surroundings.
        SeismicElement element = baseElement != SeismicElement.NONE
                ? baseElement
                : ElementUtil.environmentElement(worldIn, caster);
        boolean potatoStaff = staff.m_150930_(ModItems.POTATO_STAFF.get());
        boolean wildRobe = CuriosFinder.hasWildRobe(caster);

        // The ray trace and the entity search use the same range. A living target takes priority
        // over a block hit, so aiming at a mob centers the monolith on the block at its feet.
        HitResult hitResult = rayTrace(worldIn, caster, rangeLevel, 3.0);
        LivingEntity target = this.getTarget(caster, rangeLevel);
        BlockPos center = null;
        if (target != null) {
            center = target.m_20183_();
        } else if (hitResult instanceof BlockHitResult blockHit && blockHit.m_6662_() == HitResult.Type.BLOCK) {
            center = blockHit.m_82425_();
        }
        if (center == null) {
            return;
        }

        // The monolith goes in the block above the center, placed at that block's bottom center so
        // it stands on the hit surface.
        BlockPos surface = center.m_7494_();
        Vec3 spawnPos = Vec3.m_82539_(surface);
        SeismicMonolith monolith = new SeismicMonolith(ModEntityType.SEISMIC_MONOLITH.get(), worldIn);
        monolith.setTrueOwner(caster);
        monolith.setElement(element);
        monolith.setUpgraded(wildRobe, potatoStaff);
        // Only potency is converted to damage, as potency × seismicPotencyDamage; radius,
        // duration, burning and velocity are passed as raw levels.
        monolith.setWaveData(potencyLevel * (float) Config.seismicPotencyDamage, radiusLevel,
                durationLevel, fireLevel, velocityLevel);
        // (120 + 10 × duration) seconds times 20 ticks: duration 2 gives 140 s, or 2800 ticks.
        monolith.setLifeTicks((120 + durationLevel * 10) * 20);
        monolith.m_6034_(spawnPos.m_7096_(), spawnPos.m_7098_(), spawnPos.m_7094_());
        // The spawn is finalised with the local difficulty at the surface block; the check below
        // stops if this removed the entity.
        monolith.m_6518_(worldIn, worldIn.m_6436_(surface), MobSpawnType.MOB_SUMMONED, null, null);
        if (monolith.m_213877_()) {
            return;
        }
        // addFreshEntity returns false when the entity is not added, and in that case no sounds
        // play.
        if (!worldIn.m_7967_(monolith)) {
            return;
        }

        worldIn.m_5594_(null, surface, ModSounds.WALL_ERUPT.get(), SoundSource.PLAYERS, 1.2F, 0.9F);
        this.playSound(worldIn, caster, ModSounds.RUMBLE.get(), 0.8f, 1.0f);
    }
}
