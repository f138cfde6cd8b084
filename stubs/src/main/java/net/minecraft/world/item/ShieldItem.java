// Stand-in for Minecraft 1.21.1 (mojang names): a shield: blocks (SHIELD_BLOCK) while used, up to 72000 ticks.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class ShieldItem extends Item {
    public ShieldItem(Item.Properties properties) { super(properties); }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility itemAbility) { return itemAbility == ItemAbilities.SHIELD_BLOCK; }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }
}
