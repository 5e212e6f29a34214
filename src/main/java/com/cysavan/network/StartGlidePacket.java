/*
 * An empty client-to-server request to start gliding: encode writes nothing and decode builds a
 * fresh instance. The handler does its work on the server's queue, where it sets the
 * cysavanGliding flag in the sender's persistent data if AngelWingsUtil.canStartGlidingFromFall
 * allows it.
 */
package com.cysavan.network;

import com.cysavan.util.AngelWingsUtil;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class StartGlidePacket {
    public static void encode(StartGlidePacket packet, FriendlyByteBuf buffer) {
    }

    public static StartGlidePacket decode(FriendlyByteBuf buffer) {
        return new StartGlidePacket();
    }

    public static void handle(StartGlidePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A null sender ends the work without setting any flag.
            if (player != null && AngelWingsUtil.canStartGlidingFromFall(player)) {
                player.getPersistentData().m_128379_("cysavanGliding", true);

                // m_36320_ is called only when m_21255_ returns false.
                if (!player.m_21255_()) {
                    player.m_36320_();
                }
            }
        });
        // The message is marked handled at once, before the queued work has run.
        context.setPacketHandled(true);
    }
}
