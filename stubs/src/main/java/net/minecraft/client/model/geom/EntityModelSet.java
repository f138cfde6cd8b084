// Stand-in for Minecraft 1.21.1 (mojang names): the layer definitions by location; bakes fresh parts.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.ShieldModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    /**
     * Registers only these three layers up front; Minecraft fills the whole set from
     * LayerDefinitions on each resource reload.
     */
    public EntityModelSet() {
        register(ModelLayers.PILLAGER, IllagerModel.createBodyLayer());
        register(ModelLayers.VINDICATOR, IllagerModel.createBodyLayer());
        register(ModelLayers.SHIELD, ShieldModel.createLayer());
    }

    private void register(ModelLayerLocation location, LayerDefinition definition) { roots.put(location, definition); }

    /** Stand-in: adds the definitions registered through RegisterLayerDefinitions. */
    public void addAll(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.definitions.forEach((location, supplier) -> register(location, supplier.get()));
    }

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.bakeRoot();
    }
}
