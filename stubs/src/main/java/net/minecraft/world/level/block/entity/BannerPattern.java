// Stand-in for Minecraft 1.21.1 (mojang names): a banner pattern: its texture id and translation key.
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.ResourceLocation;

public record BannerPattern(ResourceLocation assetId, String translationKey) {}
