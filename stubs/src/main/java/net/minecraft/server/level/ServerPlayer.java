// Stand-in for Minecraft 1.21.1 (mojang names): a player on the server.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    /** Stand-in: set by the host; sends the player the entity's spawn (makes its client copy). */
    public static BiConsumer<ServerPlayer, Entity> trackingListener = (player, entity) -> {};
    private final Set<Entity> tracked = new HashSet<>();

    /** Stand-in constructor: a player (named as given) in the level. */
    public ServerPlayer(ServerLevel level, String name) {
        super(level);
    }

    public boolean isTracking(Entity entity) { return tracked.contains(entity); }

    /** Stand-in: the player starts tracking the entity: its spawn is sent, then PlayerEvent.StartTracking is posted. */
    public void startTracking(Entity entity) {
        tracked.add(entity);
        trackingListener.accept(this, entity);
        NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(this, entity));
    }
}
