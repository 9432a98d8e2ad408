/*
 * Launches one giant fire projectile from the caster along its look direction. Potency and
 * velocity come from the SpellStat, plus enchanted-focus levels and a flat +2 potency for the
 * right staff. Velocity sets the launch speed, and potency times a config factor becomes the
 * projectile's extra damage. A caster for whom CuriosFinder.hasUnholySet is true fires a
 * GiantHellBlast; any other caster fires a GiantGhastFireball, which also gets a bolt speed. Both
 * branches then play the shoot sound and spawn BIG_FIRE particles around the projectile.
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
    public SoundEvent CastingSound(LivingEntity livingEntity) {
        return ModSounds.GIANT_GHAST_FIREBALL_SHOOT.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.NETHER;
    }

    /**
     * SpellResult reads back only these two, and only through an enchanted focus.
     */
    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY.get());
        list.add(ModEnchantments.VELOCITY.get());
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        float potency = spellStat.getPotency();
        float velocity = spellStat.getVelocity();

        if (WandUtil.enchantedFocus(caster)) {
            potency += (float) WandUtil.getPotencyLevel(caster);
            velocity += WandUtil.getLevels(ModEnchantments.VELOCITY.get(), caster);
        }

        if (rightStaff(staff)) {
            // The staff bonus is in potency units, so the config damage factor below scales it
            // too.
            potency += 2.0F;
        }

        // Example: velocity 4 gives a speed of 1.5 + 4 × 0.05 = 1.7. With potency 3 and a config
        // factor of 2.0, the damage is 6.0.
        double speed = 1.5 + velocity * 0.05;
        float damage = (float) (potency * Config.GREAT_METEOR_POTENCY_DAMAGE.get());

        if (CuriosFinder.hasUnholySet(caster)) {
            // The look vector scaled to the launch speed gives the motion components. The spawn
            // point is built from m_20185_, m_20186_ + m_20192_ - 0.2 and m_20189_, and the
            // fireball branch uses the same values.
            Vec3 vector3d = caster.m_20252_(1.0F).m_82490_(speed);
            GiantHellBlast hellBlast = new GiantHellBlast(
                    caster.m_20185_(),
                    caster.m_20186_() + caster.m_20192_() - 0.2,
                    caster.m_20189_(),
                    vector3d.f_82479_,
                    vector3d.f_82480_,
                    vector3d.f_82481_,
                    worldIn
            );
            // The caster is linked through m_5602_ and the damage is set before the projectile
            // goes to m_7967_.
            hellBlast.m_5602_(caster);
            hellBlast.setExtraDamage(damage);
            worldIn.m_7967_(hellBlast);
            playSound(worldIn, caster, ModSounds.GIANT_GHAST_FIREBALL_SHOOT.get(), 1.0F, 1.0F);
            ServerParticleUtil.addParticlesAroundSelf(worldIn, (ParticleOptions) ModParticleTypes.BIG_FIRE.get(), hellBlast);
        } else {
            Vec3 vector3d = caster.m_20252_(1.0F).m_82490_(speed);
            GiantGhastFireball fireball = new GiantGhastFireball(
                    caster.m_20185_(),
                    caster.m_20186_() + caster.m_20192_() - 0.2,
                    caster.m_20189_(),
                    vector3d.f_82479_,
                    vector3d.f_82480_,
                    vector3d.f_82481_,
                    worldIn
            );
            fireball.m_5602_(caster);
            fireball.setExtraDamage(damage);
            // Bolt speed is the whole part of speed minus 1.2. Speed 1.5 gives (int) 0.3 = 0, and
            // the value reaches 1 only at speed 2.2, which takes velocity 14. The hell-blast
            // branch sets no bolt speed.
            if (speed > 1.2) {
                fireball.setBoltSpeed((int) (float) (speed - 1.2));
            }
            worldIn.m_7967_(fireball);
            playSound(worldIn, caster, ModSounds.GIANT_GHAST_FIREBALL_SHOOT.get(), 1.0F, 1.0F);
            ServerParticleUtil.addParticlesAroundSelf(worldIn, (ParticleOptions) ModParticleTypes.BIG_FIRE.get(), fireball);
        }
    }
}
