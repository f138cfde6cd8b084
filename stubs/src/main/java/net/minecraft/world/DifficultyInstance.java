// Stand-in for Minecraft 1.21.1 (mojang names): the difficulty at a place and time.
package net.minecraft.world;

public class DifficultyInstance {
    public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonBrightness) {}
}
