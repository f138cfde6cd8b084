// Stand-in for Minecraft 1.21.1 (mojang names): DataComponentType, the key of one item data component.
package net.minecraft.core.component;

public interface DataComponentType<T> {
    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    class Builder<T> {
        public DataComponentType<T> build() {
            return new Simple<>();
        }
    }

    class Simple<T> implements DataComponentType<T> {
    }
}
