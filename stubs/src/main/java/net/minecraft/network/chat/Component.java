// Stand-in for Minecraft 1.21.1 (mojang names): Component, a chat text (literal or a translation key).
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }

    /** The plain text; a translatable component gives its key (no language is loaded). */
    String getString();
}
