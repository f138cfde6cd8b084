// Stand-in for Minecraft 1.21.1 (mojang names): a level: side, difficulty, time, random, registries, biomes, entities, sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

/**
 * Keeps difficulty, clock, random, biomes and entities as plain fields; day and game time change
 * only through their setters.
 */
public abstract class Level implements LevelAccessor {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    /** Stand-in: every sound played in this level, in order. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources = new DamageSources();
    private final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();
    private Difficulty difficulty;
    private long gameTime, dayTime;

    protected Level(RegistryAccess registryAccess, Difficulty difficulty, boolean isClientSide) {
        this.registryAccess = registryAccess;
        this.difficulty = difficulty;
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() { return isClientSide; }
    @Override public RandomSource getRandom() { return random; }
    @Override public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public DamageSources damageSources() { return damageSources; }
    public long getGameTime() { return gameTime; }
    public void setGameTime(long time) { this.gameTime = time; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { this.dayTime = time; }

    /** The moon phase's brightness: full moon 1.0 down to new moon 0.0 and back, one phase a day. */
    public float getMoonBrightness() {
        int phase = (int) (dayTime / 24000L % 8L + 8L) % 8;
        return 1.0F - Math.abs(phase > 4 ? 8 - phase : phase) * 0.25F;
    }

    /**
     * The chunk's inhabited time is always 0 here, whereas Minecraft passes the real value, so
     * local difficulty depends only on difficulty, day time and moon.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(difficulty, dayTime, 0L, getMoonBrightness());
    }

    /** The biome set at the position, plains otherwise. */
    public Holder<Biome> getBiome(BlockPos pos) {
        Holder<Biome> biome = biomes.get(pos);
        return biome != null ? biome : registryAccess.registryOrThrow(Registries.BIOME).getHolderOrThrow(Biomes.PLAINS);
    }

    public void setBiome(BlockPos pos, Holder<Biome> biome) { biomes.put(pos, biome); }

    @Nullable public Entity getEntity(int id) { return entities.get(id); }
    public Iterable<Entity> getAllEntities() { return List.copyOf(entities.values()); }
    /**
     * Adds nothing and returns false, unlike Minecraft, which adds the entity and returns true
     * once it is added; an entity spawned this way never enters the entities map.
     */
    public boolean addFreshEntity(Entity entity) { return false; }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }
}
