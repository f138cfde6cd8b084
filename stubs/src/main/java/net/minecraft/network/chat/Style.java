// Stand-in for Minecraft 1.21.1 (mojang names): Style, a text's color and formats.
package net.minecraft.network.chat;

import java.util.EnumSet;
import net.minecraft.ChatFormatting;

public class Style {
    public static final Style EMPTY = new Style(EnumSet.noneOf(ChatFormatting.class));
    private final EnumSet<ChatFormatting> formats;

    private Style(EnumSet<ChatFormatting> formats) {
        this.formats = formats;
    }

    /** A color replaces the color; a format is added; RESET clears. */
    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.RESET) {
            return EMPTY;
        }
        EnumSet<ChatFormatting> result = EnumSet.copyOf(formats);
        if (format.isColor()) {
            result.removeIf(ChatFormatting::isColor);
        }
        result.add(format);
        return new Style(result);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && formats.equals(s.formats);
    }

    @Override
    public int hashCode() {
        return formats.hashCode();
    }

    @Override
    public String toString() {
        return "Style" + formats;
    }
}
