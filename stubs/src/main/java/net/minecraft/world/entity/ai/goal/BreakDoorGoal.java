// Stand-in for Minecraft's BreakDoorGoal (host engine, not available here).
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;

import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Mob;

/** A mob hacks through a door on its path, on the difficulties the predicate allows. */
public class BreakDoorGoal extends DoorInteractGoal {
    private final int doorBreakTime;
    private final Predicate<Difficulty> validDifficulties;

    public BreakDoorGoal(Mob mob, int doorBreakTime, Predicate<Difficulty> validDifficulties) {
        super(mob);
        this.doorBreakTime = doorBreakTime;
        this.validDifficulties = validDifficulties;
    }

    @Override
    public boolean m_8036_() {
        return super.m_8036_() && this.validDifficulties.test(this.f_25189_.m_9236_().m_46791_());
    }
}
