// Stand-in for Minecraft 1.21.1 (mojang names): access to a server level.
package net.minecraft.world.level;


public interface ServerLevelAccessor extends LevelAccessor {
}
