// Stand-in for NeoForge 21.1's mixin launch plugin: hands the mods' mixin configs to the served Mixin library.
package standin.host;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.service.MixinService;

final class MixinHook {
    private MixinHook() {
    }

    /**
     * Starts Mixin on the stand-in service and adds each mod's mixin configs; MixinAgent then transforms their target
     * classes as they load, so no target may be loaded before.
     */
    static void apply(List<ModLoader.LoadedMod> mods) {
        if (MixinAgent.transformer != null) {
            return;
        }
        if (MixinAgent.instrumentation == null) {
            throw new IllegalStateException("mixins need the stand-in's Java agent: run with -javaagent:<stubs jar>");
        }
        System.setProperty("mixin.bootstrapService", StandInMixinService.Bootstrap.class.getName());
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        MixinBootstrap.init();
        if (!(MixinService.getGlobalPropertyService() instanceof StandInMixinService.Properties)) {
            throw new IllegalStateException("Mixin picked another global property service");
        }
        mods.stream().flatMap(m -> m.mixinConfigs().stream()).distinct().forEach(Mixins::addConfiguration);
        List<Config> configs = List.copyOf(Mixins.getConfigs());
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        MixinAgent.transformer = service.transformerFactory().createTransformer();
        MixinAgent.transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), "java.lang.Object"); // reads the configs
        Set<String> targets = new HashSet<>();
        configs.forEach(c -> c.getConfig().getTargets().forEach(t -> targets.add(t.replace('/', '.'))));
        for (Class<?> loaded : MixinAgent.instrumentation.getAllLoadedClasses()) {
            if (targets.contains(loaded.getName())) {
                throw new IllegalStateException(loaded.getName() + " was loaded before the mixins were applied");
            }
        }
    }

    /** Mixin classes are never loaded directly, so the loader skips the package each mixin config names. */
    static List<String> mixinPackages(ModLoader.LoadedMod mod) throws Exception {
        List<String> packages = new ArrayList<>();
        for (String config : mod.mixinConfigs()) {
            try (Reader reader = new InputStreamReader(
                    Thread.currentThread().getContextClassLoader().getResourceAsStream(config), StandardCharsets.UTF_8)) {
                packages.add(JsonParser.parseReader(reader).getAsJsonObject().get("package").getAsString() + ".");
            }
        }
        return packages;
    }
}
