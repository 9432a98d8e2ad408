// Stand-in for Minecraft's LazyLoadedValue (host engine, not available here).
package net.minecraft.util;

import java.util.function.Supplier;

/** A value made by its supplier on the first get and kept after. */
@Deprecated
public class LazyLoadedValue<T> {
    private Supplier<T> factory;
    private T value;

    public LazyLoadedValue(Supplier<T> factory) {
        this.factory = factory;
    }

    /** get */
    public T m_13971_() {
        Supplier<T> supplier = this.factory;
        if (supplier != null) {
            this.value = supplier.get();
            this.factory = null;
        }
        return this.value;
    }
}
