/*
 * Takes over SkeletonSpell's result when the staff is the POTATO_STAFF, and summons
 * PoisonousPotatoSkeletonServant entities owned by the caster instead. Any other staff returns
 * before anything changes, so the original spell runs. The spell's potency becomes the servants'
 * arrow power and its duration scales their limited life, both raised by an enchanted focus. Each
 * servant passes through the same SkeletonSpell helpers in a fixed order: positioning, life and
 * power, m_6518_, buffs, targeting, spawning and advancement.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.necromancy.SkeletonSpell;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SoundUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.PoisonousPotatoSkeletonServant;
import com.jaldatix.goetyawaken.common.items.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SkeletonSpell.class)
public class SkeletonSpellMixin {

    @Inject(method = "SpellResult", at = @At("HEAD"), cancellable = true, remap = false)
    private void onSpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staffStack, SpellStat stat, CallbackInfo ci) {
        if (!staffStack.m_150930_(ModItems.POTATO_STAFF.get())) {
            return;
        }

        // Cancelling means the original body never runs for this staff. For that reason
        // commonResult is invoked directly on the next lines.
        ci.cancel();

        SkeletonSpell self = (SkeletonSpell) (Object) this;
        self.commonResult(worldIn, caster);

        int potency = stat.getPotency();
        int duration = stat.getDuration();
        // An enchanted focus adds its potency level to the arrow power. It adds the duration
        // enchantment level plus one to the lifespan multiplier.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            // Example: a stat duration of 1 with a DURATION level of 2 gives 1 + 2 + 1 = 4.
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }

        int summonCount = 2;
        if (self.rightStaff(staffStack)) {
            // The base is 2, and rightStaff adds m_188503_(4) from the level's random source to
            // it.
            summonCount = 2 + caster.m_9236_().f_46441_.m_188503_(4);
        }

        // A shifting caster summons nothing, but commonResult has already run and the original
        // spell stays cancelled.
        if (!self.isShifting(caster)) {
            for (int k = 0; k < summonCount; ++k) {
                PoisonousPotatoSkeletonServant poisonousPotato = new PoisonousPotatoSkeletonServant(
                        (EntityType<? extends PoisonousPotatoSkeletonServant>) ModEntityType.POISONOUS_POTATO_SKELETON_SERVANT.get(), worldIn);
                // The position comes from SummonRadius around the caster, and is replaced by
                // SummonWaterRadius when m_5842_ is true for the caster.
                BlockPos summonPos = BlockFinder.SummonRadius(caster.m_20183_(), poisonousPotato, worldIn);
                if (caster.m_5842_()) {
                    summonPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                }
                poisonousPotato.setTrueOwner(caster);
                poisonousPotato.m_20035_(summonPos, 0.0F, 0.0F);
                // The servant's type is compared with Goety's SUNKEN_SKELETON_SERVANT, and only a
                // servant of that type skips moveDownToGround.
                if (poisonousPotato.m_6095_() != (EntityType<?>) com.Polarice3.Goety.common.entities.ModEntityType.SUNKEN_SKELETON_SERVANT.get()) {
                    MobUtil.moveDownToGround(poisonousPotato);
                }
                poisonousPotato.m_21530_();
                // The lifespan is the summon lifespan times the possibly focus-raised duration.
                // With the example above it is 4 times MobUtil.getSummonLifespan.
                poisonousPotato.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                poisonousPotato.setArrowPower(potency);
                poisonousPotato.m_6518_(worldIn, worldIn.m_6436_(caster.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                // buffSummon gets the same focus-raised potency that became the arrow power.
                self.buffSummon(caster, poisonousPotato, potency);
                self.SummonSap(caster, poisonousPotato);
                self.setTarget(caster, poisonousPotato);
                // uponSummon runs only when m_7967_ returns true, whereas summonAdvancement below
                // runs for every servant regardless.
                if (worldIn.m_7967_(poisonousPotato)) {
                    self.uponSummon(worldIn, caster, staffStack, poisonousPotato);
                }
                self.summonAdvancement(caster, poisonousPotato);
            }

            // SummonDown and the summon sound run once per cast, after all servants are made.
            self.SummonDown(caster);

            SoundUtil.playNecromancerSummon(caster);
        }
    }
}
