// Stand-in for Goety's RaiderGolemServant (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ally.golem;

import javax.annotation.Nullable;

import com.Polarice3.Goety.api.entities.ICustomAttributes;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A golem servant that takes commands: sent to a place (or at an entity) it walks there itself
 * through commandMode, for at most the command's ticks; it may climb onto a free mount.
 */
public abstract class RaiderGolemServant extends Summoned implements ICustomAttributes {
    /** Ticks a command lasts before it is given up. */
    public static final int COMMAND_TICKS = 200;
    private int commandTick;

    public RaiderGolemServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public int getCommandTick() {
        return this.commandTick;
    }

    public void setCommandTick(int commandTick) {
        this.commandTick = commandTick;
    }

    /** The speed it walks to its command at. */
    public double getCommandSpeed() {
        return 1.0D;
    }

    public void setCommandPos(@Nullable BlockPos pos) {
        this.setCommandPos(pos, true);
    }

    @Override
    public void setCommandPos(BlockPos pos, boolean notice) {
        super.setCommandPos(pos, notice);
        if (pos != null) {
            this.commandTick = COMMAND_TICKS;
        }
    }

    /** Whether it can climb onto the entity: another entity nobody rides yet. */
    public boolean isAbleToRide(Entity entity) {
        return entity != null && entity != this && !entity.m_20160_();
    }

    /** Walks to the commanded place or entity; called each server tick while commanded. */
    public void commandMode() {
    }

    @Override
    public void m_8119_() {
        if (!this.m_9236_().f_46443_ && this.isCommanded()) {
            this.commandMode();
        }
        super.m_8119_();
    }
}
