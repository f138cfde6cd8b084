// Stand-in for Minecraft 1.21.1 (mojang names): EntityDataSerializer, the value type of a synched entity data entry.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
