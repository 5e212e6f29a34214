// Stand-in for Minecraft's Entity: the state the mod reads and sets, held in plain fields.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public Level level;
    public int id;
    public int f_19797_;
    public boolean f_19864_;
    public double x;
    public double y;
    public double z;
    public float xRot;
    public float yRot;
    public float fallDistance;
    public boolean onGround = true;
    public boolean inWater;
    public Entity vehicle;
    private Vec3 motion = Vec3.f_82478_;
    private final CompoundTag persistentData = new CompoundTag();

    public int m_19879_() {
        return id;
    }

    public Level m_9236_() {
        return level;
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public boolean m_20069_() {
        return inWater;
    }

    public void m_183634_() {
        fallDistance = 0.0F;
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_146909_() {
        return xRot;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
