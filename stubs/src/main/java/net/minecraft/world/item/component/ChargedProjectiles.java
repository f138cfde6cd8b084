// Stand-in for Minecraft 1.21.1 (mojang names): the projectiles loaded in a crossbow.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.world.item.ItemStack;

/**
 * Equal when the loaded stacks match one by one in order; the hash, unlike Minecraft's, uses only
 * the list size.
 */
public final class ChargedProjectiles {
    public static final ChargedProjectiles EMPTY = new ChargedProjectiles(List.of());
    private final List<ItemStack> items;

    private ChargedProjectiles(List<ItemStack> items) { this.items = items; }

    public static ChargedProjectiles of(ItemStack projectile) { return new ChargedProjectiles(List.of(projectile.copy())); }

    public boolean isEmpty() { return items.isEmpty(); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChargedProjectiles c) || c.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) if (!ItemStack.matches(items.get(i), c.items.get(i))) return false;
        return true;
    }
    @Override
    public int hashCode() { return items.size(); }
}
