// Stand-in for Minecraft 1.21.1 (mojang names): block entity renderers (none in the stand-in).
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
