/*
 * Summons between one and several tormentor servants around the caster, unless the caster is
 * shifting. Costs, cast time and cooldowns come from the mod's config, and the servant limit comes
 * from the static config field. SpellResult first folds any potency and duration enchantment
 * levels on the focus into the spell stats. It then builds each servant fully (owner, position,
 * lifespan, spawn setup, buffs) before adding it to the level. Summon cooldown and sound apply
 * once per cast, after the loop.
 */
package com.jaldatix.goetyawaken.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.TormentorServant;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class TormentSpell extends SummonSpell {
    public int defaultSoulCost() {
        return Config.TORMENT_FOCUS_SOUL_COST.get();
    }

    @Override
    public int defaultCastDuration() {
        return Config.TORMENT_FOCUS_CAST_DURATION.get();
    }

    @Nullable
    @Override
    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SPELL.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return Config.TORMENT_FOCUS_COOLDOWN.get();
    }

    @Override
    public int SummonDownDuration() {
        // Reads the static config field rather than a config value's get(), unlike the other
        // config-backed getters here.
        return Config.tormentFocusCooldown;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.ILL;
    }

    /**
     * Only these two enchantments feed into SpellResult, through the WandUtil level lookups below.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> enchantments = new ArrayList<>();
        enchantments.add(ModEnchantments.POTENCY.get());
        enchantments.add(ModEnchantments.DURATION.get());
        return enchantments;
    }

    @Override
    public Predicate<LivingEntity> summonPredicate() {
        // Matches by type alone, so any TormentorServant counts, whoever owns it.
        return livingEntity -> livingEntity instanceof TormentorServant;
    }

    public int summonLimit() {
        return Config.tormentorServantLimit;
    }

    @Override
    public void SpellResult(ServerLevel serverLevel, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // Runs even when the caster is shifting, so its effects apply although no servant is
        // summoned.
        commonResult(serverLevel, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY.get(), caster);
            // The extra +1 applies only with an enchanted focus. For example, a duration stat of 1
            // with DURATION level 2 gives 1 + 2 + 1 = 4.
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }
        // A shifting caster gets no summons, no SummonDown and no summon sound.
        if (!isShifting(caster)) {
            int summonCount = 1;
            if (rightStaff(staff)) {
                // With the matching staff, the count is a random draw from the level's random
                // source with bound 3, plus 2, instead of 1.
                summonCount = serverLevel.m_213780_().m_188503_(3) + 2;
            }

            for (int i = 0; i < summonCount; ++i) {
                TormentorServant illagerServant = new TormentorServant((EntityType) ModEntityType.TORMENTOR_SERVANT.get(),
                        serverLevel);
                // The spot is searched around the caster's block position for this servant. It is
                // then dropped to the ground, so it may sit lower than the found position.
                BlockPos available = BlockFinder.SummonRadius(caster.m_20183_(), illagerServant, serverLevel);
                illagerServant.setTrueOwner(caster);
                illagerServant.m_20035_(available, 0.0F, 0.0F);
                MobUtil.moveDownToGround(illagerServant);
                // Lifespan scales linearly with duration. A duration of 4 gives four times the
                // level's base summon lifespan.
                illagerServant.setLimitedLife(MobUtil.getSummonLifespan(serverLevel) * duration);
                illagerServant.m_21530_();
                // Spawn setup uses the MOB_SUMMONED type, with null spawn data and tag.
                illagerServant.m_6518_(serverLevel, serverLevel.m_6436_(caster.m_20183_()), MobSpawnType.MOB_SUMMONED,
                        null, null);
                buffSummon(caster, illagerServant, potency);
                SummonSap(caster, illagerServant);
                this.setTarget(caster, illagerServant);
                // The servant enters the world only after owner, life, buffs and target are set.
                // Particles and advancement follow for each servant.
                serverLevel.m_7967_(illagerServant);
                summonParticles(serverLevel, caster, staff, illagerServant);
                summonAdvancement(caster, illagerServant);
            }

            this.SummonDown(caster);
            this.playSound(serverLevel, caster, ModSounds.SUMMON_SPELL.get());
        }
    }
}
