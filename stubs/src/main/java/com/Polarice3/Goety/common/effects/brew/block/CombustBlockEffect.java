// Stand-in for Goety's CombustBlockEffect (parent mod, not available here).
package com.Polarice3.Goety.common.effects.brew.block;

import javax.annotation.Nullable;

import com.Polarice3.Goety.common.effects.brew.BrewEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** Sets fire to the empty blocks standing on solid ground around where the brew lands. */
public class CombustBlockEffect extends BrewEffect {
    public CombustBlockEffect(int soulCost, int capacityExtra) {
        super("combust", soulCost, capacityExtra, MobEffectCategory.HARMFUL, 0xFF6A00);
    }

    @Override
    public boolean isInstantenous() {
        return false;
    }

    @Override
    public boolean canLinger() {
        return false;
    }

    @Override
    public void applyBlockEffect(Level level, BlockPos pos, @Nullable LivingEntity user, int duration, int amplifier, int areaOfEffect) {
        int range = areaOfEffect + amplifier;
        for (BlockPos at : BlockPos.m_121940_(pos.m_7918_(-range, -range, -range), pos.m_7918_(range, range, range))) {
            if (level.m_8055_(at).m_60795_() && !level.m_8055_(at.m_7495_()).m_60795_()) {
                level.m_46597_(at, Blocks.f_50083_.m_49966_());
            }
        }
    }
}
