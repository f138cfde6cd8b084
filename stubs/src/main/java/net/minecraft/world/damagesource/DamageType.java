// Stand-in for Minecraft 1.21.1 (mojang names): a kind of damage.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {}
