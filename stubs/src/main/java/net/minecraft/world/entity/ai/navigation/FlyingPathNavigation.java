// Stand-in for Minecraft's FlyingPathNavigation (host engine, not available here).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Navigation for flying mobs. */
public class FlyingPathNavigation extends PathNavigation {
    private boolean canOpenDoors;
    private boolean canPassDoors = true;

    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    public void setCanOpenDoors(boolean canOpenDoors) {
        // Only stored and never read here; Minecraft hands it to the node evaluator.
        this.canOpenDoors = canOpenDoors;
    }

    /** setCanOpenDoors */
    public void m_26440_(boolean canOpenDoors) {
        this.setCanOpenDoors(canOpenDoors);
    }

    /** setCanPassDoors */
    public void m_26443_(boolean canPassDoors) {
        this.setCanPassDoors(canPassDoors);
    }

    public void setCanPassDoors(boolean canPassDoors) {
        this.canPassDoors = canPassDoors;
    }
}
