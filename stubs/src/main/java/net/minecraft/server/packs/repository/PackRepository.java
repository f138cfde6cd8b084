// Stand-in for Minecraft 1.21.1 (mojang names): the resource packs, with the ids of the selected ones.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PackRepository {
    private List<String> selected = new ArrayList<>(List.of("vanilla"));

    public Collection<String> getSelectedIds() { return List.copyOf(selected); }

    public void setSelected(Collection<String> ids) { selected = new ArrayList<>(ids); }
}
