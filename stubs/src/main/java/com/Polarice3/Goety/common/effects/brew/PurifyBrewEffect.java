// Stand-in for Goety's PurifyBrewEffect (parent mod, not available here).
package com.Polarice3.Goety.common.effects.brew;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

/** A brew that washes curable effects off: the harmful ones, or with removeDebuff false the helpful ones. */
public class PurifyBrewEffect extends BrewEffect {
    public boolean removeDebuff;

    public PurifyBrewEffect(boolean removeDebuff) {
        this(removeDebuff ? "purify_debuff" : "purify_buff", 0, 0, removeDebuff ? MobEffectCategory.BENEFICIAL : MobEffectCategory.HARMFUL, removeDebuff ? 3692632 : 3623498, removeDebuff);
    }

    public PurifyBrewEffect(String id, int soulCost, int capacityExtra, MobEffectCategory category, int color, boolean removeDebuff) {
        super(id, soulCost, capacityExtra, category, color);
        this.removeDebuff = removeDebuff;
    }

    @Override
    public void applyEntityEffect(LivingEntity living, @Nullable Entity source, @Nullable Entity indirectSource, int level) {
        for (MobEffect effect : ForgeRegistries.MOB_EFFECTS) {
            if (effect.m_19486_() != this.removeDebuff && !effect.getCurativeItems().isEmpty()) {
                living.m_21195_(effect);
            }
        }
    }
}
