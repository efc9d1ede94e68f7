// Stand-in for NeoForge's DeferredHolder: a registry entry's holder, bound when its registry fires.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final Identifier id;
    private T value;

    DeferredHolder(Identifier id) { this.id = id; }

    /**
     * Unlike NeoForge, no registry lookup happens here; only bind sets the value.
     */
    void bind(T value) { this.value = value; }

    public Identifier getId() { return id; }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Registry object not present: " + id);
        return value;
    }

    @Override public R value() { return get(); }
}
