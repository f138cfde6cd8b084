// Stand-in for Minecraft 1.21.1 (mojang names): hands out a vertex consumer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    static BufferSource immediate() { return new BufferSource(); }

    /** Stand-in: keeps, per render type (name and texture), the vertices drawn into it. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return builders.computeIfAbsent(renderType, t -> new BufferBuilder());
        }
    }
}
