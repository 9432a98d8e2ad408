/*
 * Summons one to four FangSerpent entities around the caster, all aimed at the same living target
 * or, when none is found, at a fallback position. SpellResult first adds focus enchantment levels
 * to the base stats. It then counts bonus sources to decide how many serpents to spawn, and
 * configures each serpent before spawning it on a ring with a staggered start delay. Soul cost,
 * cast time and cooldown are read from Config, and the stat range doubles as the serpents'
 * retarget radius.
 */
package com.jaldatix.goetyawaken.common.magic.spells.ill;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.util.FangSerpent;
import com.jaldatix.goetyawaken.common.items.curios.FangArtItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class SerpentineFangFocusSpell extends Spell {

    /**
     * Default radius placed into the base stats; RANGE enchantment levels are added on top of it
     * in SpellResult.
     */
    private static final int RETARGET_RANGE = 32;

    public int defaultSoulCost() {
        return Config.SERPENTINE_FANG_FOCUS_SOUL_COST.get();
    }

    @Override
    public int defaultCastDuration() {
        return Config.SERPENTINE_FANG_FOCUS_CAST_DURATION.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return Config.SERPENTINE_FANG_FOCUS_COOLDOWN.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.ILL;
    }

    public SoundEvent CastingSound() {
        return ModSounds.MASTER_FANG_SUMMON.get();
    }

    @Override
    public SpellStat defaultStats() {
        return super.defaultStats().setRange(RETARGET_RANGE);
    }

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> enchantments = new ArrayList<>();
        enchantments.add(ModEnchantments.POTENCY.get());
        enchantments.add(ModEnchantments.BURNING.get());
        enchantments.add(ModEnchantments.ABSORB.get());
        enchantments.add(ModEnchantments.DURATION.get());
        enchantments.add(ModEnchantments.RANGE.get());
        return enchantments;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staffStack, SpellStat stat) {
        int potency = stat.getPotency();
        int duration = stat.getDuration();
        int burning = stat.getBurning();
        // The same radius is used both for the initial target search and as each serpent's later
        // retarget range.
        int retargetRange = stat.getRange();
        boolean hasAbsorb = false;

        // Enchantment levels are applied only when the caster's focus is enchanted; otherwise
        // ABSORB stays off and the other values keep their stat defaults.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
            burning += WandUtil.getLevels(ModEnchantments.BURNING.get(), caster);
            retargetRange += WandUtil.getRangeLevel(caster);
            hasAbsorb = WandUtil.getLevels(ModEnchantments.ABSORB.get(), caster) > 0;
        }

        // The count starts at one and gains one for each bonus source: the mob effect checked
        // below, a grand robe or turban curio, and a fang art item. For example, the effect plus a
        // robe gives 3, and all three sources give 4, which only the fang art cap allows.
        int serpentCount = 1;
        boolean hasFangArt = FangArtItem.hasFangArt(caster);
        if (caster.m_21023_(MobEffects.f_19594_)) {
            serpentCount++;
        }
        if (hasGrandRobeOrTurban(caster)) {
            serpentCount++;
        }
        if (hasFangArt) {
            serpentCount++;
        }
        int maxSerpents = hasFangArt ? 4 : 3;
        serpentCount = Math.min(maxSerpents, serpentCount);

        // At duration level 2 the lifetime is 160 + 80 = 240 and the trap slow is 30 + 20 = 50, in
        // whatever units FangSerpent uses.
        int baseLifetime = 160 + duration * 40;
        int trapSlowDur = 30 + duration * 10;
        boolean dungeon = rightStaff(staffStack);

        // The target and fallback are chosen once per cast, so every serpent starts on the same
        // target or the same position.
        LivingEntity target = FangSerpent.selectTarget(caster, retargetRange);
        Vec3 fallbackPos = target != null ? target.m_20182_() : FangSerpent.selectPosition(caster, retargetRange);

        // Serpents are spread evenly around the caster, starting from a random angle
        float baseAngle = (float) (worldIn.f_46441_.m_188500_() * Math.PI * 2);
        for (int j = 0; j < serpentCount; j++) {
            // With 3 serpents the step is 2π/3, which places them 120 degrees apart.
            double angle = baseAngle + j * (2 * Math.PI / serpentCount);

            // Potency is passed for both constructor values.
            FangSerpent serpent = new FangSerpent(worldIn, caster, potency, potency);
            serpent.setDungeonFangs(dungeon);
            serpent.setLifetime(baseLifetime);
            serpent.setBurning(burning);
            serpent.setAbsorb(hasAbsorb);
            serpent.setTrapSlowDuration(trapSlowDur);
            serpent.setRetargetRange(retargetRange);

            if (target != null) {
                serpent.setTrackedTarget(target);
            } else {
                serpent.setTrackedPosition(fallbackPos);
            }

            // Each serpent sits 1.6 away horizontally at the caster's height, and its yaw is taken
            // from the same ring angle.
            double offsetX = Math.cos(angle) * 1.6;
            double offsetZ = Math.sin(angle) * 1.6;
            serpent.m_6034_(caster.m_20185_() + offsetX, caster.m_20186_(), caster.m_20189_() + offsetZ);
            float yaw = (float) Math.toDegrees(angle);
            serpent.m_146922_(yaw);
            serpent.f_19859_ = yaw;
            // Starts are staggered by 8 per index, so four serpents get delays of 0, 8, 16 and 24.
            serpent.setDelayTicks(j * 8);

            worldIn.m_7967_(serpent);
        }

        // One particle burst and one summon sound play per cast, after every serpent has been
        // spawned.
        worldIn.m_8767_(ParticleTypes.f_123797_,
                caster.m_20185_(), caster.m_20186_() + 0.8, caster.m_20189_(),
                12, 0.8, 0.2, 0.8, 0.02);
        playSound(worldIn, caster, ModSounds.MASTER_FANG_SUMMON.get(), 1.0f, 1.0f);
    }

    /**
     * Returns true if either curio is equipped, so wearing both still adds only one serpent.
     */
    private static boolean hasGrandRobeOrTurban(LivingEntity caster) {
        return CuriosFinder.hasCurio(caster, ModItems.GRAND_ROBE.get()) || CuriosFinder.hasCurio(caster, ModItems.GRAND_TURBAN.get());
    }
}
