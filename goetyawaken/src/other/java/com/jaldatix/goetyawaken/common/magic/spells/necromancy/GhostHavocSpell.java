/*
 * Summons exploding wraiths at a chosen target while the spell is channelled, one wraith per shot.
 * startSpell picks the first target, each SpellResult refreshes it, spawns a BlastingWraith near
 * the caster, aims it at the target and sets it tracking, and scales it by potency and radius;
 * stopSpell ends the cast. The cachedTarget field carries the target across these calls. It holds
 * either a living entity or a Marker the spell placed itself, and that marker must be removed
 * whenever it is replaced or the cast stops.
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
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Marker;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;

public class GhostHavocSpell extends ChargingSpell {

    /**
     * Either the living entity under attack or a Marker spawned by refreshCachedTarget as an aim
     * point; set in startSpell, updated by each SpellResult and cleared by stopSpell.
     */
    private Entity cachedTarget;

    public int defaultSoulCost() {
        return Config.GHOST_HAVOC_FOCUS_SOUL_COST.get();
    }

    public int defaultCastUp() {
        return Config.GHOST_HAVOC_FOCUS_CAST_UP.get();
    }

    public int defaultSpellCooldown() {
        return Config.GHOST_HAVOC_FOCUS_SPELL_COOLDOWN.get();
    }

    public int Cooldown() {
        return 20;
    }

    /**
     * Staffs accepted by rightStaff shorten the delay from 20 to 15.
     */
    public int Cooldown(LivingEntity caster, ItemStack staff, int shots) {
        return this.rightStaff(staff) ? 15 : 20;
    }

    public SoundEvent CastingSound(LivingEntity caster) {
        return (SoundEvent) ModSounds.WRAITH_AMBIENT.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.NECROMANCY;
    }

    public int shotsNumber(LivingEntity caster, ItemStack staff) {
        return 100;
    }

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RADIUS.get());
        return list;
    }

    /**
     * Takes whatever getTarget returns as it is. Only when nothing is looked at does
     * refreshCachedTarget run, and because cachedTarget is then null it falls through to placing a
     * marker.
     */
    public void startSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        this.cachedTarget = this.getTarget(caster);
        if (this.cachedTarget == null) {
            this.refreshCachedTarget(worldIn, caster);
        }

    }

    /**
     * A marker the spell created is passed to m_146870_ so it does not stay in the level; a living
     * target is only forgotten.
     */
    public void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat) {
        if (this.cachedTarget instanceof Marker) {
            this.cachedTarget.m_146870_();
        }
        this.cachedTarget = null;
    }

    /**
     * Order of preference: a live, non-allied entity under the caster's gaze replaces whatever was
     * cached. Failing that, a cached live, non-allied entity is kept even when the caster looks
     * away, so the lock holds until it dies or becomes an ally. Failing that, the aim point is a
     * block hit within 32 blocks, or the point 32 blocks along the look direction from the eyes,
     * and a marker holds it.
     */
    private void refreshCachedTarget(ServerLevel worldIn, LivingEntity caster) {
        LivingEntity lookedTarget = this.getTarget(caster);
        if (lookedTarget != null && lookedTarget.m_6084_() && !MobUtil.areAllies(caster, lookedTarget)) {
            // The old marker is discarded before switching to a living target, or it would stay in
            // the level with nothing referring to it.
            if (this.cachedTarget instanceof Marker) {
                this.cachedTarget.m_146870_();
            }
            this.cachedTarget = lookedTarget;
        } else if (this.cachedTarget == null || !this.cachedTarget.m_6084_() || this.cachedTarget instanceof Marker
                || this.cachedTarget instanceof LivingEntity living && MobUtil.areAllies(caster, living)) {
            HitResult hitResult = this.rayTrace(worldIn, caster, 32, 3.0);
            Vec3 aimPos;
            if (hitResult instanceof BlockHitResult) {
                BlockHitResult blockHitResult = (BlockHitResult)hitResult;
                aimPos = blockHitResult.m_82450_();
            } else {
                aimPos = caster.m_146892_().m_82549_(caster.m_20154_().m_82490_(32.0));
            }

            // Without a living target, aim at a marker entity placed at the look position
            if (cachedTarget instanceof Marker) {
                Marker marker = (Marker) cachedTarget;
                marker.m_6034_(aimPos.f_82479_, aimPos.f_82480_, aimPos.f_82481_);
            } else {
                Marker marker = new Marker(EntityType.f_147036_, worldIn);
                marker.m_6034_(aimPos.f_82479_, aimPos.f_82480_, aimPos.f_82481_);
                worldIn.m_7967_(marker);
                cachedTarget = marker;
            }
        }

    }

    /**
     * Runs once per shot. It sums potency and radius from the spell stats, the focus enchantments
     * and a bonus of 2 for the right staff, then spawns one wraith unless the caster is sneaking.
     * Example: stat potency 1, a focus adding 1 and the right staff give 1 + 1 + 2 = 4.
     */
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        double radius = spellStat.getRadius();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            radius += (double)((float) WandUtil.getLevels((Enchantment) ModEnchantments.RADIUS.get(), caster));
        }

        if (this.rightStaff(staff)) {
            potency += 2;
        }

        // Sneaking skips the summon entirely, and the target is not refreshed either.
        if (!this.isShifting(caster)) {
            this.refreshCachedTarget(worldIn, caster);
            Entity target = this.cachedTarget;
            // This shot is given up when no target could be found or the target has died.
            if (target == null || !target.m_6084_()) {
                return;
            }

            BlastingWraith wraith = new BlastingWraith((EntityType)ModEntityType.BLASTING_WRAITH.get(), worldIn);
            wraith.setVariant(this.determineVariant(worldIn, caster, staff));
            wraith.setTrueOwner(caster);
            Vec3 spawnPos = this.getSpawnPosition(caster, worldIn);
            wraith.m_20219_(spawnPos);
            // Radius only affects the blast: radius 2 gives an explosion power of 4.
            wraith.setExplosionPower(2.0F + (float)radius);
            // A living target is aimed at half its height, so the charge heads for its body rather
            // than its feet; a marker is aimed at its own position.
            Vec3 targetPos = target instanceof LivingEntity ? new Vec3(((LivingEntity)target).m_20185_(), ((LivingEntity)target).m_20186_() + (double)((LivingEntity)target).m_20206_() * (double)0.5F, ((LivingEntity)target).m_20189_()) : target.m_20182_();
            Vec3 direction = targetPos.m_82546_(spawnPos);
            // If the wraith spawned on top of the target, the direction is almost zero and cannot
            // be normalised meaningfully, so the caster's look direction is used instead.
            if (direction.m_82556_() < 0.001) {
                direction = caster.m_20154_();
            }

            wraith.setChargeDirection(direction.m_82541_());
            wraith.setTracking(true);
            wraith.setTrackingTarget(target);
            // The potency boosts below are applied after this setup call, on top of the base
            // values the wraith has at that point.
            wraith.m_6518_(worldIn, worldIn.m_6436_(caster.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
            // Example for potency 4: BUFF at amplifier 3 (potency - 1, capped at 10), attack
            // damage base +4 and max health base +8. Health is then refilled to the new maximum so
            // the wraith does not start wounded.
            if (potency > 0) {
                int boost = Mth.m_14045_(potency - 1, 0, 10);
                wraith.m_7292_(new MobEffectInstance((MobEffect)GoetyEffects.BUFF.get(), EffectsUtil.infiniteEffect(), boost, false, false));
                AttributeInstance damageAttr = wraith.m_21051_(Attributes.f_22281_);
                if (damageAttr != null) {
                    damageAttr.m_22100_(damageAttr.m_22115_() + (double)potency);
                }

                AttributeInstance healthAttr = wraith.m_21051_(Attributes.f_22276_);
                if (healthAttr != null) {
                    healthAttr.m_22100_(healthAttr.m_22115_() + (double)potency * 2.0);
                    wraith.m_21153_(wraith.m_21233_());
                }
            }

            // The ambient sound plays only if the level accepted the wraith.
            if (worldIn.m_7967_(wraith)) {
                this.playSound(worldIn, caster, (SoundEvent)ModSounds.WRAITH_AMBIENT.get());
            }
        }

    }

    /**
     * Picks a random angle over the full circle and a distance from 2 up to just under 4 blocks,
     * half a block above the caster. Example: angle pi/2 and distance 3 give an offset of (0, 0.5,
     * 3).
     */
    private Vec3 getSpawnPosition(LivingEntity caster, ServerLevel worldIn) {
        float angle = worldIn.f_46441_.m_188501_() * ((float)Math.PI * 2F);
        double dist = (double)2.0F + worldIn.f_46441_.m_188500_() * (double)2.0F;
        return caster.m_20182_().m_82520_(Math.cos((double)angle) * dist, (double)0.5F, Math.sin((double)angle) * dist);
    }

    /**
     * The checks run in a fixed priority. A wild staff or a swamp gives WILD; then a void staff or
     * inEnd gives VOID; then the nameless staff gives NAMELESS; then a nether staff or inNether
     * gives NETHER, but only when the caster also has the unholy set; otherwise NECROMANCER.
     * Example: a nether staff used in a swamp still yields WILD.
     */
    private BlastingWraith.Variant determineVariant(ServerLevel worldIn, LivingEntity caster, ItemStack staff) {
        // Stays null for any staff that is not a DarkWand, which leaves only the location and the
        // nameless check to decide.
        SpellType staffType = null;
        if (staff.m_41720_() instanceof DarkWand) {
            DarkWand darkWand = (DarkWand)staff.m_41720_();
            staffType = darkWand.getSpellType();
        }

        boolean inSwamp = worldIn.m_204166_(caster.m_20183_()).m_203656_(Tags.Biomes.IS_SWAMP);
        boolean inEnd = worldIn.m_46472_() == Level.f_46430_ || worldIn.m_204166_(caster.m_20183_()).m_203656_(BiomeTags.f_215818_);
        boolean inNether = worldIn.m_46472_() == Level.f_46429_ || worldIn.m_204166_(caster.m_20183_()).m_203656_(BiomeTags.f_207612_);
        if (staffType != SpellType.WILD && !inSwamp) {
            if (staffType != SpellType.VOID && !inEnd) {
                if (staff.m_150930_((Item)ModItems.NAMELESS_STAFF.get())) {
                    return BlastingWraith.Variant.NAMELESS;
                } else {
                    return (staffType == SpellType.NETHER || inNether) && CuriosFinder.hasUnholySet(caster) ? BlastingWraith.Variant.NETHER : BlastingWraith.Variant.NECROMANCER;
                }
            } else {
                return BlastingWraith.Variant.VOID;
            }
        } else {
            return BlastingWraith.Variant.WILD;
        }
    }
}
