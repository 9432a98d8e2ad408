/*
 * Casts a geomancy spell that lobs a volley of scatter bombs in an arc toward a point ten blocks
 * along the caster's line of sight. SpellResult adds focus enchantment levels to the stat levels
 * and turns them into extra damage and radius through config multipliers. It then builds 8 bombs
 * for a rightStaff, or 4 otherwise, and uses the mushroom variant when the staff is of the wild
 * type. Each bomb is aimed through the private shoot helper, which adds random spread and sets its
 * facing, before it is added to the world.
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

    public List<Enchantment> acceptedEnchantments() {
        List<Enchantment> enchantmentList = new ArrayList<>();
        enchantmentList.add(ModEnchantments.POTENCY.get());
        enchantmentList.add(ModEnchantments.RADIUS.get());
        return enchantmentList;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potencyLevel = spellStat.getPotency();
        // The radius stat is truncated to an int so it can be summed with whole enchantment
        // levels.
        int radiusLevel = (int) spellStat.getRadius();
        // Focus enchantment levels are added only when enchantedFocus reports true; otherwise the
        // spell stat values are used alone.
        if (WandUtil.enchantedFocus(caster)) {
            potencyLevel += WandUtil.getLevels(ModEnchantments.POTENCY.get(), caster);
            radiusLevel += WandUtil.getLevels(ModEnchantments.RADIUS.get(), caster);
        }

        // Damage grows linearly with potency before the global multiplier: potency 2 with a config
        // value of 1.5 gives 3.0, which damageMultiply then scales. Radius uses its own per-level
        // config value and gets no multiplier.
        float extraDamage = (float) (potencyLevel * Config.scatterBombPotencyDamage) * WandUtil.damageMultiply();
        float extraRadius = (float) (radiusLevel * Config.scatterBombPotencyRadius);
        int bombCount = rightStaff(staff) ? 8 : 4;
        boolean wild = typeStaff(staff, SpellType.WILD);

        // Position plus the look vector scaled by 10 gives one shared aim point ten blocks ahead,
        // which every bomb in the volley targets.
        Vec3 targetPos = caster.m_20182_().m_82549_(caster.m_20154_().m_82490_(10.0));

        for (int i = 0; i < bombCount; i++) {
            NewScatterBomb bomb;
            if (wild) {
                bomb = new MushroomScatterBomb(caster, worldIn);
            } else {
                bomb = new NewScatterBomb(caster, worldIn);
            }

            bomb.setExtraDamage(extraDamage);
            bomb.setExtraRadius(extraRadius);

            // Only the mushroom variant gets acid pool damage: the config base plus potency times
            // the per-level config value.
            if (bomb instanceof MushroomScatterBomb mushroomBomb) {
                mushroomBomb.setAcidPoolDamage((float) (Config.mushroomScatterBombAcidBaseDamage + potencyLevel * Config.mushroomScatterBombAcidPotencyDamage));
            }

            // dx and dz are measured from the caster, but dy from the bomb's own height, so the
            // vertical aim starts from wherever the bomb constructor placed it.
            double dx = targetPos.f_82479_ - caster.m_20185_();
            double dy = targetPos.f_82480_ - bomb.m_20186_();
            double dz = targetPos.f_82481_ - caster.m_20189_();
            // Adding the horizontal distance to the vertical component lifts the aim into an arc:
            // with the target level with the bomb, y equals the horizontal distance, a 45 degree
            // launch.
            double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
            // Velocity 1 and inaccuracy 30 are passed, and shoot draws fresh random spread for
            // each bomb, so the volley fans out even though all bombs share one aim vector.
            this.shoot(worldIn, bomb, dx, dy + horizontalDistance, dz, 1.0F, 30.0F);

            worldIn.m_7967_(bomb);
        }

        // The growl plays once per cast, after every bomb has been spawned, not once per bomb.
        playSound(worldIn, caster, ModSounds.REDSTONE_MONSTROSITY_GROWL.get(), 0.5f, 0.9f);
        playSound(worldIn, caster, 1.0f, 1.0f);
    }

    /**
     * Normalises the aim and adds random offsets centred on zero. The horizontal spread is
     * 0.0172275 × inaccuracy, about 0.52 for 30, and the vertical spread is fixed. The result is
     * scaled by velocity and set as motion. Yaw comes from atan2(x, z) and pitch from atan2(y,
     * horizontal length), both converted to degrees. The previous-rotation fields are then copied
     * from the current ones so that old and new rotation match on the first tick.
     */
    private void shoot(ServerLevel worldIn, NewScatterBomb entity, double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 vector3d = new Vec3(x, y, z).m_82541_().m_82520_(
                worldIn.m_213780_().m_216328_(0.0, 0.0172275 * (double) inaccuracy),
                worldIn.m_213780_().m_216328_(0.0, 0.0861375),
                worldIn.m_213780_().m_216328_(0.0, 0.0172275 * (double) inaccuracy)
        ).m_82490_(velocity);
        entity.m_20256_(vector3d);
        double horizontalLength = vector3d.m_165924_();
        entity.m_146922_((float) (Mth.m_14136_(vector3d.f_82479_, vector3d.f_82481_) * (double) (180F / (float) Math.PI)));
        entity.m_146926_((float) (Mth.m_14136_(vector3d.f_82480_, horizontalLength) * (double) (180F / (float) Math.PI)));
        entity.f_19859_ = entity.m_146908_();
        entity.f_19860_ = entity.m_146909_();
    }
}
