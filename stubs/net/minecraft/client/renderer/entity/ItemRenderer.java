// Stand-in for Minecraft's ItemRenderer: an item whose model is builtin/entity goes to its custom renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    public void m_269491_(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand,
            PoseStack poseStack, MultiBufferSource bufferSource, Level level, int light, int overlay, int seed) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        String file = "assets/" + id.namespace() + "/models/item/" + id.path() + ".json";
        try (InputStream in = ItemRenderer.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) {
                throw new IllegalStateException("missing item model " + file);
            }
            // Only an item whose model file names builtin/entity as its parent draws anything in
            // this stub; Minecraft would draw any other item from its baked model.
            if (new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(" ", "").contains("\"parent\":\"builtin/entity\"")) {
                stack.m_41720_().clientExtensions.getCustomRenderer()
                        .m_108829_(stack, displayContext, poseStack, bufferSource, light, overlay);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
