// Stand-in for Minecraft's Holder (host engine, not available here).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** A registry value, maybe with its key. */
public interface Holder<T> {
    /** value */
    T m_203334_();

    /** get: the value (alias of m_203334_) */
    default T get() {
        return m_203334_();
    }

    /** The key, or null for a direct holder. */
    ResourceKey<T> key();

    /** is(ResourceKey) */
    default boolean m_203565_(ResourceKey<T> key) {
        return key == key();
    }

    /** is(TagKey) */
    default boolean m_203656_(TagKey<T> tag) {
        return tag.contains(m_203334_());
    }

    default boolean is(TagKey<T> tag) {
        return this.m_203656_(tag);
    }

    /** direct */
    static <T> Holder<T> direct(T value) {
        return reference(null, value);
    }

    /** A holder of a value with its registry key. */
    static <T> Holder<T> reference(ResourceKey<T> key, T value) {
        return new Holder<>() {
            @Override
            public T m_203334_() {
                return value;
            }

            @Override
            public ResourceKey<T> key() {
                return key;
            }

            @Override
            public String toString() {
                return "Holder[" + (key == null ? "" : key + "=") + value + "]";
            }
        };
    }
}
