package net.minecraft.network.chat;

/** Stand-in. */
public interface Component {
    String getString();

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key);
    }

    /** translatable, with args */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
