// Stand-in for Minecraft's FriendlyByteBuf: the packet buffer, backed by a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * This stub wraps a ByteBuf without being one, unlike Minecraft's FriendlyByteBuf, which extends
 * ByteBuf.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeByte(int value) {
        source.writeByte(value);
    }

    public byte readByte() {
        return source.readByte();
    }

    public void writeFloat(float value) {
        source.writeFloat(value);
    }

    public float readFloat() {
        return source.readFloat();
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public int readInt() {
        return source.readInt();
    }
}
