// Stand-in for Minecraft 1.21.1 (mojang names): one firework explosion.
package net.minecraft.world.item.component;

import it.unimi.dsi.fastutil.ints.IntList;

public record FireworkExplosion(Shape shape, IntList colors, IntList fadeColors, boolean hasTrail, boolean hasTwinkle) {
    public enum Shape { LARGE_BALL }
}
