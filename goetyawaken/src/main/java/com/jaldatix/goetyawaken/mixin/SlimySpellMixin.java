/*
 * Loaded only when the deeperdarker mod is present. It replaces SlimySpell's result with
 * SludgeServant summons when the caster's biome passes the Biomes.f_220594_ check, or when the
 * level is deeperdarker's Otherside. Anywhere else, and for any staff that specialStaffs accepts,
 * the original spell runs. Servants go through the same SlimySpell helpers as the original
 * summons: positioning, lifespan, m_6518_, a fixed size of 2, buffs and targeting.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.wild.SlimySpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.common.ModIntegrationRegistry;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.SludgeServant;
import com.jaldatix.goetyawaken.utils.annotation.RequiresModPresent;
import com.kyanite.deeperdarker.world.otherside.OthersideDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biomes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@RequiresModPresent("deeperdarker")
@Mixin(SlimySpell.class)
public class SlimySpellMixin {

    @Inject(method = "SpellResult", at = @At("HEAD"), cancellable = true, remap = false)
    private void onSpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staffStack, SpellStat stat, CallbackInfo ci) {
        SlimySpell self = (SlimySpell) (Object) this;

        // Special staffs are checked before location, so they always keep the original behaviour.
        if (self.specialStaffs(staffStack)) {
            return;
        }

        boolean isValidDimension = worldIn.m_204166_(caster.m_20183_()).m_203565_(Biomes.f_220594_);

        // Being in the Otherside level overrides a failed biome check.
        if (isOthersideDimension(worldIn)) {
            isValidDimension = true;
        }

        // Outside both places the original result runs untouched.
        if (!isValidDimension) {
            return;
        }

        // The cancel comes only after the location is confirmed. After it, the original body never
        // runs and commonResult is called here instead.
        ci.cancel();

        self.commonResult(worldIn, caster);
        int potency = stat.getPotency();
        int duration = stat.getDuration();
        // An enchanted focus adds its potency level to the potency. It adds the duration
        // enchantment level plus one to the lifespan multiplier.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            // Example: a stat duration of 2 with a DURATION level of 1 gives 2 + 1 + 1 = 4.
            duration += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster) + 1;
        }

        // A shifting caster summons nothing, although commonResult has already run.
        if (!self.isShifting(caster)) {
            int summonCount = 1;
            if (self.rightStaff(staffStack)) {
                // Without the right staff exactly one servant is summoned. With it, the count is 2
                // plus m_188503_(2) from the level's random source.
                summonCount = 2 + worldIn.f_46441_.m_188503_(2);
            }

            for (int k = 0; k < summonCount; ++k) {
                SludgeServant sludge = new SludgeServant(ModIntegrationRegistry.SLUDGE_SERVANT.get(), worldIn);
                BlockPos summonPos = BlockFinder.SummonRadius(caster.m_20183_(), sludge, worldIn);
                sludge.setTrueOwner(caster);
                sludge.m_20035_(summonPos, 0.0F, 0.0F);
                // Unlike the skeleton version, there is no water position branch here, and
                // moveDownToGround runs for every servant.
                MobUtil.moveDownToGround(sludge);
                sludge.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                sludge.m_21530_();
                sludge.m_6518_(worldIn, worldIn.m_6436_(caster.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                // setSize comes after m_6518_, so it is the last size applied before buffs and
                // spawning.
                sludge.setSize(2, true);
                self.buffSummon(caster, sludge, potency);
                self.SummonSap(caster, sludge);
                self.setTarget(caster, sludge);
                // uponSummon runs only when m_7967_ returns true, while summonAdvancement runs for
                // every servant.
                if (worldIn.m_7967_(sludge)) {
                    self.uponSummon(worldIn, caster, staffStack, sludge);
                }
                self.summonAdvancement(caster, sludge);
            }

            self.SummonDown(caster);
            self.playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
        }
    }

    private static boolean isOthersideDimension(ServerLevel level) {
        try {
            // The level key is compared by reference. If OthersideDimension or its field cannot be
            // linked at runtime, the catch returns false and only the biome check counts.
            return level.m_46472_() == OthersideDimension.OTHERSIDE_LEVEL;
        } catch (NoClassDefFoundError | NoSuchFieldError e) {
            return false;
        }
    }
}
