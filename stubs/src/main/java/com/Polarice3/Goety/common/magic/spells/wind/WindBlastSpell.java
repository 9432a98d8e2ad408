// Stand-in for Goety's WindBlastSpell (parent mod, not available here).
package com.Polarice3.Goety.common.magic.spells.wind;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/** A gust from the caster that throws every non-allied living entity in its radius away from it. */
public class WindBlastSpell extends Spell {
    @Override
    public int defaultSoulCost() {
        return 8;
    }

    @Override
    public int defaultCastDuration() {
        return 0;
    }

    @Override
    public int defaultSpellCooldown() {
        return 40;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.WIND;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat stats) {
        double radius = stats.getRadius();
        for (LivingEntity target : worldIn.m_6443_(LivingEntity.class, caster.m_20191_().m_82400_(radius), entity -> entity != caster && !MobUtil.areAllies(caster, entity))) {
            Vec3 away = new Vec3(target.m_20185_() - caster.m_20185_(), 0.0D, target.m_20189_() - caster.m_20189_());
            away = away.m_82556_() < 1.0E-4D ? caster.m_20154_() : away.m_82541_();
            target.m_20256_(target.m_20184_().m_82520_(away.f_82479_ * 1.5D, 0.5D, away.f_82481_ * 1.5D));
            target.f_19864_ = true;
        }
    }
}
