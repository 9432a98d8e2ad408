// Stand-in for Minecraft's ChestType (host engine, not available here).
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/** Whether a chest stands alone or is one half of a double chest. */
public enum ChestType implements StringRepresentable {
    SINGLE, LEFT, RIGHT;

    /** getSerializedName */
    @Override
    public String m_7912_() {
        return this.name().toLowerCase(Locale.ROOT);
    }
}
