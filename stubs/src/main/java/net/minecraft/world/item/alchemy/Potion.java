// Stand-in for Minecraft 1.21.1 (mojang names): a potion type.
package net.minecraft.world.item.alchemy;

import javax.annotation.Nullable;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    public Potion(@Nullable String name, MobEffectInstance... effects) {}
}
