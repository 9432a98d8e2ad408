// Stand-in for Minecraft's Abilities (host engine, not available here).
package net.minecraft.world.entity.player;

/** What a player may do (creative building, flying...). */
public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    /** instabuild */
    public boolean f_35937_;
    public boolean mayBuild = true;
}
