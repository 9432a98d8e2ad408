package com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer;

import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetyawaken.common.entities.neutral.AbstractParchedNecromancer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The parched necromancer as a servant: it fights for its owner the way the mini-boss fights. */
public class ParchedNecromancerServant extends AbstractParchedNecromancer {
    public ParchedNecromancerServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
