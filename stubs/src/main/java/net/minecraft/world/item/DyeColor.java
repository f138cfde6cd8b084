// Stand-in for Minecraft 1.21.1 (mojang names): dye colours, only the five that the mod and the ominous banner use.
package net.minecraft.world.item;

public enum DyeColor {
    WHITE, GRAY, LIGHT_GRAY, CYAN, BLACK
}
