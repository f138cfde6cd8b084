// Stand-in for Minecraft 1.21.1 (mojang names): an enchantment (stand-in: only its description and maximum level; the host fills the level's registry).
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel) {
}
