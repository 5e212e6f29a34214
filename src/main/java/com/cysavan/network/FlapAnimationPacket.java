/*
 * Carries an entity id and a charged flag from the server to clients so they can show a flap
 * animation for that entity. handle queues the work onto the main thread, calls the client handler
 * only when running on the client distribution, and then marks the packet handled.
 */
package com.cysavan.network;

import com.cysavan.client.AngelWingsClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class FlapAnimationPacket {
    private final int entityId;
    private final boolean charged;

    /**
     * Shorthand for an uncharged flap.
     */
    public FlapAnimationPacket(int entityId) {
        this(entityId, false);
    }

    public FlapAnimationPacket(int entityId, boolean charged) {
        this.entityId = entityId;
        this.charged = charged;
    }

    /**
     * The id is written first and the flag second. decode reads them back in that same order, so
     * the two methods must change together.
     */
    public static void encode(FlapAnimationPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.entityId);
        buffer.writeBoolean(packet.charged);
    }

    public static FlapAnimationPacket decode(FriendlyByteBuf buffer) {
        return new FlapAnimationPacket(buffer.m_130242_(), buffer.readBoolean());
    }

    public static void handle(FlapAnimationPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
            Dist.CLIENT,
            () -> () -> AngelWingsClientPacketHandlers.handleFlapAnimation(packet.entityId, packet.charged)
        ));
        context.setPacketHandled(true);
    }
}
