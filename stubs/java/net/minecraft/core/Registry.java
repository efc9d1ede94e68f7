// Stand-in for Minecraft's Registry: named values of one kind, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> values = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }
    /**
     * A repeated id silently replaces the old value; Minecraft's registries reject a duplicate
     * registration.
     */
    public <V extends T> V register(Identifier id, V value) { values.put(id, value); return value; }
    public T getValue(Identifier id) { return values.get(id); }
    public Identifier getKey(T value) { for (var e : values.entrySet()) if (e.getValue() == value) return e.getKey(); return null; }
    public Optional<Holder<T>> get(ResourceKey<T> key) { return Optional.ofNullable(values.get(key.location())).map(Holder::direct); }
}
