// Stand-in for Minecraft 1.21.1 (mojang names): the vanilla potions the mod uses, registered in BuiltInRegistries.POTION (effects left out).
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers four potions in the potion registry and hands out their holders, which PotionContents
 * compares by equality.
 */
public class Potions {
    public static final Holder<Potion> STRONG_POISON = register("strong_poison", new Potion("poison"));
    public static final Holder<Potion> STRONG_SLOWNESS = register("strong_slowness", new Potion("slowness"));
    public static final Holder<Potion> LONG_WEAKNESS = register("long_weakness", new Potion("weakness"));
    public static final Holder<Potion> STRONG_HARMING = register("strong_harming", new Potion("harming"));

    private static Holder<Potion> register(String name, Potion potion) {
        return Registry.registerForHolder(BuiltInRegistries.POTION, ResourceLocation.withDefaultNamespace(name), potion);
    }
}
