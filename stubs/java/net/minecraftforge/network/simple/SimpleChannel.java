package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Stand-in: joins a client and a server in one JVM. */
public class SimpleChannel {
    private final Map<Class<?>, Consumer<Object>> messages = new HashMap<>();
    private ServerPlayer connectedPlayer;

    public <M> IndexedMessageCodec.MessageHandler<M> registerMessage(int index, Class<M> messageType,
            BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        // The index is ignored, and a second registration of the same type replaces the first.
        messages.put(messageType, message -> {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            encoder.accept(messageType.cast(message), buf);
            NetworkEvent.Context context = new NetworkEvent.Context(connectedPlayer);
            // The sender comes from connect and is null before it; the buffer carries no bytes
            // between encoder and decoder.
            messageConsumer.accept(decoder.apply(buf), () -> context);
        });
        return new IndexedMessageCodec.MessageHandler<>();
    }

    /** Logs the client in as this player. */
    public void connect(ServerPlayer player) {
        connectedPlayer = player;
    }

    public <M> void sendToServer(M message) {
        messages.get(message.getClass()).accept(message); // unregistered: NullPointerException
    }
}
