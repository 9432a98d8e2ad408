// Stand-in for Minecraft's Activity (host engine, not available here).
package net.minecraft.world.entity.schedule;

/** A set of behaviours a brain runs together. */
public class Activity {
    public static final Activity CORE = new Activity("core");
    public static final Activity IDLE = new Activity("idle");
    public static final Activity FIGHT = new Activity("fight");

    private final String name;

    public Activity(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
