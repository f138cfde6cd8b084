// Stand-in for Minecraft 1.21.1 (mojang names): spawn categories of entity types.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, MISC }
