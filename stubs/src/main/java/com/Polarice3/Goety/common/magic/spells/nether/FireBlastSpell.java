// Stand-in for Goety's FireBlastSpell (parent mod, not available here).
package com.Polarice3.Goety.common.magic.spells.nether;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * A blast of fire around the caster: every living thing within the radius that is not its ally
 * takes 4 damage plus the potency and burns for 3 seconds plus the burning level.
 */
public class FireBlastSpell extends Spell {
    @Override
    public int defaultSoulCost() {
        return 16;
    }

    @Override
    public int defaultCastDuration() {
        return 0;
    }

    @Override
    public int defaultSpellCooldown() {
        return 100;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.NETHER;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat stats) {
        for (LivingEntity living : worldIn.m_45976_(LivingEntity.class, caster.m_20191_().m_82400_(stats.getRadius()))) {
            if (living != caster && living.m_6084_() && !MobUtil.areAllies(caster, living)) {
                living.m_6469_(caster.m_269291_().m_269104_(caster, caster), 4.0F + stats.getPotency());
                living.m_20254_(3 + stats.getBurning());
            }
        }
    }
}
