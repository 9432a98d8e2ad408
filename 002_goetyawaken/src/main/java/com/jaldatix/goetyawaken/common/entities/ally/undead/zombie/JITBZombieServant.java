package com.jaldatix.goetyawaken.common.entities.ally.undead.zombie;

import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The jack-in-the-box zombie as a servant: a zombie servant whose theme plays on the client while
 * it is alive and aggressive; never a morph target of the imitator servant.
 */
public class JITBZombieServant extends ZombieServant {
    public JITBZombieServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
