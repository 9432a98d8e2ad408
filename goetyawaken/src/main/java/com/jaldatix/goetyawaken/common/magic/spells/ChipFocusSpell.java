/*
 * Casts a volley of eight homing projectiles from just above the caster, spread evenly around it,
 * toward whatever the caster is looking at. Cost, cast time and cooldown come from config values,
 * and damage scales with potency. When the aim lands on a block rather than an entity, a marker
 * entity is spawned at the block's centre to serve as the target. The cast ends with a sound, and
 * a miss casts nothing.
 */
package com.jaldatix.goetyawaken.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ModProjectileTargetedEntity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import lykrast.meetyourfight.registry.MYFSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ChipFocusSpell extends Spell {

    /**
     * Read from config on every call, so a changed config value applies to the next cast without a
     * restart.
     */
    public int defaultSoulCost() {
        return Config.CHIP_FOCUS_SOUL_COST.get();
    }

    @Override
    public int defaultCastDuration() {
        return Config.CHIP_FOCUS_CAST_DURATION.get();
    }

    @Nullable
    public SoundEvent CastingSound() {
        return MYFSounds.dameFortunaChipsStart.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return Config.CHIP_FOCUS_COOLDOWN.get();
    }
    @Override
    public SpellType getSpellType() {
        return SpellType.NONE;
    }
    /**
     * Builds a new list on each call holding only potency and range, the two enchantments that
     * SpellResult reads back.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RANGE.get());
        return list;
    }


    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        int range = spellStat.getRange();
        double radius = spellStat.getRadius();

        // Enchantment levels add to the stat values only when the caster's focus counts as
        // enchanted.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY.get(), caster);
            range += WandUtil.getRangeLevel(caster);
        }

        // For example, potency 2 with a configured per-level damage of 1.5 gives 3.0 extra damage
        // per projectile, and potency 0 gives none.
        final double damage = potency * Config.CHIP_FOCUS_POTENCY_DAMAGE.get();

        HitResult rayTraceResult = rayTrace(worldIn, caster, range, radius);
        Entity targetEntity = null;
        boolean needsMarker = false;
        double markerX = 0, markerY = 0, markerZ = 0;

        // An entity hit is targeted directly, while a block hit aims at the block's centre, hence
        // the 0.5 added to each coordinate.
        if (rayTraceResult instanceof EntityHitResult entityHit) {
            targetEntity = entityHit.m_82443_();
        } else if (rayTraceResult instanceof BlockHitResult blockHit) {
            markerX = blockHit.m_82425_().m_123341_() + 0.5D;
            markerY = blockHit.m_82425_().m_123342_() + 0.5D;
            markerZ = blockHit.m_82425_().m_123343_() + 0.5D;
            needsMarker = true;
        } else {
            // Any other result, such as a miss, returns before any projectile, marker or sound is
            // created.
            return;
        }

        int count = 8;
        // 2π / 8 is π/4, so consecutive projectiles are 45 degrees apart.
        float angleIncrement = (float) (2 * Math.PI / count);
        Vec3 lookVec = caster.m_20154_();
        // Crossing the look direction with straight up gives a horizontal unit vector
        // perpendicular to where the caster faces, the first of the eight directions.
        Vec3 horizontalVec = lookVec.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        double spawnX = caster.m_20185_();
        double spawnY = caster.m_20186_() + 1.0;
        double spawnZ = caster.m_20189_();

        // A block hit has no entity to home in on, so a marker stands in as the target
        if (needsMarker) {
            Marker marker = new Marker(EntityType.f_147036_, worldIn);
            marker.m_6034_(markerX, markerY, markerZ);
            worldIn.m_7967_(marker);
            targetEntity = marker;
        }

        for (int i = 0; i < count; i++) {
            ModProjectileTargetedEntity projectile = new ModProjectileTargetedEntity(worldIn, caster);
            projectile.m_5602_(caster);
            projectile.m_6034_(spawnX, spawnY, spawnZ);
            projectile.setExtraDamage((float) damage);
            // Each projectile is given a point two blocks out along its current direction, at
            // spawn height.
            projectile.setUp(15, 15, targetEntity, 1.0D, spawnX + horizontalVec.f_82479_ * 2.0D,
                           spawnY, spawnZ + horizontalVec.f_82481_ * 2.0D);

            worldIn.m_7967_(projectile);

            // Rotating about the vertical axis after each spawn walks the eight directions once
            // around the full circle.
            horizontalVec = horizontalVec.m_82524_(angleIncrement);
        }

        worldIn.m_6263_(null, spawnX, spawnY, spawnZ, MYFSounds.dameFortunaChipsStart.get(), caster.m_5720_(), 2.0F, 1.0F);
    }
}
