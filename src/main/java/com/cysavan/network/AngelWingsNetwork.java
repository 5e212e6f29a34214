/*
 * Builds the mod's one network channel and gives each of the four packet types a numeric id in the
 * order they are registered. Both sides accept a peer only when its protocol string equals
 * PROTOCOL_VERSION. register must run once on each side, in the same order, because the ids come
 * from a shared counter.
 */
package com.cysavan.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class AngelWingsNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Ids start at 0 and go up by one per registration, so StartGlidePacket gets 0 and
     * WingStaminaPacket gets 3.
     */
    private static int packetId = 0;

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        ResourceLocation.fromNamespaceAndPath("cysavan", "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    private AngelWingsNetwork() {
    }

    public static void register() {
        CHANNEL.registerMessage(nextPacketId(), StartGlidePacket.class, StartGlidePacket::encode, StartGlidePacket::decode, StartGlidePacket::handle);
        CHANNEL.registerMessage(nextPacketId(), FlapWingsPacket.class, FlapWingsPacket::encode, FlapWingsPacket::decode, FlapWingsPacket::handle);
        CHANNEL.registerMessage(nextPacketId(), FlapAnimationPacket.class, FlapAnimationPacket::encode, FlapAnimationPacket::decode, FlapAnimationPacket::handle);
        CHANNEL.registerMessage(nextPacketId(), WingStaminaPacket.class, WingStaminaPacket::encode, WingStaminaPacket::decode, WingStaminaPacket::handle);
    }

    private static int nextPacketId() {
        return packetId++;
    }
}
