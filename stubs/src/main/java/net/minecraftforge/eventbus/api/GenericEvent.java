// Stand-in for Forge's GenericEvent (host loader, not available here).
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

/** An event about an object of one generic type. */
public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent(Class<T> type) {
        this.type = type;
    }

    public Type getGenericType() {
        return type;
    }
}
