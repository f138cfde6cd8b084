// Stand-in for Minecraft 1.21.1 (mojang names): a raid around a centre, active until stopped.
package net.minecraft.world.entity.raid;

import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.entity.BannerPatterns;

public class Raid {
    private final BlockPos center;
    private boolean active = true;

    public Raid(int id, ServerLevel level, BlockPos center) {
        this.center = center;
    }

    public BlockPos getCenter() { return center; }
    public boolean isActive() { return active; }

    public void stop() {
        active = false;
    }

    /** The ominous banner: a white banner with the raid leader's patterns and the gold ominous-banner name. */
    public static ItemStack getLeaderBannerInstance(HolderGetter<BannerPattern> patterns) {
        ItemStack banner = new ItemStack(Items.WHITE_BANNER);
        BannerPatternLayers.Builder layers = new BannerPatternLayers.Builder();
        List<ResourceKey<BannerPattern>> keys = List.of(BannerPatterns.RHOMBUS_MIDDLE, BannerPatterns.STRIPE_BOTTOM, BannerPatterns.STRIPE_CENTER,
                BannerPatterns.BORDER, BannerPatterns.STRIPE_MIDDLE, BannerPatterns.HALF_HORIZONTAL, BannerPatterns.CIRCLE_MIDDLE, BannerPatterns.BORDER);
        List<DyeColor> colors = List.of(DyeColor.CYAN, DyeColor.LIGHT_GRAY, DyeColor.GRAY, DyeColor.LIGHT_GRAY, DyeColor.BLACK,
                DyeColor.LIGHT_GRAY, DyeColor.LIGHT_GRAY, DyeColor.BLACK);
        for (int i = 0; i < keys.size(); i++) {
            layers.add(patterns.getOrThrow(keys.get(i)), colors.get(i));
        }
        banner.set(DataComponents.BANNER_PATTERNS, layers.build());
        banner.set(DataComponents.ITEM_NAME, Component.translatable("block.minecraft.ominous_banner").withStyle(ChatFormatting.GOLD));
        return banner;
    }
}
