// Stand-in for the parent mod's ModChestBoat (parent mod, not available here).
package com.Polarice3.Goety.common.entities.vehicle;

import net.minecraft.world.level.Level;

/** A chest boat of one of the parent mod's wood types. */
public class ModChestBoat extends ModBoat {
    public ModChestBoat(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }
}
