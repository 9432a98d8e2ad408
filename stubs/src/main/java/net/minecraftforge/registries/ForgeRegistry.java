// Stand-in for Forge's ForgeRegistry (host loader, not available here).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** One registry: values by id, in registration order (the order gives the numeric ids). */
public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final List<V> byNumber = new ArrayList<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public ResourceKey<? extends Registry<V>> m_123023_() {
        return key;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return key.m_135782_();
    }

    @Override
    public synchronized void register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + getRegistryName());
        }
        byId.put(id, value);
        byValue.put(value, id);
        byNumber.add(value);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    @Override
    public boolean m_7804_(ResourceLocation id) {
        return containsKey(id);
    }

    @Override
    public V getValue(ResourceLocation id) {
        // An unknown id gives null here even in the block and item registries, where Forge returns
        // the registry's default value instead.
        return byId.get(id);
    }

    @Override
    public V m_7745_(ResourceLocation id) {
        return getValue(id);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public ResourceLocation m_7981_(V value) {
        return getKey(value);
    }

    @Override
    public V m_7942_(int id) {
        return id >= 0 && id < byNumber.size() ? byNumber.get(id) : null;
    }

    @Override
    public int m_7447_(V value) {
        for (int i = 0; i < byNumber.size(); i++) {
            if (byNumber.get(i) == value) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        // Hands out the map's own key view, so removing through it changes the registry, while
        // Forge returns an unmodifiable set.
        return byId.keySet();
    }

    @Override
    public Collection<V> getValues() {
        return byId.values();
    }

    @Override
    public Iterator<V> iterator() {
        return byId.values().iterator();
    }
}
