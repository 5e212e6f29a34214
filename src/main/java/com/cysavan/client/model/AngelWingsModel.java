/*
 * Supplies GeckoLib with the wing geometry, texture and animation files, returning the same three
 * resource locations whatever item instance is passed in.
 */
package com.cysavan.client.model;

import com.cysavan.item.AngelWingsItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AngelWingsModel extends GeoModel<AngelWingsItem> {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("cysavan", "geo/angel_wings.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("cysavan", "textures/item/angel_wings_armor.png");
    /**
     * The animation file must define every animation name the item's controller asks for, such as
     * the tucked, glide and flap loops.
     */
    private static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("cysavan", "animations/angel_wings.animation.json");

    @Override
    public ResourceLocation getModelResource(AngelWingsItem animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(AngelWingsItem animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(AngelWingsItem animatable) {
        return ANIMATIONS;
    }
}
