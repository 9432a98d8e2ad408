/*
 * Fires a volley of scatter bomb projectiles for a geomancy focus. SpellResult adds focus
 * enchantment levels to potency and the radius stat, turns them into per-bomb extra damage and
 * extra radius, then builds 8 or 4 bombs, using mushroom variants on a wild-type staff. Each bomb
 * goes through shoot for a randomised launch vector before it is added to the level. Soul cost,
 * cast time and cooldown come from Config.
 */
package com.jaldatix.goetyawaken.common.magic.spells.geo;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.projectiles.MushroomScatterBomb;
import com.jaldatix.goetyawaken.common.entities.projectiles.NewScatterBomb;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class ScatterBombSpell extends Spell {
    public int defaultSoulCost() {
        return Config.SCATTER_BOMB_FOCUS_SOUL_COST.get();
    }

    @Override
    public int defaultCastDuration() {
        return Config.SCATTER_BOMB_FOCUS_CAST_DURATION.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return Config.SCATTER_BOMB_FOCUS_COOLDOWN.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.GEOMANCY;
    }

    public SoundEvent CastingSound() {
        return ModSounds.REDSTONE_MONSTROSITY_BELCH.get();
    }

    /**
     * Only potency and radius are listed, matching the two enchantment levels SpellResult reads.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.RADIUS.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        // The radius stat is truncated to an int and later feeds the bombs' extra radius through
        // inaccuracy; launch speed stays fixed at velocity1.
        int velocity = (int) spellStat.getRadius();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY.get(), caster);
            velocity += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster);
        }
        // Example: potency 2 with a scatterBombPotencyDamage of 1.5 gives 3.0 before
        // WandUtil.damageMultiply scales it, and potency 0 gives no extra damage.
        float power = (float) (potency * Config.scatterBombPotencyDamage) * WandUtil.damageMultiply();
        float inaccuracy = (float) (velocity * Config.scatterBombPotencyRadius);
        float velocity1 = 1.0F;
        // Eight bombs when rightStaff(staff) holds, otherwise four; each pass of the loop below
        // builds and spawns one.
        int byproducts = rightStaff(staff) ? 8 : 4;
        boolean isMushroom = typeStaff(staff, SpellType.WILD);
        
        // The aim point is computed once for the whole volley from the caster with a factor of
        // 10.0, so bombs differ only by the randomness added in shoot.
        Vec3 targetVec = caster.m_20182_().m_82549_(caster.m_20154_().m_82490_(10.0));
        
        for (int i = 0; i < byproducts; i++) {
            NewScatterBomb scatterBomb = isMushroom ? 
                    new MushroomScatterBomb(caster, worldIn) : 
                    new NewScatterBomb(caster, worldIn);
            scatterBomb.setExtraDamage(power);
            scatterBomb.setExtraRadius(inaccuracy);
            if (scatterBomb instanceof MushroomScatterBomb mushroomScatterBomb) {
                // Acid damage uses the enchanted potency: the base plus potency times the
                // per-level value, so potency 0 leaves just the base.
                float baseAcidDamage = (float) (Config.mushroomScatterBombAcidBaseDamage + (potency * Config.mushroomScatterBombAcidPotencyDamage));
                mushroomScatterBomb.setAcidPoolDamage(baseAcidDamage);
            }
            
            double d1 = targetVec.f_82479_ - caster.m_20185_();
            // The vertical difference is measured from the new bomb's own coordinate, while the
            // two horizontal ones use the caster's.
            double d2 = targetVec.f_82480_ - scatterBomb.m_20186_();
            double d3 = targetVec.f_82481_ - caster.m_20189_();
            double d4 = Math.sqrt(d1 * d1 + d3 * d3);
            
            // Adding the horizontal distance d4 to the vertical offset tilts the launch upward
            // into an arc; for example, d1 6 and d3 8 give d4 10, which is added to d2. The
            // literal 30.0F is the spread given to shoot and is separate from the inaccuracy value
            // set as extra radius.
            this.shoot(worldIn, scatterBomb, d1, d2 + d4, d3, velocity1, 30.0F);
            worldIn.m_7967_(scatterBomb);
        }
        
        playSound(worldIn, caster, ModSounds.REDSTONE_MONSTROSITY_GROWL.get(), 0.5F, 0.9F);
        playSound(worldIn, caster, 1.0F, 1.0F);
    }

    private void shoot(ServerLevel worldIn, NewScatterBomb bomb, double xPower, double yPower, double zPower, float velocity, float inaccuracy) {
        // Noise is added after normalising, so it bends the direction rather than the length. At
        // inaccuracy 30 the horizontal spread factor is 0.0172275 × 30 = 0.516825, while the
        // vertical one stays at 0.0861375.
        Vec3 vec3d = (new Vec3(xPower, yPower, zPower)).m_82541_()
                .m_82520_(worldIn.m_213780_().m_216328_(0.0, 0.0172275 * (double) inaccuracy), worldIn.m_213780_().m_216328_(0.0, 0.0861375), worldIn.m_213780_().m_216328_(0.0, 0.0172275 * (double) inaccuracy))
                .m_82490_(velocity);
        bomb.m_20256_(vec3d);

        double d0 = vec3d.m_165924_();
        // 57.2957763671875 converts the radian angle into degrees for the rotation setters.
        bomb.m_146922_((float)(Mth.m_14136_(vec3d.f_82479_, vec3d.f_82481_) * 57.2957763671875D));
        bomb.m_146926_((float)(Mth.m_14136_(vec3d.f_82480_, d0) * 57.2957763671875D));
        // Copies the just-set angles into these fields so they start out equal to the new
        // rotation.
        bomb.f_19859_ = bomb.m_146908_();
        bomb.f_19860_ = bomb.m_146909_();
    }
}
