// Stand-in for Minecraft's Fluids (host engine, not available here).
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.LevelReader;

/** The vanilla fluids. */
public class Fluids {
    /** EMPTY */
    public static final Fluid f_76191_ = new Fluid() {
        @Override
        public int m_6718_(LevelReader level) {
            return 0;
        }
    };
    /** WATER */
    public static final FlowingFluid f_76193_ = new FlowingFluid(5);
    public static final FlowingFluid LAVA = new FlowingFluid(30);

    static {
        FluidTags.f_13131_.bind(f_76193_);
        FluidTags.f_13132_.bind(LAVA);
    }
}
