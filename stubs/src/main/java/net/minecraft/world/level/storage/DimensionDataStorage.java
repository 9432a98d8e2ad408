// Stand-in for Minecraft's DimensionDataStorage (host engine, not available here): the saved data
// of one dimension, kept by name in memory.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) this.cache.computeIfAbsent(name, n -> create.get());
    }

    public void set(String name, SavedData data) {
        this.cache.put(name, data);
    }
}
