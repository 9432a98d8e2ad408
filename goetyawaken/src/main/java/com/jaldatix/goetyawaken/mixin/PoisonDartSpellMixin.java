/*
 * Replaces the poison dart spell's result whenever the staff is the potato staff, firing a poison
 * quill in potato mode, and any other staff leaves the spell unchanged. The replacement handles
 * the stats inline: it starts from the spell stats, adds the focus enchantment levels, then sets
 * up, spawns and sounds the quill.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.projectiles.PoisonQuill;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.wild.PoisonDartSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.api.PoisonQuillAccessor;
import com.jaldatix.goetyawaken.common.items.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PoisonDartSpell.class, remap = false)
public class PoisonDartSpellMixin {

    @Inject(method = "SpellResult", at = @At("HEAD"), cancellable = true, remap = false)
    private void onSpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat, CallbackInfo ci) {
        if (!staff.m_150930_(ModItems.POTATO_STAFF.get())) {
            return;
        }
        // Cancelling at HEAD skips the original body entirely, so everything the spell does for
        // this staff has to happen below.
        ci.cancel();

        PoisonDartSpell spell = (PoisonDartSpell) (Object) this;
        float velocity = spellStat.getVelocity();
        int potencyLevel = spellStat.getPotency();
        int durationLevel = spellStat.getDuration();

        if (WandUtil.enchantedFocus(caster)) {
            // Each velocity enchantment level adds a third, so three levels raise the velocity by
            // 1.0.
            velocity += (float) WandUtil.getLevels(ModEnchantments.VELOCITY.get(), caster) / 3.0F;
            potencyLevel += WandUtil.getPotencyLevel(caster);
            durationLevel += WandUtil.getLevels(ModEnchantments.DURATION.get(), caster);
        }

        PoisonQuill dart = new PoisonQuill(worldIn, caster);
        ((PoisonQuillAccessor) dart).goetyawaken$setPoisonPotatoMode(true);
        // setSpear gets the potency plus one, while the extra damage below gets the raw potency,
        // so with a potency of 2 those are 3 and 2.
        dart.setSpear(spell.rightStaff(staff), potencyLevel + 1);
        dart.m_37251_(caster, caster.m_146909_(), caster.m_146908_(), 0.0F, velocity, 1.0F);
        dart.m_5602_(caster);
        dart.setExtraDamage(potencyLevel);
        dart.setDuration(durationLevel);
        if (caster.m_5842_()) {
            dart.setAqua(true);
        }
        worldIn.m_7967_(dart);
        spell.playSound(worldIn, caster, ModSounds.POISON_QUILL_VINE_SHOOT.get(), 1.0F, spell.projPitch(worldIn.m_213780_()));
    }
}
