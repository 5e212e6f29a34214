/*
 * Carries a wing stamina value from the server to one player's client as a single double, written
 * and read the same way. handle queues the update onto the main thread, passes it to the client
 * handler only on the client distribution, and then marks the packet handled.
 */
package com.cysavan.network;

import com.cysavan.client.AngelWingsClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class WingStaminaPacket {
    private final double stamina;

    public WingStaminaPacket(double stamina) {
        this.stamina = stamina;
    }

    public static void encode(WingStaminaPacket packet, FriendlyByteBuf buffer) {
        buffer.writeDouble(packet.stamina);
    }

    public static WingStaminaPacket decode(FriendlyByteBuf buffer) {
        return new WingStaminaPacket(buffer.readDouble());
    }

    public static void handle(WingStaminaPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
            Dist.CLIENT,
            () -> () -> AngelWingsClientPacketHandlers.handleWingStamina(packet.stamina)
        ));
        context.setPacketHandled(true);
    }
}
