// Stand-in for Minecraft's CreativeModeTabs: a vanilla tab's key.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256797_ =
            new ResourceKey<>(Registries.f_279569_.location(), new ResourceLocation("minecraft", "spawn_eggs"));

    private CreativeModeTabs() {}
}
