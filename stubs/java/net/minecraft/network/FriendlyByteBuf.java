// Stand-in for Minecraft 1.20.1, written from this project's callers; not the real game.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

/** A packet buffer over netty's ByteBuf; strings go as a length and their UTF-8 bytes. */
public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) {
        this.buf = buf;
    }

    public FriendlyByteBuf() {
        this(Unpooled.buffer());
    }

    public void writeInt(int value) {
        buf.writeInt(value);
    }

    public int readInt() {
        return buf.readInt();
    }

    public void writeFloat(float value) {
        buf.writeFloat(value);
    }

    public float readFloat() {
        return buf.readFloat();
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        byte[] bytes = new byte[buf.readInt()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public int readableBytes() {
        return buf.readableBytes();
    }
}
