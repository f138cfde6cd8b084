// Stand-in for Minecraft 1.21.1 (mojang names): the enchantments on a stack with their levels.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import java.util.Set;
import net.minecraft.core.Holder;

/**
 * Maps each enchantment holder to a level, with absent ones reading 0, and has no
 * tooltip-visibility flag like Minecraft's.
 */
public class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntOpenHashMap<>());
    private final Object2IntOpenHashMap<Holder<Enchantment>> enchantments;

    ItemEnchantments(Object2IntOpenHashMap<Holder<Enchantment>> enchantments) { this.enchantments = enchantments; }

    public int getLevel(Holder<Enchantment> enchantment) { return enchantments.getInt(enchantment); }
    public Set<Holder<Enchantment>> keySet() { return java.util.Collections.unmodifiableSet(enchantments.keySet()); }
    public boolean isEmpty() { return enchantments.isEmpty(); }

    @Override
    public boolean equals(Object o) { return o instanceof ItemEnchantments e && enchantments.equals(e.enchantments); }
    @Override
    public int hashCode() { return enchantments.hashCode(); }
    @Override
    public String toString() { return enchantments.toString(); }

    public static class Mutable {
        private final Object2IntOpenHashMap<Holder<Enchantment>> enchantments;

        public Mutable(ItemEnchantments from) { this.enchantments = new Object2IntOpenHashMap<>(from.enchantments); }

        /** Keeps the higher of the present and the given level. */
        public void upgrade(Holder<Enchantment> enchantment, int level) {
            // There is no cap at 255 here, unlike Minecraft, which clamps the given level before
            // keeping the higher one.
            if (level > 0) enchantments.put(enchantment, Math.max(enchantments.getInt(enchantment), level));
        }

        public ItemEnchantments toImmutable() { return new ItemEnchantments(new Object2IntOpenHashMap<>(enchantments)); }
    }
}
