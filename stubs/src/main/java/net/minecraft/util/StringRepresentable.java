// Stand-in for Minecraft's StringRepresentable (host engine, not available here).
package net.minecraft.util;

/** A value with a fixed lower-case name, as saved in block states and data. */
public interface StringRepresentable {
    /** getSerializedName */
    String m_7912_();
}
