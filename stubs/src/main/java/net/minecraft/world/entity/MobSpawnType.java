// Stand-in for Minecraft 1.21.1 (mojang names): why a mob was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, EVENT, SPAWN_EGG, COMMAND, PATROL
}
