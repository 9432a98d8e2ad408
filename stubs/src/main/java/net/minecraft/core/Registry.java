// Stand-in for Minecraft's Registry (host engine, not available here).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Ids and numeric ids of the values of one kind. */
public interface Registry<T> extends Iterable<T> {
    /** key: the registry's own key */
    ResourceKey<? extends Registry<T>> m_123023_();

    /** getKey: the id of a value, or null */
    ResourceLocation m_7981_(T value);

    /** get: the value of an id, or null */
    T m_7745_(ResourceLocation id);

    /** byId: the value of a numeric id, or null */
    T m_7942_(int id);

    /** getId: the numeric id of a value, or -1 */
    int m_7447_(T value);

    /** getHolder: the value of the key with its key, if registered */
    default java.util.Optional<Holder<T>> getHolder(net.minecraft.resources.ResourceKey<T> key) {
        T value = m_7745_(key.location());
        return value == null ? java.util.Optional.empty() : java.util.Optional.of(Holder.reference(key, value));
    }

    /** getHolder(ResourceKey): the registered value with its key, if any */
    default java.util.Optional<Holder<T>> m_203636_(net.minecraft.resources.ResourceKey<T> key) {
        return this.getHolder(key);
    }

    /** getOptional: the value of an id, if registered */
    default java.util.Optional<T> m_6612_(ResourceLocation id) {
        return java.util.Optional.ofNullable(m_7745_(id));
    }

    /** containsKey */
    boolean m_7804_(ResourceLocation id);
}
