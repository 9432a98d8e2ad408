// Stand-in for Forge's CapabilityManager (host loader, not available here).
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

/** Hands out one Capability per type name. */
public final class CapabilityManager {
    private static final Map<String, Capability<?>> PROVIDERS = new HashMap<>();

    private CapabilityManager() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Capability<T> get(CapabilityToken<T> type) {
        return (Capability<T>) PROVIDERS.computeIfAbsent(type.getType(), Capability::new);
    }
}
