// Stand-in for Minecraft's Team (host engine, not available here).
package net.minecraft.world.scores;

/** A scoreboard team. */
public abstract class Team {
    public abstract String getName();

    /** isAlliedTo: the same team. */
    public boolean isAlliedTo(Team other) {
        return other == this;
    }
}
