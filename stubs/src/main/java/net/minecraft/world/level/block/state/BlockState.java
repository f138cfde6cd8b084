// Stand-in for Minecraft 1.21.1 (mojang names): a block state (nothing the mod reads).
package net.minecraft.world.level.block.state;

public class BlockState {
}
