/*
 * The royal guard's shield. It is an ordinary shield in behaviour, so blocking (SHIELD_BLOCK) and the
 * use duration come from ShieldItem; its durability, 672, is set by ModItems, and its registry entry,
 * model and texture set it apart.
 */
package com.galrebex.armored_illagers.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShieldItem;

public class RoyalGuardShieldItem extends ShieldItem {
    public RoyalGuardShieldItem(Item.Properties properties) {
        super(properties);
    }
}
