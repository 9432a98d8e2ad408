/*
 * Summons one to four EndermanServant allies around the caster unless the caster is sneaking.
 * Spell stats give potency and duration, and an enchanted focus raises both. Duration scales each
 * summon's limited life, and potency is passed to buffSummon. summonPredicate matches only
 * EndermanServant instances, and summonLimit supplies the configured cap for them.
 */
package com.jaldatix.goetyawaken.common.magic.spells.void_spells;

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
import com.jaldatix.goetyawaken.common.entities.ally.EndermanServant;
import com.jaldatix.goetyawaken.common.items.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class StareSpell extends SummonSpell {
    @Override
    public int defaultSoulCost(){
        return Config.STARE_FOCUS_SOUL_COST.get();
    }

    @Override
    public int defaultCastDuration(){
        return Config.STARE_FOCUS_CAST_DURATION.get();
    }

    @Override
    public @Nullable SoundEvent CastingSound(){
        return ModSounds.VOID_PREPARE_SPELL.get();
    }

    @Override
    public int defaultSpellCooldown(){
        return Config.STARE_FOCUS_COOLDOWN.get();
    }

    @Override
    public int SummonDownDuration(){
        return Config.stareFocusCooldown;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    @Override
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.DURATION.get());
        return list;
    }

    @Override
    public Predicate<LivingEntity> summonPredicate() {
        return (livingEntity)-> livingEntity instanceof EndermanServant;
    }

    @Override
    public int summonLimit(){
        return Config.endermanServantLimit;
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        commonResult(world, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        // With an enchanted focus, duration gains the Duration level plus one; for example, a stat
        // of 1 with level 2 becomes 4, so each summon lives four times
        // MobUtil.getSummonLifespan(world).
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY.get(), caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }
        // A sneaking cast spawns nothing and plays no summon sound, though commonResult has
        // already run.
        if (!isShifting(caster)) {
            int summons = 1;
            if (rightStaff(staff)) {
                // nextInt(3) + 1 adds 1 to 3 extra summons, so a staff that passes rightStaff
                // yields 2 to 4 in total, and any other staff yields exactly 1.
                summons += world.random.nextInt(3) + 1;
            }

            for (int i = 0; i < summons; ++i) {
                EndermanServant summon = new EndermanServant(ModEntityType.ENDERMAN_SERVANT.get(), world);
                if (staff.getItem() == ModItems.POTATO_STAFF.get()) {
                    summon.setPoisonousPotato(true);
                }
                // The spawn spot is searched around the caster's block position, and then
                // moveDownToGround drops the summon onto a surface.
                BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), summon, world);
                summon.setTrueOwner(caster);
                summon.moveTo(blockPos, 0.0F, 0.0F);
                MobUtil.moveDownToGround(summon);
                // The limited life is the world's summon lifespan multiplied by the possibly
                // enchanted duration, so a duration of 0 gives a lifespan of 0.
                summon.setLimitedLife(MobUtil.getSummonLifespan(world) * duration);
                summon.setPersistenceRequired();
                // Owner, position, lifespan and persistence are set before finalizeSpawn and
                // before the entity is added, so it enters the world fully configured.
                summon.finalizeSpawn(world, world.getCurrentDifficultyAt(caster.blockPosition()), MobSpawnType.MOB_SUMMONED, (SpawnGroupData)null, (CompoundTag)null);
                this.buffSummon(caster, summon, potency);
                this.SummonSap(caster, summon);
                this.setTarget(caster, summon);
                world.addFreshEntity(summon);
                this.summonAdvancement(caster, summon);
            }

            // SummonDown and the summon sound run once per cast, after the loop, not once per
            // servant.
            this.SummonDown(caster);
            this.playSound(world, caster, ModSounds.SUMMON_SPELL.get());
        }

    }
}
