// Stand-in for Minecraft's SoundEvents: the two flap sounds.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11893_ = new SoundEvent(new ResourceLocation("minecraft", "entity.ender_dragon.flap"));
    public static final SoundEvent f_12230_ = new SoundEvent(new ResourceLocation("minecraft", "entity.phantom.flap"));

    private SoundEvents() {}
}
