// Stand-in for Minecraft 1.21.1 (mojang names): EntityDataAccessor, the id and type of a synched entity data entry.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
