/*
 * Sends an entity id and a variant id to the client, where the matching pillager-variant
 * capability takes that variant. The buffer constructor and toBytes form a matched codec, and
 * handle schedules the update on the main thread, on the client side only.
 */
package com.galrebex.armored_illagers.network;

import com.galrebex.armored_illagers.capability.PillagerVariantProvider;
import com.galrebex.armored_illagers.variant.PillagerVariant;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncPillagerVariantPacket {
    private final int entityId;
    private final int variantId;

    public SyncPillagerVariantPacket(int entityId, int variantId) {
        this.entityId = entityId;
        this.variantId = variantId;
    }

    /**
     * Reads in the same order toBytes writes, entity id then variant id; changing one order
     * without the other swaps the two values.
     */
    public SyncPillagerVariantPacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
        this.variantId = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.entityId);
        buf.writeInt(this.variantId);
    }

    public boolean handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        // The work is queued onto the main game thread, and the nested supplier keeps the
        // client-only handler from loading on a dedicated server.
        context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> ClientPacketHandler.handlePacket(this.entityId, this.variantId)
                )
        );

        context.setPacketHandled(true);
        return true;
    }

    private static class ClientPacketHandler {
        public static void handlePacket(int entityId, int variantId) {
            // A missing level, an unknown entity id or an absent capability drops the update
            // without any effect.
            if (Minecraft.getInstance().level != null) {
                Entity entity = Minecraft.getInstance().level.getEntity(entityId);
                if (entity != null) {
                    entity.getCapability(PillagerVariantProvider.PILLAGER_VARIANT).ifPresent(cap -> {
                        cap.setVariant(PillagerVariant.byId(variantId));
                        cap.setInitialized(true);
                    });
                }
            }
        }
    }
}
