// Stand-in for Minecraft 1.21.1 (mojang names): a vertex consumer that keeps the vertices it gets.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    public final List<Vector3f> vertices = new ArrayList<>();

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertices.add(new Vector3f(x, y, z));
        return this;
    }
}
