/*
 * Each time this charging necromancy spell fires, it summons an explosive BlastingWraith near the
 * caster and sends it, tracking, toward a target. startSpell seeds the cachedTarget field, and
 * SpellResult calls refreshCachedTarget again before every shot. Refreshing either keeps a real
 * entity or parks a Marker entity at the aimed point, so the wraiths follow where the caster is
 * looking. stopSpell calls m_146870_ on any Marker still held and clears the field. Potency and
 * radius come from the spell stats, an enchanted focus and the right staff, and they raise the
 * wraith's buff, attack, health and explosion power. determineVariant picks the wraith's variant
 * from the wand's spell type, the biome and the dimension.
 */
package com.jaldatix.goetyawaken.common.magic.spells.necromancy;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.common.magic.ChargingSpell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.EffectsUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.neutral.BlastingWraith;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;

/**
 * Ghost Havoc（Focus 版本）
 * 按住右键蓄力发射爆炸怨灵足以轰平一个区域
 */
public class GhostHavocSpell extends ChargingSpell {

    /**
     * Holds either a living entity chosen by getTarget or a Marker placed at an aim point by this
     * class. Start, every shot and stop all read and replace it, so it carries state across the
     * whole charge.
     */
    private Entity cachedTarget;

    @Override
    public int defaultSoulCost() {
        return Config.GHOST_HAVOC_FOCUS_SOUL_COST.get();
    }

    @Override
    public int defaultCastUp() {
        return Config.GHOST_HAVOC_FOCUS_CAST_UP.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return Config.GHOST_HAVOC_FOCUS_SPELL_COOLDOWN.get();
    }
    @Override
    public int Cooldown() {
        return 20;
    }

    @Override
    public int Cooldown(LivingEntity caster, ItemStack staff, int amp) {
        // With the right staff the cooldown drops from 20 to 15.
        return rightStaff(staff) ? 15 : 20;
    }

    @Override
    public SoundEvent CastingSound(LivingEntity caster) {
        return ModSounds.WRAITH_AMBIENT.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.NECROMANCY;
    }

    @Override
    public int shotsNumber(LivingEntity caster, ItemStack staff) {
        return 100;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RADIUS.get());
        return list;
    }

    @Override
    @SuppressWarnings("resource")
    public void startSpell(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // If getTarget finds nothing, the refresh still leaves a Marker here, so the first shot
        // already has a point to aim at.
        this.cachedTarget = this.getTarget(caster);
        if (this.cachedTarget == null) {
            this.refreshCachedTarget(level, caster);
        }
    }

    @Override
    public void stopSpell(ServerLevel level, LivingEntity caster, ItemStack staff, ItemStack activeStaff, int amp, SpellStat spellStat) {
        if (this.cachedTarget instanceof Marker marker) {
            // Markers are created only by this spell, so they are removed when charging ends; a
            // real target entity is left alone.
            marker.m_146870_();
        }
        this.cachedTarget = null;
    }

    private void refreshCachedTarget(ServerLevel level, LivingEntity caster) {
        LivingEntity livingTarget = this.getTarget(caster);
        // A non-allied target from getTarget always replaces the cache. A cached non-Marker target
        // is kept while it passes m_6084_ and is not an ally. Otherwise the spell aims at a point
        // instead.
        if (livingTarget != null && livingTarget.m_6084_() && !MobUtil.areAllies(caster, livingTarget)) {
            // The old Marker is removed before it is replaced so it does not stay in the level
            // after the spell switches to a living target.
            if (this.cachedTarget instanceof Marker oldMarker) {
                oldMarker.m_146870_();
            }
            this.cachedTarget = livingTarget;
        } else if (this.cachedTarget != null && this.cachedTarget.m_6084_() && !(this.cachedTarget instanceof Marker)
                && !(this.cachedTarget instanceof LivingEntity living && MobUtil.areAllies(caster, living))) {
            // keep existing real target
        } else {
            Vec3 aimPoint;
            // The trace reaches 32 blocks; when no block is hit, the aim point falls back to 32
            // units along the caster's m_20154_ vector from m_146892_.
            HitResult hitResult = this.rayTrace(level, caster, 32, 3.0);
            if (hitResult instanceof BlockHitResult blockHit) {
                aimPoint = blockHit.m_82450_();
            } else {
                aimPoint = caster.m_146892_().m_82549_(caster.m_20154_().m_82490_(32.0));
            }

            // An existing Marker is moved rather than respawned, so one cast holds at most one
            // Marker however many shots it fires.
            if (this.cachedTarget instanceof Marker marker) {
                marker.m_6034_(aimPoint.f_82479_, aimPoint.f_82480_, aimPoint.f_82481_);
            } else {
                Marker newMarker = new Marker(EntityType.f_147036_, level);
                newMarker.m_6034_(aimPoint.f_82479_, aimPoint.f_82480_, aimPoint.f_82481_);
                level.m_7967_(newMarker);
                this.cachedTarget = newMarker;
            }
        }
    }

    @Override
    @SuppressWarnings("resource")
    public void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // Bonuses stack: for example, stat potency 1 plus focus potency level 2 plus the right
        // staff's 2 gives a potency of 5.
        int potency = spellStat.getPotency();
        double radius = spellStat.getRadius();

        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            radius += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster);
        }

        if (rightStaff(staff)) {
            potency += 2;
        }

        // Shifting skips the shot entirely, but the charge itself keeps running.
        if (this.isShifting(caster)) {
            return;
        }

        // Refreshing before every shot lets the target follow the caster's aim, or switch to a
        // newly found enemy, during the charge.
        this.refreshCachedTarget(level, caster);

        Entity target = this.cachedTarget;
        // This guards against a target that no longer passes m_6084_ after the refresh.
        if (target == null || !target.m_6084_()) {
            return;
        }

        BlastingWraith blastingWraith = new BlastingWraith(ModEntityType.BLASTING_WRAITH.get(), level);
        BlastingWraith.Variant variant = this.determineVariant(level, caster, staff);
        blastingWraith.setVariant(variant);
        blastingWraith.setTrueOwner(caster);

        Vec3 spawnPos = this.getSpawnPosition(caster, level);
        blastingWraith.m_20219_(spawnPos);

        // Explosion power is 2 plus the radius; for example, a radius of 1.5 gives a power of 3.5.
        float explosionPower = 2.0f + (float) radius;
        blastingWraith.setExplosionPower(explosionPower);

        Vec3 targetPos;
        // Living targets are aimed at mid-height, their y plus half their m_20206_, rather than at
        // their feet.
        if (target instanceof LivingEntity livingTarget) {
            targetPos = new Vec3(livingTarget.m_20185_(), livingTarget.m_20186_() + livingTarget.m_20206_() * 0.5, livingTarget.m_20189_());
        } else {
            targetPos = target.m_20182_();
        }
        Vec3 direction = targetPos.m_82546_(spawnPos);
        // If the spawn point nearly coincides with the target, normalizing would be unstable, so
        // the caster's look vector is used instead.
        if (direction.m_82556_() < 0.001) {
            direction = caster.m_20154_();
        }
        blastingWraith.setChargeDirection(direction.m_82541_());
        blastingWraith.setTracking(true);
        blastingWraith.setTrackingTarget(target);

        // m_6518_ runs before the potency changes below are applied to the wraith.
        blastingWraith.m_6518_(level, level.m_6436_(caster.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);

        if (potency > 0) {
            // The buff amplifier is potency minus 1, clamped to 0..10; potency 5 gives amplifier
            // 4, and potency 15 is capped at 10.
            int effectLevel = Mth.m_14045_(potency - 1, 0, 10);
            blastingWraith.m_7292_(new MobEffectInstance(GoetyEffects.BUFF.get(),
                EffectsUtil.infiniteEffect(), effectLevel, false, false));

            AttributeInstance attack = blastingWraith.m_21051_(Attributes.f_22281_);
            if (attack != null) {
                // Base attack grows by the potency; for example, potency 5 adds 5.
                attack.m_22100_(attack.m_22115_() + potency);
            }

            AttributeInstance healthAttribute = blastingWraith.m_21051_(Attributes.f_22276_);
            if (healthAttribute != null) {
                // Base max health grows by twice the potency, and health is then set to m_21233_
                // so the wraith starts at full health.
                healthAttribute.m_22100_(healthAttribute.m_22115_() + potency * 2.0);
                blastingWraith.m_21153_(blastingWraith.m_21233_());
            }
        }

        // The sound plays only if m_7967_ reports that the wraith was added to the level.
        if (level.m_7967_(blastingWraith)) {
            this.playSound(level, caster, ModSounds.WRAITH_AMBIENT.get());
        }
    }

    private Vec3 getSpawnPosition(LivingEntity caster, ServerLevel level) {
        // The spawn point is at a random angle in 0..2π, 2 to 4 blocks out horizontally and half a
        // block above the caster.
        float angle = level.f_46441_.m_188501_() * (float) Math.PI * 2.0f;
        double distance = 2.0 + level.f_46441_.m_188500_() * 2.0;
        double x = caster.m_20182_().f_82479_ + Math.cos(angle) * distance;
        double y = caster.m_20182_().f_82480_ + 0.5;
        double z = caster.m_20182_().f_82481_ + Math.sin(angle) * distance;
        return new Vec3(x, y, z);
    }

    /**
     * The checks run in a fixed priority: a WILD wand or a swamp gives WILD; otherwise a VOID wand
     * or the nether flag gives VOID; otherwise the nameless staff gives NAMELESS; otherwise a
     * NETHER wand or the end flag gives NETHER only when CuriosFinder.hasUnholySet holds; every
     * remaining case gives NECROMANCER.
     */
    private BlastingWraith.Variant determineVariant(ServerLevel level, LivingEntity caster, ItemStack staff) {
        SpellType spellType = null;
        // spellType stays null for any item that is not a DarkWand, so only the biome and
        // dimension checks can select WILD or VOID.
        if (staff.m_41720_() instanceof DarkWand darkWand) {
            spellType = darkWand.getSpellType();
        }

        boolean swamp = level.m_204166_(caster.m_20183_()).m_203656_(Tags.Biomes.IS_SWAMP);
        boolean nether = level.m_46472_() == Level.f_46430_ || level.m_204166_(caster.m_20183_()).m_203656_(BiomeTags.f_215818_);
        boolean end = level.m_46472_() == Level.f_46429_ || level.m_204166_(caster.m_20183_()).m_203656_(BiomeTags.f_207612_);

        if (spellType != SpellType.WILD && !swamp) {
            if (spellType != SpellType.VOID && !nether) {
                if (staff.m_150930_(ModItems.NAMELESS_STAFF.get())) {
                    return BlastingWraith.Variant.NAMELESS;
                } else if (spellType == SpellType.NETHER || end) {
                    if (CuriosFinder.hasUnholySet(caster)) {
                        return BlastingWraith.Variant.NETHER;
                    }
                    return BlastingWraith.Variant.NECROMANCER;
                } else {
                    return BlastingWraith.Variant.NECROMANCER;
                }
            } else {
                return BlastingWraith.Variant.VOID;
            }
        } else {
            return BlastingWraith.Variant.WILD;
        }
    }
}
