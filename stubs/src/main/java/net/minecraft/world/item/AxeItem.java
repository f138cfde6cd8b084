// Stand-in for Minecraft 1.21.1 (mojang names): an axe; it disables shields.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class AxeItem extends Item {
    public AxeItem(Tier tier, Item.Properties properties) { super(properties.durability(tier.getUses())); }

    @Override
    public boolean canDisableShield(ItemStack stack, ItemStack shield, LivingEntity entity, LivingEntity attacker) { return true; }
}
