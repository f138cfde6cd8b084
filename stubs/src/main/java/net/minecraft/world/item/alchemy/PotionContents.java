// Stand-in for Minecraft 1.21.1 (mojang names): the potion on a stack (custom colour and effects left out).
package net.minecraft.world.item.alchemy;

import java.util.Optional;
import net.minecraft.core.Holder;

public record PotionContents(Optional<Holder<Potion>> potion) {
    public PotionContents(Holder<Potion> potion) { this(Optional.of(potion)); }

    public boolean is(Holder<Potion> potion) { return this.potion.isPresent() && this.potion.get().equals(potion); }
}
