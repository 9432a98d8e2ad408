/*
 * Summons a fang vortex centred on the caster's feet. SpellResult merges potency, duration,
 * burning and radius levels from the stat and the focus, and treats any focus absorb level as an
 * on/off flag. A caster with fang art gets one extra potency and radius level. The vortex is then
 * configured, given a random starting angle, spawned, and followed by particles and a summon
 * sound.
 */
package com.jaldatix.goetyawaken.common.magic.spells.ill;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.util.FangVortex;
import com.jaldatix.goetyawaken.common.items.curios.FangArtItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class BitingVortexFocusSpell extends Spell {

    /**
     * The start radius is 10.5 plus 1.5 per radius level, so level 3 gives 15.0.
     */
    private static final double BASE_START_RADIUS = 10.5;
    private static final double RADIUS_PER_LEVEL = 1.5;

    public int defaultSoulCost() {
        return Config.BITING_VORTEX_FOCUS_SOUL_COST.get();
    }

    @Override
    public int defaultCastDuration() {
        return Config.BITING_VORTEX_FOCUS_CAST_DURATION.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return Config.BITING_VORTEX_FOCUS_COOLDOWN.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.ILL;
    }

    public SoundEvent CastingSound() {
        return ModSounds.MASTER_FANG_TELEGRAPH.get();
    }

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> enchantmentList = new ArrayList<>();
        enchantmentList.add(ModEnchantments.POTENCY.get());
        enchantmentList.add(ModEnchantments.BURNING.get());
        enchantmentList.add(ModEnchantments.ABSORB.get());
        enchantmentList.add(ModEnchantments.DURATION.get());
        enchantmentList.add(ModEnchantments.RADIUS.get());
        return enchantmentList;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        int burning = spellStat.getBurning();
        int radiusLvl = (int) spellStat.getRadius();
        // Absorb can only be switched on by the focus, because the spell stat supplies no absorb
        // value.
        boolean absorb = false;
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
            burning += WandUtil.getLevels(ModEnchantments.BURNING.get(), caster);
            radiusLvl += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster);
            absorb = WandUtil.getLevels(ModEnchantments.ABSORB.get(), caster) > 0;
        }

        // The fang art bonus is applied after the focus levels, so the two stack.
        if (FangArtItem.hasFangArt(caster)) {
            potency++;
            radiusLvl++;
        }

        // Potency goes into the constructor, while the other settings are applied through setters
        // before the vortex is spawned.
        FangVortex vortex = new FangVortex(worldIn, caster, potency);
        vortex.setDungeonFangs(rightStaff(staff));
        // 200 ticks plus 20 per duration level: duration 3 gives 260.
        vortex.setLifetime(200 + duration * 20);
        vortex.setStartRadius(BASE_START_RADIUS + radiusLvl * RADIUS_PER_LEVEL);
        vortex.setBurning(burning);
        vortex.setAbsorb(absorb);
        vortex.m_6034_(caster.m_20185_(), caster.m_20186_(), caster.m_20189_());
        // nextFloat is in [0, 1), so the base angle falls anywhere in [0, 360) and the vortex
        // orientation changes from cast to cast.
        vortex.setBaseAngle(worldIn.f_46441_.m_188501_() * 360.0F);
        worldIn.m_7967_(vortex);

        // Sends 20 particles half a block above the caster's feet, spread 2.5 horizontally and 0.4
        // vertically.
        worldIn.m_8767_(ParticleTypes.f_123797_, caster.m_20185_(), caster.m_20186_() + 0.5, caster.m_20189_(),
                20, 2.5, 0.4, 2.5, 0.03);
        playSound(worldIn, caster, ModSounds.MASTER_FANG_SUMMON.get(), 1.0f, 1.0f);
    }
}
