// Stand-in for Minecraft/Forge: a channel that sends each message through its encoder and decoder to its handler.
// Only the player at the keyboard has a client: messages for other players are printed, not handled.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();
    private final Map<Integer, Class<?>> indices = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(type, index, direction);
    }

    // The player whose client sends to the server: the host's acting player, else the keyboard player.
    public static ServerPlayer clientSender;

    public <M> void sendToServer(M message) {
        deliver(message, clientSender != null ? clientSender : (ServerPlayer) Minecraft.m_91087_().f_91074_);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players()) {
            if (player == Minecraft.m_91087_().f_91074_) {
                deliver(message, null);
            } else {
                System.out.println("[packet -> " + player.m_7755_().getString() + "] " + message.getClass().getSimpleName());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        MessageBuilder<M> registration = (MessageBuilder<M>) messages.get(message.getClass());
        if (registration == null) {
            throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        registration.encoder.accept(message, buf);
        M received = registration.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // Forge's consumerMainThread queues the handler on the main thread and marks the packet
        // handled itself; here the handler is called at once, and the context's packetHandled flag
        // stays as the handler leaves it.
        registration.consumer.accept(received, () -> context);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int index;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        /**
         * The direction is dropped here, while Forge rejects a message that arrives from the other
         * side.
         */
        private MessageBuilder(Class<M> type, int index, NetworkDirection direction) {
            this.type = type;
            this.index = index;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (indices.putIfAbsent(index, type) != null) {
                throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
            }
            messages.put(type, this);
        }
    }
}
