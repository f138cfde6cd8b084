// Stand-in for Minecraft 1.21.1 (mojang names): access to a level.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;

public interface LevelAccessor {
    RandomSource getRandom();
    Difficulty getDifficulty();
}
