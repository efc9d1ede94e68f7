// Stand-in for Minecraft's ValueOutput: writes an entity's saved values into a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;

import org.jetbrains.annotations.Nullable;

/**
 * A final class over one tag here; Minecraft's ValueOutput is an interface with more kinds of
 * values.
 */
public final class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) { this.tag = tag; }

    public <T> void store(String key, Codec<T> codec, T value) { tag.put(key, codec.encode(value)); }
    public <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) { if (value != null) store(key, codec, value); }
    public void putBoolean(String key, boolean value) { tag.putBoolean(key, value); }
    public void putInt(String key, int value) { tag.putInt(key, value); }
    public void putString(String key, String value) { tag.putString(key, value); }
    public void putDouble(String key, double value) { tag.putDouble(key, value); }
}
