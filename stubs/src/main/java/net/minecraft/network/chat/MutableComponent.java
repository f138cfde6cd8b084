// Stand-in for Minecraft 1.21.1 (mojang names): MutableComponent, a component whose style can be changed.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private Style style = Style.EMPTY;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && text.equals(c.text) && translatable == c.translatable && style.equals(c.style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, translatable, style);
    }

    @Override
    public String toString() {
        return (translatable ? "translation{key='" : "literal{'") + text + "'}" + (style.equals(Style.EMPTY) ? "" : style);
    }
}
