// Stand-in for Minecraft's FluidState (host engine, not available here).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

/** A fluid at a position: its kind and whether it is a source. */
public final class FluidState {
    private final Fluid type;
    private final boolean source;

    FluidState(Fluid type, boolean source) {
        this.type = type;
        this.source = source;
    }

    /** getType */
    public Fluid m_76152_() {
        return type;
    }

    /** isEmpty */
    public boolean m_76178_() {
        return type == Fluids.f_76191_;
    }

    public boolean isEmpty() {
        return this.m_76178_();
    }

    /** isSource */
    public boolean m_76170_() {
        return source && !m_76178_();
    }

    /** getHeight: a full block under the same fluid, else a source's 8/9 (a flow's 7/9). */
    public float m_76155_(net.minecraft.world.level.LevelReader level, net.minecraft.core.BlockPos pos) {
        if (m_76178_()) {
            return 0.0F;
        }
        return level.m_6425_(pos.m_7494_()).m_76152_() == type ? 1.0F : (source ? 8.0F : 7.0F) / 9.0F;
    }

    /** is(TagKey) */
    public boolean m_205070_(TagKey<Fluid> tag) {
        return type.m_205067_(tag);
    }

    @Override
    public String toString() {
        return "FluidState{" + type.getClass().getSimpleName() + (source ? ", source" : "") + "}";
    }
}
