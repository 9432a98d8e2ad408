/*
 * Spawns one gulf tentacle just ahead of and below the caster, facing where the caster faces. Its
 * base range is set to 0, so any extra tentacle range comes only from RANGE levels on an enchanted
 * focus. Potency, if positive, becomes a permanent buff effect on the tentacle. Soul cost, cast
 * time and cooldown reuse the water whip spell settings.
 */
package com.jaldatix.goetyawaken.common.magic.spells.abyss;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.neutral.GulfTentacle;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.config.SpellConfig;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.EffectsUtil;
import com.Polarice3.Goety.utils.WandUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class NewGulfTentacleSpell extends Spell {
    public NewGulfTentacleSpell() {
    }

    public SpellStat defaultStats() {
        // With range 0 as the base, range gained in SpellResult is purely from enchantments.
        return super.defaultStats().setRange(0);
    }

    public int defaultSoulCost() {
        return SpellConfig.WaterWhipCost.get();
    }

    public int defaultCastDuration() {
        return SpellConfig.WaterWhipDuration.get();
    }

    public int defaultSpellCooldown() {
        return SpellConfig.WaterWhipCoolDown.get();
    }

    @Nullable
    public SoundEvent CastingSound() {
        return SoundEvents.f_11917_;
    }

    public SpellType getSpellType() {
        return SpellType.ABYSS;
    }

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> enchantments = new ArrayList();
        enchantments.add(ModEnchantments.POTENCY.get());
        enchantments.add(ModEnchantments.RANGE.get());
        return enchantments;
    }

    public void SpellResult(ServerLevel serverLevel, LivingEntity entityLiving, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        int range = spellStat.getRange();
        if (WandUtil.enchantedFocus(entityLiving)) {
            potency += WandUtil.getPotencyLevel(entityLiving);
            range += WandUtil.getRangeLevel(entityLiving);
        }

        // Always 0 here. It is passed to setOffset unchanged.
        int offset = 0;
        // Converts the rotation from degrees to radians for the sine and cosine below.
        float yawRadians = entityLiving.f_20883_ * ((float) Math.PI / 180F);
        double sinYaw = (double) Mth.m_14031_(yawRadians);
        double cosYaw = (double) Mth.m_14089_(yawRadians);
        double forwardDistance = 1.0;
        float crouchDrop = entityLiving.m_6047_() ? -0.1875F : 0.0F;
        // Moves forward one block along the facing direction (x by -sin, z by +cos) and down 0.45.
        // Crouching adds 0.1875 more, for a total drop of 0.6375. At yaw 90, sin is 1 and cos is
        // 0, so the tentacle lands one block toward -x.
        Vec3 spawnPos = entityLiving.m_146892_().m_82520_(-sinYaw * forwardDistance, (double) crouchDrop - (double) 0.45F, cosYaw * forwardDistance);
        GulfTentacle tentacle = new GulfTentacle((EntityType) ModEntityType.GULF_TENTACLE.get(), serverLevel);
        tentacle.m_146884_(spawnPos);
        tentacle.setOffset(offset);
        tentacle.m_19915_(entityLiving.m_146908_(), entityLiving.m_146909_());
        tentacle.setTrueOwner(entityLiving);
        // Adds the enchantment range on top of the tentacle's own default range rather than
        // replacing it.
        tentacle.setRange(tentacle.getRange() + range);
        tentacle.setStaff(this.rightStaff(staff));
        // Zero or negative potency gives no buff at all.
        if (potency > 0) {
            // Potency 1 gives amplifier 0, potency 5 gives 4, and anything above 11 is capped at
            // 10.
            int amplifier = Mth.m_14045_(potency - 1, 0, 10);
            MobEffect effect = GoetyEffects.BUFF.get();
            // Uses infinite duration with both boolean flags false.
            tentacle.m_7292_(new MobEffectInstance(effect, EffectsUtil.infiniteEffect(), amplifier, false, false));
        }

        serverLevel.m_7967_(tentacle);
        this.playSound(serverLevel, entityLiving, ModSounds.WHIP_SWING.get());
    }
}
