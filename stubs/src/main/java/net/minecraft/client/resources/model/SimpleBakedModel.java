// Stand-in for Minecraft 1.21.1 (mojang names): a loaded model, kept by its id.
package net.minecraft.client.resources.model;

public class SimpleBakedModel implements BakedModel {
    public final ModelResourceLocation id;

    public SimpleBakedModel(ModelResourceLocation id) { this.id = id; }

    @Override
    public String toString() { return "SimpleBakedModel[" + id + "]"; }
}
