// Stand-in for Minecraft 1.21.1 (mojang names): a trident.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Item.Properties properties) { super(properties); }
}
