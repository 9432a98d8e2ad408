/*
 * Replaces SoulBoltSpell's SpellResult when the cast comes from the potato staff: the original
 * body is cancelled at its head and rebuilt here, and every other staff runs the original
 * unchanged. It first sums potency and velocity, then picks one projectile by staff type in a
 * fixed priority. WILD gives a poison bolt flagged for poison potato mode, NETHER with the nether
 * set gives a wither bolt, the nameless staff gives a necro bolt, and anything else keeps the soul
 * bolt. Whichever bolt is chosen then gets the same damage, speed and caster handling before it is
 * spawned.
 */
package com.jaldatix.goetyawaken.mixin;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.projectiles.NecroBolt;
import com.Polarice3.Goety.common.entities.projectiles.PoisonBolt;
import com.Polarice3.Goety.common.entities.projectiles.SoulBolt;
import com.Polarice3.Goety.common.entities.projectiles.SpellHurtingProjectile;
import com.Polarice3.Goety.common.entities.projectiles.WitherBolt;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.SoulBoltSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.SoundUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.api.PoisonBoltAccessor;
import com.jaldatix.goetyawaken.common.items.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for SoulBoltSpell to add poison potato effect when using POTATO_STAFF with WILD type
 */
@Mixin(value = SoulBoltSpell.class, remap = false)
public class SoulBoltSpellMixin {

    /**
     * Injected at HEAD and cancellable, but cancel is only called inside the potato staff branch,
     * so for other staves the callback returns and the original SpellResult runs as usual.
     */
    @Inject(method = "SpellResult", at = @At("HEAD"), cancellable = true, remap = false)
    private void onSpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat, CallbackInfo ci) {
        // Only handle casts with POTATO_STAFF
        if (staff.m_150930_(ModItems.POTATO_STAFF.get())) {
            // Cancel the original method
            ci.cancel();

            // Re-implement the spell logic with our modifications
            SoulBoltSpell spell = (SoulBoltSpell) (Object) this;

            // Both values start from the spell's stats and are raised only by an enchanted focus;
            // for example, potency 1 plus a focus potency level of 2 gives extra damage 3.
            int potency = spellStat.getPotency();
            float velocity = spellStat.getVelocity();

            if (WandUtil.enchantedFocus(caster)) {
                potency += WandUtil.getPotencyLevel(caster);
                velocity += (float) WandUtil.getLevels(ModEnchantments.VELOCITY.get(), caster);
            }

            // Every bolt built below uses this vector as its motion and spawns half a vector step
            // ahead on x and z and 0.2 below the height from m_20188_, so all branches launch from
            // the same point.
            Vec3 vector3d = caster.m_20252_(1.0F);
            // The soul bolt is the default; the branches below overwrite it, and their order sets
            // priority, so a WILD staff never reaches the NETHER or nameless checks.
            SpellHurtingProjectile boltEntity = new SoulBolt(caster.m_20185_() + vector3d.f_82479_ / 2.0D, caster.m_20188_() - 0.2, caster.m_20189_() + vector3d.f_82481_ / 2.0D, vector3d.f_82479_, vector3d.f_82480_, vector3d.f_82481_, worldIn);

            if (spell.typeStaff(staff, SpellType.WILD)) {
                // Use POISON BOLT instead
                boltEntity = new PoisonBolt(caster.m_20185_() + vector3d.f_82479_ / 2.0D, caster.m_20188_() - 0.2, caster.m_20189_() + vector3d.f_82481_ / 2.0D, vector3d.f_82479_, vector3d.f_82480_, vector3d.f_82481_, worldIn);

                // Mark this bolt as a Poison Potato bolt
                ((PoisonBoltAccessor) boltEntity).goetyawaken$setPoisonPotatoMode(true);

                // The poison bolt reuses the soul bolt sound rather than a sound of its own.
                SoundUtil.playSoulBolt(caster);
            } else if (spell.typeStaff(staff, SpellType.NETHER) && CuriosFinder.hasNetherSet(caster)) {
                // The wither bolt needs both the NETHER staff type and the nether set; a NETHER
                // staff without the set falls through to the later branches.
                boltEntity = new WitherBolt(caster.m_20185_() + vector3d.f_82479_ / 2.0D, caster.m_20188_() - 0.2, caster.m_20189_() + vector3d.f_82481_ / 2.0D, vector3d.f_82479_, vector3d.f_82480_, vector3d.f_82481_, worldIn);
                spell.playSound(worldIn, caster, SoundEvents.f_12558_, 0.5F, 0.25F);
                spell.playSound(worldIn, caster, ModSounds.HELL_BOLT_SHOOT.get());
            } else if (staff.m_150930_(com.Polarice3.Goety.common.items.ModItems.NAMELESS_STAFF.get())) {
                boltEntity = new NecroBolt(caster.m_20185_() + vector3d.f_82479_ / 2.0D, caster.m_20188_() - 0.2, caster.m_20189_() + vector3d.f_82481_ / 2.0D, vector3d.f_82479_, vector3d.f_82480_, vector3d.f_82481_, worldIn);
                SoundUtil.playNecroBolt(caster);
            } else {
                SoundUtil.playSoulBolt(caster);
            }

            // The necro flag is only written when the chosen bolt is a SoulBolt or a subtype of
            // it, and it follows whether the staff is NECROMANCY type.
            if (boltEntity instanceof SoulBolt) {
                ((SoulBolt) boltEntity).setNecro(spell.typeStaff(staff, SpellType.NECROMANCY));
            }
            boltEntity.setExtraDamage(potency);
            // Velocity is summed as a float but truncated here, so 2.7 becomes speed 2.
            boltEntity.setBoltSpeed((int) velocity);
            boltEntity.m_5602_(caster);
            worldIn.m_7967_(boltEntity);
        }
    }
}
