// Stand-in for Minecraft's UUIDUtil: codecs for UUIDs (four ints, or the dashed string).
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.UUID;

public final class UUIDUtil {
    public static final Codec<UUID> CODEC = Codec.of(
            uuid -> new int[] {(int) (uuid.getMostSignificantBits() >> 32), (int) uuid.getMostSignificantBits(), (int) (uuid.getLeastSignificantBits() >> 32), (int) uuid.getLeastSignificantBits()},
            raw -> { int[] a = (int[]) raw; return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL); });
    /** Writes the dashed string and also reads the int-array form. */
    public static final Codec<UUID> AUTHLIB_CODEC = Codec.of(UUID::toString, raw -> raw instanceof String s ? UUID.fromString(s) : CODEC.decode(raw));

    private UUIDUtil() {}
}
