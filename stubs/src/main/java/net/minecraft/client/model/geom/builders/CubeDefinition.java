// Stand-in for Minecraft 1.21.1 (mojang names): one box of a part before baking.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public record CubeDefinition(int texU, int texV, boolean mirror, float x, float y, float z,
                             float w, float h, float d, CubeDeformation grow) {
    public ModelPart.Cube bake() {
        return new ModelPart.Cube(x - grow.growX, y - grow.growY, z - grow.growZ,
                x + w + grow.growX, y + h + grow.growY, z + d + grow.growZ);
    }
}
