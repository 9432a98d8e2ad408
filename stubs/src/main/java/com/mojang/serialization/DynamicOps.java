// Stand-in for DataFixerUpper's DynamicOps (Mojang library, not served here).
package com.mojang.serialization;

import java.util.List;

/** How a codec builds and reads one serialized form (NBT, JSON...). */
public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    T createString(String value);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    T emptyMap();

    /** Returns the map with key set to value. */
    DataResult<T> mergeToMap(T map, String key, T value);

    DataResult<T> get(T map, String key);

    T createList(List<T> values);

    DataResult<List<T>> getList(T input);
}
