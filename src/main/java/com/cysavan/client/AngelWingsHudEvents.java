package com.cysavan.client;

import com.cysavan.CysaVan;
import com.cysavan.util.AngelWingsUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CysaVan.MODID, value = Dist.CLIENT)
public final class AngelWingsHudEvents {
    private AngelWingsHudEvents() {
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();

        if (minecraft.f_91074_ == null
                || minecraft.f_91066_.f_92062_
                || !AngelWingsUtil.hasAngelWingsEquipped(minecraft.f_91074_)) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        int x = event.getWindow().m_85445_() / 2 + 10;
        int y = event.getWindow().m_85446_() - 51;

        double stamina = AngelWingsRenderState.getClientStamina();
        double staminaPercent = Math.max(0.0D, Math.min(stamina / 100.0D, 1.0D));
        int filledWidth = (int) Math.round(81.0D * staminaPercent);

        graphics.m_280509_(x - 1, y - 1, x + 81 + 1, y + 5 + 1, 0xAA000000);
        graphics.m_280509_(x, y, x + 81, y + 5, 0xFF26313A);
        graphics.m_280509_(x, y, x + filledWidth, y + 5, stamina > 25.0D ? 0xFF82D9F7 : 0xFFFF6961);
        graphics.m_280509_(x, y, x + 81, y + 1, 0x77FFFFFF);

        if (AngelWingsClientEvents.isChargingFlap()) {
            double charge = AngelWingsClientEvents.getFlapChargeProgress();
            int chargeWidth = (int) Math.round(81.0D * charge);
            int chargeY = y - 8;

            graphics.m_280509_(x - 1, chargeY - 1, x + 81 + 1, chargeY + 5 + 1, 0xAA000000);
            graphics.m_280509_(x, chargeY, x + 81, chargeY + 5, 0xFF2E2838);
            graphics.m_280509_(x, chargeY, x + chargeWidth, chargeY + 5, charge >= 1.0D ? 0xFFFFE08A : 0xFFC893FF);
            graphics.m_280509_(x, chargeY, x + 81, chargeY + 1, 0x77FFFFFF);
        }
    }
}
