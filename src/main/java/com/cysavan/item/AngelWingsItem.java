/*
 * Defines the angel wings as an item that can be worn in a Curios slot, allows elytra-style flight
 * and animates through GeckoLib. One animation controller picks an animation each frame from the
 * static AngelWingsRenderState flags, which the curio renderer sets just before drawing.
 * Server-side inventory and curio ticks give each stack a GeckoLib id, which synced animations use
 * to address that stack. The client rendering hook lazily creates one item renderer.
 */
package com.cysavan.item;

import com.cysavan.client.AngelWingsRenderState;
import com.cysavan.client.renderer.AngelWingsItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class AngelWingsItem extends Item implements GeoItem, ICurioItem {
    public static final String CONTROLLER = "wings_controller";

    /**
     * Looping animations hold a pose for as long as their state lasts. FLAP and SUPER_FLAP use
     * thenPlay, so they run once per start.
     */
    private static final RawAnimation TUCKED = RawAnimation.begin().thenLoop("animation.wings.tucked");
    private static final RawAnimation GLIDE = RawAnimation.begin().thenLoop("animation.wings.glide");
    private static final RawAnimation DIVE = RawAnimation.begin().thenLoop("animation.wings.dive");
    private static final RawAnimation FLAP = RawAnimation.begin().thenPlay("animation.wings.flap");
    private static final RawAnimation SUPER_BRACE = RawAnimation.begin().thenLoop("animation.wings.super_brace");
    private static final RawAnimation SUPER_FLAP = RawAnimation.begin().thenPlay("animation.wings.super_flap");

    /**
     * One cache serves every stack of this item; per-stack animation state is told apart by the
     * ids assigned in the tick methods.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public AngelWingsItem(Properties properties) {
        super(properties);
        GeoItem.registerSyncedAnimatable(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Picks the animation from the state set by the renderer, highest priority first
        controllers.add(new AnimationController<>(this, CONTROLLER, 5, state -> {
            if (AngelWingsRenderState.isSuperFlapping()) {
                state.setAnimation(SUPER_FLAP);
            } else if (AngelWingsRenderState.isFlapping()) {
                state.setAnimation(FLAP);
            } else if (AngelWingsRenderState.isSuperBracing()) {
                state.setAnimation(SUPER_BRACE);
            } else if (AngelWingsRenderState.isDiving()) {
                state.setAnimation(DIVE);
            } else {
                state.setAnimation(AngelWingsRenderState.isGliding() ? GLIDE : TUCKED);
            }

            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Ids are assigned only on a ServerLevel, both while the stack sits in the inventory and
        // while it is worn, so stacks in either place can receive synced animations.
        if (level instanceof ServerLevel serverLevel) {
            GeoItem.getOrAssignId(stack, serverLevel);
        }
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        if (slotContext.entity().m_9236_() instanceof ServerLevel serverLevel) {
            GeoItem.getOrAssignId(stack, serverLevel);
        }
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    @Override
    public boolean canElytraFly(ItemStack stack, LivingEntity entity) {
        return true;
    }

    @Override
    public boolean elytraFlightTick(ItemStack stack, LivingEntity entity, int flightTicks) {
        return true;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private AngelWingsItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on first request and then reused, so it is created only
                // when the client asks for it.
                if (renderer == null) {
                    renderer = new AngelWingsItemRenderer();
                }

                return renderer;
            }
        });
    }
}
