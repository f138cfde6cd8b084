// Stand-in for Minecraft 1.21.1 (mojang names): Mth, math helpers.
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI;

    public static int floor(float value) {
        return (int) Math.floor(value);
    }

    public static int ceil(float value) {
        return (int) Math.ceil(value);
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
