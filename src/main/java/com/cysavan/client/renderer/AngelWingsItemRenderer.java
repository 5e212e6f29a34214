/*
 * Renders the wings item with its GeckoLib model, rescaling and lifting it for inventory slots and
 * for items lying on the ground or in frames. Other display contexts, including the NONE context
 * used for worn wings, draw at the incoming transform unchanged.
 */
package com.cysavan.client.renderer;

import com.cysavan.client.model.AngelWingsModel;
import com.cysavan.item.AngelWingsItem;
import com.cysavan.util.AngelWingsConstants.Render;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AngelWingsItemRenderer extends GeoItemRenderer<AngelWingsItem> {
    public AngelWingsItemRenderer() {
        super(new AngelWingsModel());
    }

    @Override
    public void m_108829_(
            ItemStack stack,
            ItemDisplayContext displayContext,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            int packedOverlay
    ) {
        // The pose is saved before the context tweaks and restored after the superclass draw. This
        // keeps the offset and scale from leaking into whatever the caller draws next.
        poseStack.m_85836_();
        // GUI and world views get separate offset and scale constants, so the icon can be sized
        // apart from the dropped or framed model.
        if (displayContext == ItemDisplayContext.GUI) {
            poseStack.m_85837_(0.0D, Render.GUI_Y_OFFSET, 0.0D);
            poseStack.m_85841_(Render.GUI_SCALE, Render.GUI_SCALE, Render.GUI_SCALE);
        } else if (displayContext == ItemDisplayContext.GROUND || displayContext == ItemDisplayContext.FIXED) {
            poseStack.m_85837_(0.0D, Render.WORLD_Y_OFFSET, 0.0D);
            poseStack.m_85841_(Render.WORLD_SCALE, Render.WORLD_SCALE, Render.WORLD_SCALE);
        }
        super.m_108829_(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
        poseStack.m_85849_();
    }
}
