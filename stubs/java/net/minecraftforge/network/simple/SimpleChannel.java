// Stand-in for Forge 47 (Minecraft 1.20.1), written from this project's callers; not the real loader.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/**
 * A channel of registered messages. Sending one encodes it with its discriminator, and the
 * receiving side, here the integrated client, decodes it and calls its handler.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Integer> indexByType = new HashMap<>();
    private final Map<Integer, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (messages.containsKey(index)) {
            throw new IllegalArgumentException("Discriminator " + index + " is taken on " + name);
        }
        indexByType.put(type, index);
        messages.put(index, new Message<>(type, encoder, decoder, handler));
    }

    /**
     * The connection and direction are ignored, and the message is encoded and handled within this
     * call, while Forge sends it over the connection and the handler runs later on the receiving
     * side.
     */
    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        Integer index = indexByType.get(message.getClass());
        if (index == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.writeInt(index);
        encode(messages.get(index), message, buffer);
        receive(buffer);
    }

    private void receive(FriendlyByteBuf buffer) {
        Message<?> message = messages.get(buffer.readInt());
        NetworkEvent.Context context = new NetworkEvent.Context();
        message.handle(buffer, context);
        if (!context.getPacketHandled()) {
            throw new IllegalStateException("Packet " + message.type.getName() + " was not handled");
        }
        if (buffer.readableBytes() != 0) {
            throw new IllegalStateException("Packet " + message.type.getName() + " left "
                    + buffer.readableBytes() + " bytes unread");
        }
    }

    private static <M> void encode(Message<M> message, Object value, FriendlyByteBuf buffer) {
        message.encoder.accept(message.type.cast(value), buffer);
    }

    private record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        void handle(FriendlyByteBuf buffer, NetworkEvent.Context context) {
            handler.accept(decoder.apply(buffer), () -> context);
        }
    }
}
