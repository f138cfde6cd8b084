// Stand-in for NeoForge 21.1 (FML): a loaded mod with its event bus and registered configs.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final IEventBus modBus;
    private final List<ModConfig> configs = new ArrayList<>();

    /**
     * The modId argument is dropped in this stub, while NeoForge's container keeps it for
     * getModId.
     */
    public ModContainer(String modId, IEventBus modBus) {
        this.modBus = modBus;
    }

    public IEventBus getEventBus() { return modBus; }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, this, fileName));
    }

    public List<ModConfig> getConfigs() { return configs; }
}
