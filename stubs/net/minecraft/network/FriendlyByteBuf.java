// Stand-in for Minecraft's FriendlyByteBuf over a Netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf buffer;

    public FriendlyByteBuf(ByteBuf buffer) {
        this.buffer = buffer;
    }

    public void m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            buffer.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buffer.writeByte(value);
    }

    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte b;
        // This stub reads bytes without a length limit, unlike Minecraft, which throws once a
        // VarInt runs past five bytes.
        do {
            b = buffer.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public void writeBoolean(boolean value) {
        buffer.writeBoolean(value);
    }

    public boolean readBoolean() {
        return buffer.readBoolean();
    }

    public void writeDouble(double value) {
        buffer.writeDouble(value);
    }

    public double readDouble() {
        return buffer.readDouble();
    }
}
