// Stand-in for Minecraft 1.21.1 (mojang names): EntityDataSerializers, the value type used.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {};
}
