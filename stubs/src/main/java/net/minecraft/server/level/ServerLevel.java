// Stand-in for Minecraft 1.21.1 (mojang names): the server level: entities joining and ticking, players, raids.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<Raid> raids = new ArrayList<>();

    /** Stand-in constructor: what the host gives. */
    public ServerLevel(RegistryAccess registryAccess, Difficulty difficulty) { super(registryAccess, difficulty, false); }

    public List<ServerPlayer> players() { return players; }

    /** Posts EntityJoinLevelEvent; unless cancelled, stores the entity and every player starts tracking it. */
    @Override
    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.put(entity.getId(), entity);
        for (ServerPlayer player : List.copyOf(players)) player.startTracking(entity);
        return true;
    }

    /** Stand-in: a player joins and starts tracking the entities already here. */
    public void addPlayer(ServerPlayer player) {
        for (Entity entity : getAllEntities()) player.startTracking(entity);
        entities.put(player.getId(), player);
        players.add(player);
    }

    /** Stand-in: starts a raid centred on pos. */
    public Raid addRaid(BlockPos center) {
        Raid raid = new Raid(raids.size() + 1, this, center);
        raids.add(raid);
        return raid;
    }

    /** The nearest active raid whose centre is closer than 96 blocks. */
    @Nullable
    public Raid getRaidAt(BlockPos pos) {
        Raid nearest = null;
        double best = 96.0 * 96.0;
        for (Raid raid : raids) {
            BlockPos c = raid.getCenter();
            double dx = c.getX() - pos.getX(), dy = c.getY() - pos.getY(), dz = c.getZ() - pos.getZ();
            double d = dx * dx + dy * dy + dz * dz;
            if (raid.isActive() && d < best) {
                nearest = raid;
                best = d;
            }
        }
        return nearest;
    }

    public boolean isRaided(BlockPos pos) { return getRaidAt(pos) != null; }

    /** One game tick: time advances, each live entity ticks and EntityTickEvent.Post is posted, dead ones are removed. */
    public void tick() {
        setGameTime(getGameTime() + 1);
        setDayTime(getDayTime() + 1);
        for (Entity entity : getAllEntities()) {
            if (!entity.isAlive() || entity instanceof ServerPlayer) continue;
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        entities.values().removeIf(e -> !e.isAlive());
    }
}
