// Stand-in for Minecraft 1.21.1 (mojang names): keys of the vanilla banner patterns the ominous banner uses.
package net.minecraft.world.level.block.entity;

import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class BannerPatterns {
    public static final ResourceKey<BannerPattern> STRIPE_BOTTOM = key("stripe_bottom");
    public static final ResourceKey<BannerPattern> STRIPE_CENTER = key("stripe_center");
    public static final ResourceKey<BannerPattern> STRIPE_MIDDLE = key("stripe_middle");
    public static final ResourceKey<BannerPattern> HALF_HORIZONTAL = key("half_horizontal");
    public static final ResourceKey<BannerPattern> RHOMBUS_MIDDLE = key("rhombus");
    public static final ResourceKey<BannerPattern> CIRCLE_MIDDLE = key("circle");
    public static final ResourceKey<BannerPattern> BORDER = key("border");
    /** Stand-in only (not in the real class): the keys above, for the host to fill the level's registry. */
    public static final List<ResourceKey<BannerPattern>> ALL = List.of(STRIPE_BOTTOM, STRIPE_CENTER, STRIPE_MIDDLE, HALF_HORIZONTAL, RHOMBUS_MIDDLE, CIRCLE_MIDDLE, BORDER);

    private static ResourceKey<BannerPattern> key(String name) {
        return ResourceKey.create(Registries.BANNER_PATTERN, ResourceLocation.withDefaultNamespace(name));
    }
}
