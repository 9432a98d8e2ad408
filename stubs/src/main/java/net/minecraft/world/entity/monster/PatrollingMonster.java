// Stand-in for Minecraft's PatrollingMonster (host engine, not available here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A monster that can walk in a patrol, led by a patrol leader. */
public abstract class PatrollingMonster extends Monster {
    private boolean patrolLeader;
    private boolean patrolling;

    protected PatrollingMonster(EntityType<? extends PatrollingMonster> type, Level level) {
        super(type, level);
    }

    /** canBeLeader */
    public boolean m_7490_() {
        return true;
    }

    public boolean isPatrolLeader() {
        return this.patrolLeader;
    }

    public void setPatrolLeader(boolean leader) {
        this.patrolLeader = leader;
        this.patrolling = true;
    }

    public boolean isPatrolling() {
        return this.patrolling;
    }
}
