// Stand-in for Minecraft 1.21.1 (mojang names): the vanilla model layers used here.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation PILLAGER = main("pillager");
    public static final ModelLayerLocation VINDICATOR = main("vindicator");
    public static final ModelLayerLocation SHIELD = main("shield");

    private static ModelLayerLocation main(String name) {
        return new ModelLayerLocation(ResourceLocation.withDefaultNamespace(name), "main");
    }
}
