// Stand-in for Minecraft 1.21.1 (mojang names): custom NBT data on a stack.
package net.minecraft.world.item.component;

import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    private final CompoundTag tag;

    private CustomData(CompoundTag tag) { this.tag = tag; }

    /** Edits a copy of the stack's tag and stores it back (removing the component when the tag is empty). */
    public static void update(DataComponentType<CustomData> type, ItemStack stack, Consumer<CompoundTag> updater) {
        CompoundTag tag = stack.getOrDefault(type, EMPTY).copyTag();
        updater.accept(tag);
        if (tag.isEmpty()) stack.remove(type); else stack.set(type, new CustomData(tag));
    }

    public CompoundTag copyTag() { return tag.copy(); }

    @Override
    public boolean equals(Object o) { return o instanceof CustomData c && tag.equals(c.tag); }
    @Override
    public int hashCode() { return tag.hashCode(); }
}
