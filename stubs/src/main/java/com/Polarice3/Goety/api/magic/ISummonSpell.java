// Stand-in for Goety's ISummonSpell (parent mod, not available here).
package com.Polarice3.Goety.api.magic;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;

public interface ISummonSpell extends ISpell {
    Predicate<LivingEntity> summonPredicate();

    int summonLimit();
}
