// Stand-in for Minecraft's ContainerData (host engine, not available here).
package net.minecraft.world.inventory;

/** A few ints a menu shows (progress bars...). */
public interface ContainerData {
    /** get */
    int m_6413_(int index);

    /** set */
    void m_8050_(int index, int value);

    /** getCount */
    int m_6499_();
}
