// Stand-in for NeoForge 21.1: registers payload types with their stream codec and handler.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<ResourceLocation, Registration<?>> CLIENTBOUND = new HashMap<>();
    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }

    /** A payload the server sends to clients. */
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        CLIENTBOUND.put(type.id(), new Registration<>(version, codec, handler));
        return this;
    }

    /** Stand-in for the connection: encodes the payload with its registered codec, decodes it and runs its handler. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliverToClient(T payload, IPayloadContext context) {
        Registration<T> registration = (Registration<T>) CLIENTBOUND.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered clientbound payload " + payload.type().id());
        ByteBuf buf = Unpooled.buffer();
        try {
            registration.codec().encode(buf, payload);
            registration.handler().handle(registration.codec().decode(buf), context);
        } finally {
            buf.release();
        }
    }

    /** Stand-in: the version a payload type was registered under, or null. */
    public static String version(ResourceLocation id) {
        Registration<?> registration = CLIENTBOUND.get(id);
        return registration == null ? null : registration.version();
    }

    private record Registration<T>(String version, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {}
}
