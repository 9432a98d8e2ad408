// Stand-in for Forge's LoadingModList (host loader, not available here): the mods found before
// any is constructed, as mixin plugins see them.
package net.minecraftforge.fml.loading;

import javax.annotation.Nullable;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public class LoadingModList {
    private static final LoadingModList INSTANCE = new LoadingModList();

    public static LoadingModList get() {
        return INSTANCE;
    }

    /** The file of the mod with this id, or null when no such mod was found. */
    @Nullable
    public ModFileInfo getModFileById(String modId) {
        return ModList.get().isLoaded(modId) ? new ModFileInfo(modId) : null;
    }
}
