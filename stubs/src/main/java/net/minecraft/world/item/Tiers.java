// Stand-in for Minecraft 1.21.1 (mojang names): the vanilla tool materials (durability only).
package net.minecraft.world.item;

public enum Tiers implements Tier {
    STONE(131), IRON(250), DIAMOND(1561), GOLD(32);

    private final int uses;

    Tiers(int uses) { this.uses = uses; }

    @Override
    public int getUses() { return uses; }
}
