// Stand-in for Minecraft's BedPart (host engine, not available here).
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/** The two halves of a bed. */
public enum BedPart implements StringRepresentable {
    HEAD,
    FOOT;

    /** getSerializedName */
    @Override
    public String m_7912_() {
        return this.name().toLowerCase(Locale.ROOT);
    }
}
