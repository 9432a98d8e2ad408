package com.jaldatix.goetyawaken.common.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.level.Level;

/** A wither skull that leaves the blocks it hits whole. */
public class ModWitherSkullNoBlockBreak extends WitherSkull {

    public ModWitherSkullNoBlockBreak(EntityType<? extends ModWitherSkullNoBlockBreak> type, Level level) {
        super(type, level);
    }
}
