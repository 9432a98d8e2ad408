// Stand-in for Forge's IConfigSpec (host loader, not available here).
package net.minecraftforge.fml.config;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Puts every value back to its default, as reading a new config file does. */
    void resetToDefaults();
}
