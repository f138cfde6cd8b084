// Stand-in for NeoForge 21.1 (FML): which mod ids are loaded.
package net.neoforged.fml;

import java.util.Collection;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private static Set<String> loaded = Set.of();

    public static ModList get() { return INSTANCE; }

    /** Stand-in: the host sets the loaded mod ids. */
    public static void setLoadedMods(Collection<String> ids) { loaded = Set.copyOf(ids); }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }
}
