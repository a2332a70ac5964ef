// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.network.chat;

public interface Component {
    /** Literal text. */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** Translatable text. */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** Translatable text with arguments filling its %s in order. */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    String getString();

    /** Copy. */
    MutableComponent m_6881_();
}
