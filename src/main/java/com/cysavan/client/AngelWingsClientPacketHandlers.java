/*
 * Client-side handlers for two server messages. A wing flap starts an animation for the given
 * entity, stamped with the world tick from m_46467_, and a stamina value is stored for rendering.
 */
package com.cysavan.client;

import net.minecraft.client.Minecraft;

public final class AngelWingsClientPacketHandlers {
    private AngelWingsClientPacketHandlers() {
    }

    public static void handleFlapAnimation(int entityId, boolean charged) {
        Minecraft minecraft = Minecraft.m_91087_();
        // When f_91073_ is null there is no tick to stamp, so the flap is dropped.
        if (minecraft.f_91073_ != null) {
            AngelWingsRenderState.startFlapAnimation(entityId, minecraft.f_91073_.m_46467_(), charged);
        }
    }

    public static void handleWingStamina(double stamina) {
        AngelWingsRenderState.setClientStamina(stamina);
    }
}
