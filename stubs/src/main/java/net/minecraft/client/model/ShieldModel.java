// Stand-in for Minecraft 1.21.1 (mojang names): the shield model (plate and handle).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Does not extend Model and cannot draw itself; Minecraft's ShieldModel renders its root through
 * renderToBuffer.
 */
public class ShieldModel {
    private final ModelPart plate, handle;

    public ShieldModel(ModelPart root) {
        this.plate = root.getChild("plate");
        this.handle = root.getChild("handle");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("plate", CubeListBuilder.create().addBox(-6, -11, -2, 12, 22, 1), PartPose.ZERO);
        mesh.getRoot().addOrReplaceChild("handle", CubeListBuilder.create().addBox(-1, -3, -1, 2, 6, 6), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 64);
    }

    public RenderType renderType(ResourceLocation texture) { return RenderType.entitySolid(texture); }

    public ModelPart plate() { return plate; }

    public ModelPart handle() { return handle; }
}
