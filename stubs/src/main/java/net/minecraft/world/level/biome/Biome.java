// Stand-in for Minecraft 1.21.1 (mojang names): Biome (no climate or features; the host makes them with new Biome()).
package net.minecraft.world.level.biome;

public final class Biome {
}
