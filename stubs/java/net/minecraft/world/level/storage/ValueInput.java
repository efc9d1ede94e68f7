// Stand-in for Minecraft's ValueInput: reads an entity's saved values from a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

public final class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) { this.tag = tag; }

    /** Empty when the key is missing or its value does not decode. */
    public <T> Optional<T> read(String key, Codec<T> codec) {
        Object raw = tag.get(key);
        if (raw == null) return Optional.empty();
        try {
            return Optional.of(codec.decode(raw));
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }
    public boolean getBooleanOr(String key, boolean def) { return tag.getBoolean(key).orElse(def); }
    public int getIntOr(String key, int def) { return tag.getInt(key).orElse(def); }
    public double getDoubleOr(String key, double def) { return tag.getDouble(key).orElse(def); }
    public String getStringOr(String key, String def) { return tag.getString(key).orElse(def); }
}
