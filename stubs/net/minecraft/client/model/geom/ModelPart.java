// Stand-in for Minecraft's ModelPart: a part at rest at the origin, so it moves nothing.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

public class ModelPart {
    public void m_104299_(PoseStack poseStack) {
    }
}
