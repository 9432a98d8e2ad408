// Stand-in for Minecraft's WalkAnimationState (host engine, not available here).
package net.minecraft.world.entity;

/** How fast and how far a living entity's legs have swung. */
public class WalkAnimationState {
    private float speed;
    private float position;

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** update: eases the speed toward the target and moves the position on. */
    public void update(float target, float factor) {
        this.speed += (target - this.speed) * factor;
        this.position += this.speed;
    }

    /** speed */
    public float m_267731_() {
        return speed;
    }

    /** isMoving */
    public boolean m_267780_() {
        return speed > 1.0E-5F;
    }

    public float position() {
        return position;
    }

    public float m_267711_(float partialTick) {
        return speed;
    }

    public float m_267590_(float partialTick) {
        return position - speed * (1.0F - partialTick);
    }
}
