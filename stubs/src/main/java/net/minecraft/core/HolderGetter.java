// Stand-in for Minecraft's HolderGetter (host engine, not available here).
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** Looks up the values of one registry by key. */
public interface HolderGetter<T> {
    /** the holder of the key, if the registry has it. */
    Optional<Holder<T>> get(ResourceKey<T> key);
}
