/*
 * Draws the equipped wings on a wearer through the Curios render hook. It first checks the stack,
 * then sets up a pose that follows the torso. It then publishes the wearer's flight state to the
 * shared AngelWingsRenderState flags and renders the stack through the game's item renderer. The
 * item's animation controller reads those flags to pick an animation. The flags are cleared and
 * the pose restored in a finally block, so one wearer's state does not carry over to the next
 * entity drawn.
 */
package com.cysavan.client.renderer;

import com.cysavan.client.AngelWingsClientEvents;
import com.cysavan.client.AngelWingsRenderState;
import com.cysavan.item.AngelWingsItem;
import com.cysavan.util.AngelWingsConstants.Render;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.AxisAngle4f;
import org.joml.Quaternionf;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

public class AngelWingsCurioRenderer implements ICurioRenderer {
    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(
            ItemStack stack,
            SlotContext slotContext,
            PoseStack poseStack,
            RenderLayerParent<T, M> renderLayerParent,
            MultiBufferSource bufferSource,
            int light,
            float limbSwing,
            float limbSwingAmount,
            float partialTicks,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        // Stacks of any other item in this slot draw nothing.
        if (!(stack.m_41720_() instanceof AngelWingsItem)) {
            return;
        }

        LivingEntity wearer = slotContext.entity();

        // Sneak adjustments are applied before the torso transform, so the wings tilt with the
        // crouching body.
        poseStack.m_85836_();
        ICurioRenderer.translateIfSneaking(poseStack, wearer);
        ICurioRenderer.rotateIfSneaking(poseStack, wearer);

        // Follow the body part so the wings move with the torso
        if (renderLayerParent.m_7200_() instanceof HumanoidModel<?> humanoidModel) {
            humanoidModel.f_102810_.m_104299_(poseStack);
        }

        // Offset, roll about the Z axis and uniform scale come after the torso transform. They are
        // therefore measured in the body's own space, not the world's.
        poseStack.m_85837_(0.0D, Render.CURIO_Y_OFFSET, Render.CURIO_Z_OFFSET);
        poseStack.m_252781_(new Quaternionf(new AxisAngle4f((float) Math.toRadians(Render.CURIO_ROTATION_DEGREES), 0.0F, 0.0F, 1.0F)));
        poseStack.m_85841_(Render.CURIO_SCALE, Render.CURIO_SCALE, Render.CURIO_SCALE);

        // All five flags must be set before the render call below, because the animation
        // controller reads them while that call runs.
        AngelWingsRenderState.setGliding(wearer.m_21255_());
        AngelWingsRenderState.setFlapping(AngelWingsRenderState.shouldRenderFlap(wearer));
        AngelWingsRenderState.setSuperFlapping(AngelWingsRenderState.shouldRenderSuperFlap(wearer));
        AngelWingsRenderState.setSuperBracing(isLocalPlayerBracing(wearer));
        AngelWingsRenderState.setDiving(AngelWingsRenderState.shouldRenderDive(wearer));
        // The try/finally clears the flags and restores the pose even if rendering throws.
        // Otherwise the stale flags would animate the next wings drawn.
        try {
            Minecraft.m_91087_().m_91291_().m_269491_(
                    wearer,
                    stack,
                    ItemDisplayContext.NONE,
                    false,
                    poseStack,
                    bufferSource,
                    wearer.m_9236_(),
                    light,
                    OverlayTexture.f_118083_,
                    wearer.m_19879_()
            );
        } finally {
            AngelWingsRenderState.clear();
            poseStack.m_85849_();
        }
    }

    // Only the local player's charge state is known on this client
    private static boolean isLocalPlayerBracing(LivingEntity wearer) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Other players always report false here. The brace shows only once the local charge
        // progress reaches 0.375, so a charge that has just started shows no brace.
        return wearer == minecraft.f_91074_
                && AngelWingsClientEvents.isChargingFlap()
                && AngelWingsClientEvents.getFlapChargeProgress() >= 0.375D;
    }
}
