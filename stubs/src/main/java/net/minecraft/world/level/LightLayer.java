// Stand-in for Minecraft's LightLayer (host engine, not available here).
package net.minecraft.world.level;

/** Sky light or block light. */
public enum LightLayer {
    SKY(15), BLOCK(0);

    /** surrounding: the level an unlit, open place has */
    public final int f_45867_;

    LightLayer(int surrounding) {
        this.f_45867_ = surrounding;
    }
}
