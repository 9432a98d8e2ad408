// Stand-in for Minecraft's DoubleBlockHalf (host engine, not available here).
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/** The lower or upper block of a two-block-tall block. */
public enum DoubleBlockHalf implements StringRepresentable {
    UPPER, LOWER;

    /** getSerializedName */
    @Override
    public String m_7912_() {
        return this.name().toLowerCase(Locale.ROOT);
    }
}
