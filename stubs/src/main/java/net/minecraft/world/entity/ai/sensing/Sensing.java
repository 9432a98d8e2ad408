// Stand-in for Minecraft's Sensing (host engine, not available here).
package net.minecraft.world.entity.ai.sensing;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** A mob's line-of-sight checks, remembered until the next tick. */
public class Sensing {
    private final Mob mob;
    private final Set<Integer> seen = new HashSet<>();
    private final Set<Integer> unseen = new HashSet<>();

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    /** tick */
    public void tick() {
        seen.clear();
        unseen.clear();
    }

    /** hasLineOfSight */
    public boolean m_148306_(Entity entity) {
        int id = entity.m_19879_();
        if (seen.contains(id)) {
            return true;
        }
        if (unseen.contains(id)) {
            return false;
        }
        boolean sees = mob.m_142582_(entity);
        (sees ? seen : unseen).add(id);
        return sees;
    }
}
