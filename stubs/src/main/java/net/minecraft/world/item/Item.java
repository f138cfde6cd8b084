// Stand-in for Minecraft 1.21.1 (mojang names): an item type with its default data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.ItemAbility;

public class Item {
    final Map<DataComponentType<?>, Object> components;

    public Item(Item.Properties properties) { this.components = new HashMap<>(properties.components); }

    /** NeoForge: whether a stack of this item can perform the given action. */
    public boolean canPerformAction(ItemStack stack, ItemAbility itemAbility) { return false; }

    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }

    /** NeoForge: whether this item, used by the attacker, disables the entity's shield. */
    public boolean canDisableShield(ItemStack stack, ItemStack shield, LivingEntity entity, LivingEntity attacker) { return false; }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64));

        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }

        public Properties stacksTo(int maxStackSize) { return component(DataComponents.MAX_STACK_SIZE, maxStackSize); }

        public Properties durability(int maxDamage) {
            return component(DataComponents.MAX_DAMAGE, maxDamage).component(DataComponents.MAX_STACK_SIZE, 1).component(DataComponents.DAMAGE, 0);
        }
    }
}
