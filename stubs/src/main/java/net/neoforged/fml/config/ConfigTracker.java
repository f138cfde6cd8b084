// Stand-in for NeoForge 21.1 (FML): loads a mod's config files from a folder, writing defaults and corrections.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;

public class ConfigTracker {
    /** Reads (or creates) each of the mod's config files and posts ModConfigEvent.Loading. */
    public static void loadConfigs(ModContainer container, Path configDir) {
        for (ModConfig config : container.getConfigs()) {
            open(config, configDir);
            container.getEventBus().post(new ModConfigEvent.Loading(config));
        }
    }

    /** Re-reads each of the mod's config files and posts ModConfigEvent.Reloading. */
    public static void reloadConfigs(ModContainer container, Path configDir) {
        for (ModConfig config : container.getConfigs()) {
            open(config, configDir);
            container.getEventBus().post(new ModConfigEvent.Reloading(config));
        }
    }

    private static void open(ModConfig config, Path configDir) {
        Path file = configDir.resolve(config.getFileName());
        CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance())
                .preserveInsertionOrder().sync().build();
        data.load();
        if (config.getSpec().correct(data)) {
            data.save();
        }
        config.getSpec().acceptConfig(data);
    }
}
