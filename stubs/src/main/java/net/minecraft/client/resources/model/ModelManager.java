// Stand-in for Minecraft 1.21.1 (mojang names): loaded models by location, the missing model otherwise.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.ModelEvent;

public class ModelManager {
    private final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
    private final BakedModel missingModel =
            new SimpleBakedModel(ModelResourceLocation.standalone(ResourceLocation.withDefaultNamespace("builtin/missing")));

    /** Stand-in: loads the models registered through ModelEvent.RegisterAdditional. */
    public void loadAdditional(ModelEvent.RegisterAdditional event) {
        event.models.forEach(location -> models.put(location, new SimpleBakedModel(location)));
    }

    public BakedModel getModel(ModelResourceLocation location) { return models.getOrDefault(location, missingModel); }

    public BakedModel getMissingModel() { return missingModel; }
}
