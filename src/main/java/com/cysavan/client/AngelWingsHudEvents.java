/*
 * Draws the wing HUD after the game GUI renders. A stamina bar shows whenever
 * hasAngelWingsEquipped passes and f_92062_ is false. A second charge bar, offset by
 * CHARGE_Y_OFFSET, is added while a flap is charging. Stamina comes from AngelWingsRenderState and
 * charge from AngelWingsClientEvents, both read fresh each frame.
 */
package com.cysavan.client;

import com.cysavan.CysaVan;
import com.cysavan.util.AngelWingsConstants.Hud;
import com.cysavan.util.AngelWingsConstants.Stamina;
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
        // x is half of m_85445_ plus an offset and y is m_85446_ minus an offset, so the bar
        // follows the window size.
        int x = event.getWindow().m_85445_() / 2 + Hud.STAMINA_X_OFFSET;
        int y = event.getWindow().m_85446_() - Hud.STAMINA_Y_OFFSET;

        double stamina = AngelWingsRenderState.getClientStamina();
        // Clamping keeps out-of-range stamina from overfilling or inverting the bar; half stamina,
        // for example, fills round(BAR_WIDTH * 0.5) pixels.
        double staminaPercent = Math.max(0.0D, Math.min(stamina / Stamina.MAX, 1.0D));
        int filledWidth = (int) Math.round(Hud.BAR_WIDTH * staminaPercent);

        // Four fills are drawn in order: a border one pixel wider on every side, the background,
        // the fill, and a one-pixel highlight strip. Each paints over the last, and the fill
        // switches to the low colour at or below LOW_WARNING_THRESHOLD.
        graphics.m_280509_(x - 1, y - 1, x + Hud.BAR_WIDTH + 1, y + Hud.BAR_HEIGHT + 1, Hud.BORDER_COLOR);
        graphics.m_280509_(x, y, x + Hud.BAR_WIDTH, y + Hud.BAR_HEIGHT, Hud.STAMINA_BACKGROUND_COLOR);
        graphics.m_280509_(x, y, x + filledWidth, y + Hud.BAR_HEIGHT, stamina > Stamina.LOW_WARNING_THRESHOLD ? Hud.STAMINA_READY_COLOR : Hud.STAMINA_LOW_COLOR);
        graphics.m_280509_(x, y, x + Hud.BAR_WIDTH, y + 1, Hud.HIGHLIGHT_COLOR);

        // Uses the same four-layer layout. The ready colour only shows while a full-charge flap is
        // held back by the cooldown, because a flap that goes out ends isChargingFlap.
        if (AngelWingsClientEvents.isChargingFlap()) {
            double charge = AngelWingsClientEvents.getFlapChargeProgress();
            int chargeWidth = (int) Math.round(Hud.BAR_WIDTH * charge);
            int chargeY = y - Hud.CHARGE_Y_OFFSET;

            graphics.m_280509_(x - 1, chargeY - 1, x + Hud.BAR_WIDTH + 1, chargeY + Hud.BAR_HEIGHT + 1, Hud.BORDER_COLOR);
            graphics.m_280509_(x, chargeY, x + Hud.BAR_WIDTH, chargeY + Hud.BAR_HEIGHT, Hud.CHARGE_BACKGROUND_COLOR);
            graphics.m_280509_(x, chargeY, x + chargeWidth, chargeY + Hud.BAR_HEIGHT, charge >= 1.0D ? Hud.CHARGE_READY_COLOR : Hud.CHARGE_FILL_COLOR);
            graphics.m_280509_(x, chargeY, x + Hud.BAR_WIDTH, chargeY + 1, Hud.HIGHLIGHT_COLOR);
        }
    }
}
