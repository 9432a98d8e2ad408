/*
 * Replaces the arrow rain spell's result for a player caster who passes the m_6047_ check and
 * carries a gatling charm. For that caster, a volley of RainArrow projectiles is fired along the
 * player's look direction and the original method is then cancelled. Any other caster falls
 * through to the unchanged spell. Stats come from the SpellStat and are raised further by an
 * enchanted focus.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.client.particles.FoggyCloudParticleOption;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.projectiles.RainArrow;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.ArrowRainSpell;
import com.Polarice3.Goety.config.SpellConfig;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.common.items.curios.GatlingCharmItem;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ArrowRainSpell.class)
public class ArrowRainSpellMixin {
    
    @Inject(method = "SpellResult", at = @At("HEAD"), cancellable = true, remap = false)
    private void onSpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack stack, SpellStat spellStat, CallbackInfo ci) {
        if (caster instanceof Player player && player.m_6047_() && GatlingCharmItem.hasGatlingCharmItem(player)) {
            int potency = spellStat.getPotency();
            int burn = spellStat.getBurning();
            int range = spellStat.getRange();
            float velocity = spellStat.getVelocity();
            
            Vec3 look = player.m_20154_();
            Vec3 dirVector = player.m_20182_().m_82520_(0, player.m_20192_(), 0);
            
            // Velocity gains half the focus velocity level, so level 3 adds 1.5; the other stats
            // gain whole levels.
            if (WandUtil.enchantedFocus(caster)) {
                potency += WandUtil.getPotencyLevel(caster);
                burn += WandUtil.getLevels(ModEnchantments.BURNING.get(), caster);
                range += WandUtil.getRangeLevel(caster);
                velocity += (float) WandUtil.getLevels(ModEnchantments.VELOCITY.get(), caster) / 2.0F;
            }
            
            // Fires potency plus one arrows: potency 0 fires one arrow, and potency 2 fires three.
            for(int i = 0; i < potency + 1; ++i) {
                RainArrow arrow = new RainArrow(worldIn, caster);
                // The spawn point is the raised start moved by the look vector's x and z only, so
                // its height never changes.
                Vec3 pos = dirVector.m_82520_(look.f_82479_, 0.0, look.f_82481_);
                worldIn.m_8767_(new FoggyCloudParticleOption(new ColorUtil(4934475), 1.5F, 6), player.m_20185_(), player.m_20186_(), player.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
                arrow.m_146884_(pos);
                // Spread is 1.0 plus a small random part scaled by 0.1, unless a second roll under
                // 0.1F replaces it with a fresh value scaled by 0.5.
                float inaccuracy = 1.0F + worldIn.f_46441_.m_188501_() * 0.1F;
                if (worldIn.f_46441_.m_188501_() < 0.1F) {
                    inaccuracy = worldIn.f_46441_.m_188501_() * 0.5F;
                }
                if (burn > 0) {
                    // Fire time scales by 100 per burn level, so burn 2 gives 200.
                    arrow.m_20254_(100 * burn);
                }
                arrow.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, velocity + 1.5F * worldIn.f_46441_.m_188501_(), inaccuracy);
                arrow.m_36781_(arrow.m_36789_() + SpellConfig.ArrowRainExtraDamage.get());
                // The sound plays only for arrows the level accepted.
                if (worldIn.m_7967_(arrow)) {
                    ((ArrowRainSpell)(Object)this).playSound(worldIn, arrow, SoundEvents.f_11687_, 2.0F, 1.0F / (worldIn.m_213780_().m_188501_() * 0.4F + 1.2F) + 0.5F);
                }
            }
            
            // Cancelling skips the original body, so the volley replaces the normal spell rather
            // than adding to it.
            ci.cancel();
        }
    }
}
