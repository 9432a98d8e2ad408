// Stand-in for Forge's ModList (host loader, not available here).
package net.minecraftforge.fml;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The ids of the mods the loader found. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> modIds = new LinkedHashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }

    public Set<String> getModIds() {
        return Collections.unmodifiableSet(modIds);
    }

    void add(String modId) {
        modIds.add(modId);
    }
}
