// Stand-in for DataFixerUpper: MapLike, a map value read through DynamicOps.
package com.mojang.serialization;

import javax.annotation.Nullable;

public interface MapLike<T> {
    @Nullable
    T get(String key);
}
