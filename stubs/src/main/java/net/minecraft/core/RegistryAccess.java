// Stand-in for Minecraft's RegistryAccess (host engine, not available here).
package net.minecraft.core;

/** The registries a level or server can look up. */
public interface RegistryAccess {
    /** registryOrThrow: the registry of the key (a data registry no data filled is empty here) */
    default <E> Registry<E> registryOrThrow(net.minecraft.resources.ResourceKey<? extends Registry<? extends E>> key) {
        return net.minecraftforge.registries.ForgeRegistries.byName(key.location());
    }
}
