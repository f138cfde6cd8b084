// Stand-in for Minecraft 1.21.1 (mojang names): ChatFormatting, the text colors and formats.
package net.minecraft;

public enum ChatFormatting {
    GOLD, WHITE, RESET;

    public boolean isColor() {
        return ordinal() <= WHITE.ordinal();
    }
}
