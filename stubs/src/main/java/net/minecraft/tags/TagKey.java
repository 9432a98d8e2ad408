// Stand-in for Minecraft's TagKey (host engine, not available here).
package net.minecraft.tags;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A named tag of a registry; tags are interned. A tag holds what is bound to it: the server start binds the members its data files list. */
public final class TagKey<T> {
    private static final Map<String, TagKey<?>> VALUES = new ConcurrentHashMap<>();
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private final Set<T> contents = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Set<ResourceLocation> ids = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /** create */
    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) VALUES.computeIfAbsent(registry.location() + "/" + location, k -> new TagKey<>(registry, location));
    }

    /** registry */
    public ResourceKey<? extends Registry<T>> registry() {
        return registry;
    }

    /** location */
    public ResourceLocation location() {
        return location;
    }

    /** Puts a value in the tag (what a data pack's tag file would do). */
    public void bind(T value) {
        contents.add(value);
    }

    /** Names a member by id (what the server start does for each member a tag file lists, held in a registry or not). */
    public void bindId(ResourceLocation id) {
        ids.add(id);
    }

    public boolean containsId(ResourceLocation id) {
        return ids.contains(id);
    }

    public boolean contains(T value) {
        return contents.contains(value);
    }

    @Override
    public String toString() {
        return "TagKey[" + registry.location() + " / " + location + "]";
    }
}
