// Stand-in for Forge's ModFileInfo (host loader, not available here).
package net.minecraftforge.fml.loading.moddiscovery;

/** The file a mod was found in. */
public class ModFileInfo {
    private final String modId;

    public ModFileInfo(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }
}
