// Stand-in for DataFixerUpper: DynamicOps, how values of a format T are made and read.
package com.mojang.serialization;

public interface DynamicOps<T> {
    T empty();

    T createByte(byte value);

    T createInt(int value);

    T createString(String value);

    default T createBoolean(boolean value) {
        return createByte((byte) (value ? 1 : 0));
    }

    DataResult<Number> getNumberValue(T input);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    /** A copy of map with key set to value (map may be empty()). */
    DataResult<T> mergeToMap(T map, T key, T value);

    DataResult<MapLike<T>> getMap(T input);
}
