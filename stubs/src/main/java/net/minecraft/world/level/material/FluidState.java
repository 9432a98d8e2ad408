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

    /** is(TagKey) */
    public boolean m_205070_(TagKey<Fluid> tag) {
        return type.m_205067_(tag);
    }

    @Override
    public String toString() {
        return "FluidState{" + type.getClass().getSimpleName() + (source ? ", source" : "") + "}";
    }
}
