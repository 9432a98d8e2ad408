// Stand-in for Goety's ModClimberNavigation (parent mod, not available here).
package com.Polarice3.Goety.common.entities.ai.path;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;

/** Ground navigation for a mob that climbs walls; the climbing is the mob's own, while it is pressed against a wall. */
public class ModClimberNavigation extends GroundPathNavigation {
    public ModClimberNavigation(Mob mob, Level level) {
        super(mob, level);
    }
}
