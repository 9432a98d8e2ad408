// Stand-in for the parent mod's ModBoat (parent mod, not available here).
package com.Polarice3.Goety.common.entities.vehicle;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;

/** A boat of one of the parent mod's wood types. */
public class ModBoat extends Boat {
    private Type modType;

    public ModBoat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    public ModBoat(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public void setType(Type type) {
        this.modType = type;
    }

    public Type getModType() {
        return this.modType;
    }

    /** The parent mod's boat woods; none of them is named by a file here, so none is listed. */
    public enum Type {
        ;

        /** getSerializedName */
        public String m_7912_() {
            return this.name().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
