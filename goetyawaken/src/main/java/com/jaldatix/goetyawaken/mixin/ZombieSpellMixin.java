/*
 * Takes over ZombieSpell's result when the staff is the potato staff and summons
 * PoisonousPotatoZombieServant entities in place of the original summons. Other staffs return
 * immediately and the original method runs. On the potato path the original is cancelled,
 * commonResult runs, and potency and duration are raised when a focus is enchanted. Unless the
 * caster is shifting, two servants are spawned, or two to five with the right staff. Each servant
 * is placed, owned, given a lifespan, finalized, buffed and added to the world. SummonDown and the
 * summon sound follow once after the loop.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.necromancy.ZombieSpell;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.SoundUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.PoisonousPotatoZombieServant;
import com.jaldatix.goetyawaken.common.items.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ZombieSpell.class)
public class ZombieSpellMixin {

    @Inject(method = "SpellResult", at = @At("HEAD"), cancellable = true, remap = false)
    private void onSpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStats, CallbackInfo ci) {
        // Only the potato staff takes this path. Any other item leaves ZombieSpell's own result
        // untouched.
        if (!staff.m_150930_(ModItems.POTATO_STAFF.get())) {
            return;
        }

        // Cancelling here means the original SpellResult body never runs for the potato staff, so
        // only the summons below happen.
        ci.cancel();

        ZombieSpell spell = (ZombieSpell) (Object) this;

        // Runs before the shift check, so it happens even when nothing is summoned.
        spell.commonResult(worldIn, caster);

        int potency = spellStats.getPotency();
        int duration = spellStats.getDuration();

        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            // A focus adds potency levels, and adds duration levels plus one. For example,
            // duration 1 with 2 levels gives 4.
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }

        // Two summons is the baseline when rightStaff is false.
        int summon = 2;
        if (spell.rightStaff(staff)) {
            // nextInt(4) returns 0 to 3, so the count is 2 to 5. A roll of 3 gives 5.
            summon = 2 + caster.m_9236_().f_46441_.m_188503_(4);
        }

        // A shifting caster gets no servants, no SummonDown and no sound, though commonResult has
        // already run.
        if (!spell.isShifting(caster)) {
            for (int count = 0; count < summon; ++count) {
                PoisonousPotatoZombieServant servant = new PoisonousPotatoZombieServant(ModEntityType.POISONOUS_POTATO_ZOMBIE_SERVANT.get(), worldIn);
                // SummonRadius is computed every time, but an underwater caster overrides it with
                // SummonWaterRadius.
                BlockPos blockPos = BlockFinder.SummonRadius(caster.m_20183_(), servant, worldIn);
                if (caster.m_5842_()) {
                    blockPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                }

                // The owner is set before position and spawn finalization, so later steps see the
                // caster as the owner.
                servant.setTrueOwner(caster);
                servant.m_20035_(blockPos, 0.0F, 0.0F);
                if (servant.m_6095_() != com.Polarice3.Goety.common.entities.ModEntityType.DROWNED_SERVANT.get()) {
                   MobUtil.moveDownToGround(servant);
                }
                // The lifespan scales with duration. A duration of 0 gives 0.
                servant.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                servant.m_21530_();
                servant.m_6518_(worldIn, worldIn.m_6436_(caster.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                // Buffing uses the potency that already includes any focus bonus.
                spell.buffSummon(caster, servant, potency);
                spell.SummonSap(caster, servant);
                spell.setTarget(caster, servant);
                // uponSummon runs only if the servant was actually added to the world.
                if (worldIn.m_7967_(servant)) {
                    spell.uponSummon(worldIn, caster, staff, servant);
                }

                // Runs for every loop pass, whether or not adding the servant succeeded.
                spell.summonAdvancement(caster, servant);
            }

            // Called once after the whole batch, not once per servant.
            spell.SummonDown(caster);
            SoundUtil.playNecromancerSummon(caster);
        }
    }
}
