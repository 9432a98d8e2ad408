/*
 * Summons a RiftEye in focus mode in front of a player caster and ties its life to the charge of
 * this ever-charging spell. startSpell replaces any focus-mode eye the caster already owns. It
 * builds a new eye with beam damage, fire seconds, the charge-up time and the cooldown to apply at
 * its end, and places it ahead of the caster's view. stopSpell finds that eye again through
 * findEye. Releasing before castUp finishes discards the eye; otherwise the eye is asked to close,
 * and the focus cooldown is added unless the eye has already applied it.
 */
package com.jaldatix.goetyawaken.common.magic.spells.nether;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.EverChargeSpell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.RiftEye;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class RiftEyeFocusSpell extends EverChargeSpell {
    public int defaultSoulCost() {
        return Config.RIFT_EYE_FOCUS_SOUL_COST.get();
    }

    public int defaultCastUp() {
        return Config.RIFT_EYE_FOCUS_CAST_DURATION.get();
    }

    public int defaultSpellCooldown() {
        return Config.RIFT_EYE_FOCUS_COOLDOWN.get();
    }

    /**
     * Returns true for any input. Cooldowns are added through SEHelper here or by the eye through
     * setCooldownOnEnd.
     */
    public boolean hasCustomCooldown(LivingEntity livingEntity, ItemStack staff, ItemStack focus, int castDuration) {
        return true;
    }

    public int shotsNumber(LivingEntity livingEntity, ItemStack focus) {
        return 0;
    }

    public SoundEvent CastingSound(LivingEntity livingEntity) {
        return ModSounds.WALL_SPAWN.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.NETHER;
    }

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.BURNING.get());
        return list;
    }

    public void startSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // Non-player casters get no eye, so stopSpell finds none for them to act on.
        if (!(caster instanceof Player player)) {
            return;
        }

        staff.m_41784_().m_128405_("Seconds", 0);

        // Each caster keeps one focus-mode eye. An earlier eye is passed to m_146870_, and if its
        // beam had started, the focus cooldown is added first so that recasting cannot skip it.
        RiftEye existing = findEye(worldIn, caster);
        if (existing != null) {
            ItemStack focus = IWand.getFocus(staff);
            if (existing.hasEnteredBeam() && !focus.m_41619_()) {
                SEHelper.addCooldown(player, focus.m_41720_(), spellCooldown(caster));
            }
            existing.m_146870_();
        }

        // Beam damage uses focus Potency levels only, not the SpellStat potency. Example: a base
        // of 4 and a step of 1.5 with 2 levels give 4 + 2 × 1.5 = 7.
        float beamDamage = (float) Config.riftEyeFocusBeamBaseDamage
                + WandUtil.getPotencyLevel(caster) * (float) Config.riftEyeFocusBeamPotencyDamage;
        // Fire seconds equal the Burning level count, so they are 0 when the focus has no Burning.
        int fireSeconds = WandUtil.getLevels(ModEnchantments.BURNING.get(), caster);
        RiftEye eye = new RiftEye(ModEntityType.RIFT_EYE.get(), worldIn);
        eye.setFocusMode(castUp(caster, staff), beamDamage, fireSeconds);
        eye.setOwner(caster);
        // An empty focus stack leaves the eye with no cooldown to apply at its end.
        ItemStack focus = IWand.getFocus(staff);
        if (!focus.m_41619_()) {
            eye.setCooldownOnEnd(focus.m_41720_(), spellCooldown(caster));
        }
        Vec3 look = caster.m_20252_(1.0F);
        // The spawn point is 1.5 blocks along the look vector from m_146892_, then 1 block up.
        // Rotation is passed as zero, and the direction is carried by setFacingDir instead.
        Vec3 pos = caster.m_146892_().m_82549_(look.m_82490_(1.5D)).m_82520_(0.0D, 1.0D, 0.0D);
        eye.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 0.0F, 0.0F);
        eye.setFacingDir(look);
        worldIn.m_7967_(eye);
    }

    public void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat) {
        RiftEye eye = findEye(worldIn, caster);
        if (eye == null) {
            return;
        }
        // Released before the charge-up ends: the eye is discarded and no cooldown is added.
        if (castTime < castUp(caster, staff)) {
            eye.m_146870_();
            return;
        }
        eye.requestClose();
        // hasAppliedCooldown keeps the cooldown from being charged twice when the eye has already
        // applied the one given through setCooldownOnEnd.
        if (!eye.hasAppliedCooldown() && caster instanceof Player player && !focus.m_41619_()) {
            SEHelper.addCooldown(player, focus.m_41720_(), spellCooldown(caster));
        }
    }

    /**
     * Returns the first focus-mode RiftEye whose owner is this exact caster object (compared with
     * ==) inside the box from m_20191_ passed through m_82400_(8.0D), or null when there is none.
     */
    private static RiftEye findEye(ServerLevel worldIn, LivingEntity caster) {
        return worldIn.m_6443_(
                RiftEye.class,
                caster.m_20191_().m_82400_(8.0D),
                eye -> eye.isFocusMode() && eye.getOwnerEntity() == caster
        ).stream().findFirst().orElse(null);
    }
}
