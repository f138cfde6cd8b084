// Stand-in for Minecraft 1.21.1 (mojang names): DataComponents, the item data component types used.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public class DataComponents {
    /**
     * Each type here is a bare object with no codec and no registry id, equal only to itself;
     * Minecraft registers each one under its id with a codec.
     */
    public static final DataComponentType<CustomData> CUSTOM_DATA = DataComponentType.<CustomData>builder().build();
    public static final DataComponentType<Integer> MAX_STACK_SIZE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<Integer> MAX_DAMAGE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<Integer> DAMAGE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<Component> ITEM_NAME = DataComponentType.<Component>builder().build();
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = DataComponentType.<ItemEnchantments>builder().build();
    public static final DataComponentType<ChargedProjectiles> CHARGED_PROJECTILES = DataComponentType.<ChargedProjectiles>builder().build();
    public static final DataComponentType<PotionContents> POTION_CONTENTS = DataComponentType.<PotionContents>builder().build();
    public static final DataComponentType<Fireworks> FIREWORKS = DataComponentType.<Fireworks>builder().build();
    public static final DataComponentType<DyeColor> BASE_COLOR = DataComponentType.<DyeColor>builder().build();
    public static final DataComponentType<BannerPatternLayers> BANNER_PATTERNS = DataComponentType.<BannerPatternLayers>builder().build();
}
