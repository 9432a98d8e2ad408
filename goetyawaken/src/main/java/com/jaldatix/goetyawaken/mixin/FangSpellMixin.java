/*
 * Redirects the fang-line call inside FangSpell's SpellResult. A player caster for whom
 * FangArtItem.hasFangArt is true gets FangArtFangs columns instead. Every other caster, non-player
 * mobs included, reaches WandUtil.spawnFangLine with the same arguments. Being a Redirect, the
 * original call runs only through the fallback at the end.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.common.magic.spells.FangSpell;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.common.items.curios.FangArtItem;
import com.jaldatix.goetyawaken.common.magic.FangArtFangs;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * When the caster has FangArt, Fang Spell spawns FangArt columns instead of the
 * regular fang line.
 */
@Mixin(FangSpell.class)
public class FangSpellMixin {

    /**
     * remap = false keeps the method and target names exactly as written, because both belong to
     * the spell library's own classes rather than the game's.
     */
    @Redirect(
            method = "SpellResult",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/Polarice3/Goety/utils/WandUtil;"
                            + "spawnFangLine(Lnet/minecraft/world/entity/LivingEntity;"
                            + "Lnet/minecraft/world/phys/Vec3;IIZI)V"
            ),
            remap = false
    )
    private void goetyawaken$spawnFangArtColumns(
            LivingEntity caster, Vec3 start, int range, int delay,
            boolean above, int burst
    ) {
        if (caster instanceof Player player && FangArtItem.hasFangArt(player)) {
            // The extra leading argument is the spell's stat range plus the caster's range level,
            // both from WandUtil. The redirected call's own range is still passed after it, so
            // FangArtFangs gets both values.
            FangArtFangs.spawnColumns(
                    caster,
                    start,
                    WandUtil.getStats(caster, (FangSpell) (Object) this).getRange()
                            + WandUtil.getRangeLevel(caster),
                    range,
                    delay,
                    above,
                    burst
            );
            // Returning here means no fang line is spawned at all, so the columns replace the line
            // rather than adding to it.
            return;
        }

        WandUtil.spawnFangLine(caster, start, range, delay, above, burst);
    }
}
