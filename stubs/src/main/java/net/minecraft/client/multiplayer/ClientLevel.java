// Stand-in for Minecraft 1.21.1 (mojang names): the client's level holding the client copies of entities.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** Stand-in constructor. */
    public ClientLevel(RegistryAccess registryAccess, Difficulty difficulty) { super(registryAccess, difficulty, true); }

    public void addEntity(Entity entity) { entities.put(entity.getId(), entity); }
}
