/*
 * Casts a nether spell that launches one large fire projectile from the caster: a GiantHellBlast
 * when CuriosFinder reports the unholy set, otherwise a GiantGhastFireball. Soul cost, cast time
 * and cooldown are read from Config. SpellResult folds spell stats, focus enchantment levels and a
 * staff bonus into a launch speed and an extra-damage value, then spawns the projectile, plays the
 * shoot sound and emits BIG_FIRE particles around it.
 */
package com.jaldatix.goetyawaken.common.magic.spells.nether;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.CuriosFinder;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.common.entities.projectiles.GiantGhastFireball;
import com.jaldatix.goetyawaken.common.entities.projectiles.GiantHellBlast;
import com.jaldatix.goetyawaken.init.ModSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class GreatMeteorFocusSpell extends Spell {
    /**
     * Read from Config on each call rather than stored in a field.
     */
    public int defaultSoulCost() {
        return Config.GREAT_METEOR_FOCUS_SOUL_COST.get();
    }

    @Override
    public int defaultCastDuration() {
        return Config.GREAT_METEOR_FOCUS_CAST_DURATION.get();
    }

    @Override
    public int defaultSpellCooldown() {
        return Config.GREAT_METEOR_FOCUS_COOLDOWN.get();
    }

    @Override
    public SoundEvent CastingSound(LivingEntity caster) {
        return ModSounds.GIANT_GHAST_FIREBALL_SHOOT.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.NETHER;
    }

    /**
     * A fresh list is built on every call, and it holds only potency and velocity.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.VELOCITY.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        float potency = spellStat.getPotency();
        float velocity = spellStat.getVelocity();
        // Enchantment levels are added on top of the spell stats only when the caster's focus is
        // enchanted.
        if (WandUtil.enchantedFocus(caster)) {
            potency += (float)WandUtil.getPotencyLevel(caster);
            velocity += (float)WandUtil.getLevels(ModEnchantments.VELOCITY.get(), caster);
        }

        // The right staff adds a flat 2 potency after any enchantment bonus.
        if (this.rightStaff(staff)) {
            potency += 2.0F;
        }

        // Velocity 0 gives 1.5; velocity 14 gives 1.5 + 0.7 = 2.2.
        double baseSpeed = 1.5 + 0.05 * (double)velocity;
        // Potency 1 plus enchant level 2 plus the staff bonus gives 5, so extraDamage is 5 times
        // the config multiplier.
        float extraDamage = (float)((double)potency * Config.GREAT_METEOR_POTENCY_DAMAGE.get());
        boolean hasUnholySet = CuriosFinder.hasUnholySet(caster);
        // Both branches use the same spawn point, motion and extra damage; only the fireball
        // branch also sets a bolt speed.
        if (hasUnholySet) {
            Vec3 lookVec = caster.m_20252_(1.0F);
            Vec3 motion = lookVec.m_82490_(baseSpeed);
            // The projectile spawns at the caster's x and z, 0.2 below the sum of m_20186_ and
            // m_20192_.
            GiantHellBlast giantHellBlast = new GiantHellBlast(caster.m_20185_(), caster.m_20186_() + (double)caster.m_20192_() - 0.2, caster.m_20189_(), motion.f_82479_, motion.f_82480_, motion.f_82481_, worldIn);
            giantHellBlast.m_5602_(caster);
            giantHellBlast.setExtraDamage(extraDamage);
            worldIn.m_7967_(giantHellBlast);
            this.playSound(worldIn, caster, ModSounds.GIANT_GHAST_FIREBALL_SHOOT.get(), 1.0F, 1.0F);
            ServerParticleUtil.addParticlesAroundSelf(worldIn, (ParticleOptions) ModParticleTypes.BIG_FIRE.get(), giantHellBlast);
        } else {
            Vec3 lookVec = caster.m_20252_(1.0F);
            Vec3 motion = lookVec.m_82490_(baseSpeed);
            GiantGhastFireball giantGhastFireball = new GiantGhastFireball(caster.m_20185_(), caster.m_20186_() + (double)caster.m_20192_() - 0.2, caster.m_20189_(), motion.f_82479_, motion.f_82480_, motion.f_82481_, worldIn);
            giantGhastFireball.m_5602_(caster);
            giantGhastFireball.setExtraDamage(extraDamage);
            // Because baseSpeed is 1.5 + 0.05 × velocity, this holds for any velocity above -6.
            if (baseSpeed > 1.2) {
                float velocityBonus = (float)(baseSpeed - 1.2);
                // The int cast truncates: a bonus of 0.3 (velocity 0) sets 0, and a bonus of 1.0
                // (velocity 14) sets 1.
                giantGhastFireball.setBoltSpeed((int)velocityBonus);
            }

            worldIn.m_7967_(giantGhastFireball);
            this.playSound(worldIn, caster, ModSounds.GIANT_GHAST_FIREBALL_SHOOT.get(), 1.0F, 1.0F);
            ServerParticleUtil.addParticlesAroundSelf(worldIn, (ParticleOptions)ModParticleTypes.BIG_FIRE.get(), giantGhastFireball);
        }
    }
}
