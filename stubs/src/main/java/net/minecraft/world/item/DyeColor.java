// Stand-in for Minecraft 1.21.1 (mojang names): the sixteen dye colours.
package net.minecraft.world.item;

public enum DyeColor {
    WHITE, GRAY, LIGHT_GRAY, CYAN, BLACK
}
