// Stand-in for Minecraft 1.21.1 (mojang names): a crossbow; charged while it holds projectiles.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.component.ChargedProjectiles;

public class CrossbowItem extends Item {
    public CrossbowItem(Item.Properties properties) { super(properties); }

    public static boolean isCharged(ItemStack crossbow) {
        return !crossbow.getOrDefault(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY).isEmpty();
    }
}
