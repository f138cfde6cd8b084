// Stand-in for NeoForge 21.1: sends payloads from the server to players' clients (the one client in this process).
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        LocalPlayer client = Minecraft.getInstance().player;
        if (client == null) return; // no client connected
        PayloadRegistrar.deliverToClient(payload, () -> client);
        for (CustomPacketPayload p : payloads) PayloadRegistrar.deliverToClient(p, () -> client);
    }

    /** To every player tracking the entity, and to the entity itself when it is a player. */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer player : ((ServerLevel) entity.level()).players()) {
            if (player == entity || player.isTracking(entity)) sendToPlayer(player, payload, payloads);
        }
    }
}
