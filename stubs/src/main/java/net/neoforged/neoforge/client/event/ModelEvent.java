// Stand-in for NeoForge 21.1: mod-bus events of model loading.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event {
    /** Registers models to load that no item or block state names. */
    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {
        /** Stand-in: what was registered, read by ModelManager.loadAdditional. */
        public final Set<ModelResourceLocation> models = new LinkedHashSet<>();

        public void register(ModelResourceLocation model) { models.add(model); }
    }
}
