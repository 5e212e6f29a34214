// Stand-in for Minecraft's LivingEntity: fall-flying and effects.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.effect.MobEffect;

public abstract class LivingEntity extends Entity {
    public boolean fallFlying;
    public final Set<MobEffect> effects = new HashSet<>();

    public boolean m_21255_() {
        return fallFlying;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.contains(effect);
    }
}
