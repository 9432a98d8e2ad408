// Stand-in for Minecraft's Fluid (host engine, not available here).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelReader;

/** A kind of fluid; fluids don't flow here, they are only read from block states. */
public abstract class Fluid {
    private final FluidState source = new FluidState(this, true);

    /** defaultFluidState */
    public final FluidState m_76145_() {
        return source;
    }

    /** getTickDelay */
    public abstract int m_6718_(LevelReader level);

    /** is(TagKey) */
    public boolean m_205067_(TagKey<Fluid> tag) {
        return tag.contains(this);
    }

}
