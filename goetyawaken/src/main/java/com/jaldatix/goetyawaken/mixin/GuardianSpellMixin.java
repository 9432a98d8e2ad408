/*
 * When GuardianSpell is cast from the potato staff, its whole SpellResult is replaced by a version
 * that summons ToxifinServant entities; any other staff runs the original spell. The replacement
 * reuses GuardianSpell's own helpers: commonResult, buffSummon, SummonSap, setTarget, uponSummon,
 * summonAdvancement, SummonDown and playSound. As a result, it follows the stock summon flow
 * except for the entity type and the summon sound.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.abyss.GuardianSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.ToxifinServant;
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

@Mixin(GuardianSpell.class)
public class GuardianSpellMixin {

    /**
     * HEAD with cancellable, so the staff check runs before any original code and can stop all of
     * it.
     */
    @Inject(
            method = "SpellResult",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void onSpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat, CallbackInfo ci) {
        if (!staff.m_150930_(ModItems.POTATO_STAFF.get())) {
            return;
        }

        // From here on the original SpellResult never runs for this staff, so everything it would
        // do must be repeated below.
        ci.cancel();

        GuardianSpell self = (GuardianSpell)(Object)this;
        self.commonResult(worldIn, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        // With an enchanted focus, potency 1 with potency level 2 becomes 3. Duration always gains
        // at least 1, so duration 1 with level 0 becomes 2.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }
        // A shifting caster gets only commonResult, with no summon, SummonDown or sound.
        if (!self.isShifting(caster)){
            int count = 1;
            if (self.rightStaff(staff)){
                // rightStaff doubles the number of servants; otherwise one is summoned per cast.
                count = 2;
            }
            for (int i = 0; i < count; ++i) {
                ToxifinServant toxifinServant = new ToxifinServant(ModEntityType.TOXIFIN_SERVANT.get(), worldIn);
                BlockPos blockPos = BlockFinder.SummonRadius(caster.m_20183_(), toxifinServant, worldIn);
                // When caster.m_5842_() is true, SummonWaterRadius replaces the position
                // SummonRadius just found.
                if (caster.m_5842_()){
                    blockPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                }
                toxifinServant.setTrueOwner(caster);
                toxifinServant.m_20035_(blockPos, 0.0F, 0.0F);
                // Lifetime is the level's base summon lifespan times duration, so a duration of 2
                // doubles it.
                toxifinServant.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                toxifinServant.m_21530_();
                toxifinServant.m_6518_(worldIn, worldIn.m_6436_(caster.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                self.buffSummon(caster, toxifinServant, potency);
                self.SummonSap(caster, toxifinServant);
                self.setTarget(caster, toxifinServant);

                // uponSummon runs only if the level accepted the entity, but summonAdvancement
                // runs for every servant created.
                if (worldIn.m_7967_(toxifinServant)) {
                    self.uponSummon(worldIn, caster, staff, toxifinServant);
                }

                self.summonAdvancement(caster, toxifinServant);
            }
            self.SummonDown(caster);
            self.playSound(worldIn, caster, ModSounds.DROWNED_NECROMANCER_SUMMON.get());
        }
    }
}
