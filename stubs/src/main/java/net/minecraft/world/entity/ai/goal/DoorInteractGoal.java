// Stand-in for Minecraft's DoorInteractGoal (host engine, not available here).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/** A mob deals with a door on its path (there are no doors on the straight paths here, so it never runs). */
public abstract class DoorInteractGoal extends Goal {
    protected Mob f_25189_;

    public DoorInteractGoal(Mob mob) {
        this.f_25189_ = mob;
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
