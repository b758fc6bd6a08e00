package net.minecraftforge.network.simple;

/** Stand-in. */
public class IndexedMessageCodec {
    public static class MessageHandler<M> {
    }
}
