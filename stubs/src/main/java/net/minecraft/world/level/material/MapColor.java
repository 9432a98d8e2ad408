// Stand-in for Minecraft's MapColor (host engine, not available here).
package net.minecraft.world.level.material;

/** The colour a block shows on maps. */
public class MapColor {
    /** NONE */
    public static final MapColor f_283808_ = new MapColor(0, 0);
    /** WOOD */
    public static final MapColor f_283825_ = new MapColor(13, 9402184);
    /** COLOR_BROWN */
    public static final MapColor f_283748_ = new MapColor(26, 6704179);
    /** COLOR_GREEN */
    public static final MapColor f_283889_ = new MapColor(27, 6717235);
    /** FIRE */
    public static final MapColor f_283913_ = new MapColor(4, 16711680);
    /** COLOR_BLACK */
    public static final MapColor f_283927_ = new MapColor(29, 1644825);
    /** COLOR_PURPLE */
    public static final MapColor f_283947_ = new MapColor(24, 8339378);

    public final int f_283805_;
    public final int f_283871_;

    private MapColor(int id, int color) {
        this.f_283805_ = id;
        this.f_283871_ = color;
    }
}
