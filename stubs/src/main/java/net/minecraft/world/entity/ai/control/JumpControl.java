// Stand-in for Minecraft's JumpControl (host engine, not available here).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** Makes the mob jump on the next tick. */
public class JumpControl implements Control {
    private final Mob mob;
    protected boolean jump;

    public JumpControl(Mob mob) {
        this.mob = mob;
    }

    public void jump() {
        this.jump = true;
    }

    public void tick() {
        this.mob.setJumping(this.jump);
        this.jump = false;
    }
}
