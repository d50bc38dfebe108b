// Stand-in for Forge's SimpleChannel: each packet is encoded to bytes, decoded, and handled on its player's client, where the host has one.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * No connection is made: for each target player whose connection has a client handler, the message
 * is encoded, decoded again and handled at once on the calling thread, with a context holding only
 * the builder's direction. Protocol versions are tested on every send and throw when refused,
 * where Forge tests them while the connection is set up.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepts;
    private final Predicate<String> serverAccepts;
    private final Map<Class<?>, MessageBuilder<?>> byClass = new HashMap<>();
    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts,
            Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id, direction);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        @SuppressWarnings("unchecked")
        MessageBuilder<M> out = (MessageBuilder<M>) byClass.get(message.getClass());
        if (out == null) throw new IllegalStateException("Unregistered message on " + name + ": " + message.getClass());
        for (ServerPlayer player : target.players()) {
            if (player.f_8906_.client == null) continue;
            if (!clientAccepts.test(version.get()) || !serverAccepts.test(version.get())) {
                throw new IllegalStateException("Channel " + name + " refused protocol version " + version.get());
            }
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            buf.writeByte(out.id);
            out.encoder.accept(message, buf);
            receive(buf);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf) {
        MessageBuilder<M> in = (MessageBuilder<M>) byId.get((int) buf.readByte());
        M message = in.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(in.direction);
        in.consumer.accept(message, () -> context);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, int id, NetworkDirection direction) {
            this.type = type;
            this.id = id;
            this.direction = direction;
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
            if (byId.putIfAbsent(id, this) != null) throw new IllegalStateException("Duplicate packet id " + id);
            byClass.put(type, this);
        }
    }
}
