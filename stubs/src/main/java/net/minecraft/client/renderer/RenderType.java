// Stand-in for Minecraft 1.21.1 (mojang names): a render type, told apart by name and texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType entitySolid(ResourceLocation texture) { return new RenderType("entity_solid", texture); }

    public static RenderType entityGlint() { return new RenderType("entity_glint", null); }
}
