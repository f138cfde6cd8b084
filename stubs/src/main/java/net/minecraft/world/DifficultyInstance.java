// Stand-in for Minecraft 1.21.1 (mojang names): the difficulty at a place and time.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final long dayTime, inhabitedTime;
    private final float moonBrightness;

    public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonBrightness) {
        this.base = base; this.dayTime = dayTime; this.inhabitedTime = inhabitedTime; this.moonBrightness = moonBrightness;
    }

    public Difficulty getDifficulty() { return base; }
}
