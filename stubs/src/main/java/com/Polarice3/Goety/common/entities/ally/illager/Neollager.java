// Stand-in for Goety's Neollager (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.ally.illager.raider.RaiderServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A raider servant that may be a magic user. */
public class Neollager extends AbstractIllagerServant {
    private boolean magic;

    public Neollager(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public boolean isMagic() {
        return this.magic;
    }

    public void setMagic(boolean magic) {
        this.magic = magic;
    }

    private boolean training;

    /** Whether it is busy training (and so not free to listen to anyone). */
    public boolean isTraining() {
        return this.training;
    }

    public void setTraining(boolean training) {
        this.training = training;
    }
}
