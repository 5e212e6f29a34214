// Stand-in for Forge's SimpleChannel: a loopback between the one client and the server.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final Map<Class<?>, Codec<?>> byClass = new HashMap<>();
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    public ServerPlayer player;

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Codec<M> codec = new Codec<>(index, encoder, decoder, handler);
        byClass.put(type, codec);
        byIndex.put(index, codec);
    }

    public <M> void sendToServer(M message) {
        deliver(message, player);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // The target is ignored and the handler gets the message with no sender, unlike Forge,
        // which sends it only to the chosen clients.
        deliver(message, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Codec<M> codec = (Codec<M>) byClass.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("unregistered message " + message.getClass().getName());
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130130_(codec.index());
        codec.encoder().accept(message, buffer);
        Codec<Object> received = (Codec<Object>) byIndex.get(buffer.m_130242_());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the caller's thread, unlike Forge, which handles each
        // message on the receiving side's network thread.
        received.handler().accept(received.decoder().apply(buffer), () -> context);
    }
}
