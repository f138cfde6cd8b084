// Stand-in for NeoForge 21.1's mixin launch plugin: hands the mods' mixin configs to the served Mixin library.
package standin.host;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class MixinHook {
    private MixinHook() {
    }

    static void apply() {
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
