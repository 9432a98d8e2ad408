// Stand-in for Minecraft's EntityDataSerializer (host engine, not available here).
package net.minecraft.network.syncher;

/** How a kind of synched value is copied (there is no client connection to write it to). */
public interface EntityDataSerializer<T> {
    /** copy */
    T copy(T value);

    /** createAccessor */
    default EntityDataAccessor<T> createAccessor(int id) {
        return new EntityDataAccessor<>(id, this);
    }

    static <T> EntityDataSerializer<T> simple() {
        return value -> value;
    }
}
