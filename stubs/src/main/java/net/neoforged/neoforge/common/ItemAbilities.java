// Stand-in for NeoForge 21.1: the item abilities the game checks.
package net.neoforged.neoforge.common;

public class ItemAbilities {
    public static final ItemAbility SHIELD_BLOCK = ItemAbility.get("shield_block");
}
