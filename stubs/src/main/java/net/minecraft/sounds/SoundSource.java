// Stand-in for Minecraft 1.21.1 (mojang names): SoundSource, the sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE, NEUTRAL
}
