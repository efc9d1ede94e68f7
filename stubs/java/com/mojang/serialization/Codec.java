// Stand-in for DataFixerUpper's Codec: turns a value into a plain tag value (Boolean, Integer, String, int[]) and back.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    Codec<Boolean> BOOL = of(b -> b, raw -> (Boolean) raw);
    Codec<Integer> INT = of(i -> i, raw -> (Integer) raw);
    Codec<String> STRING = of(s -> s, raw -> (String) raw);

    Object encode(A value);

    /** Throws ClassCastException or IllegalArgumentException when the raw value does not fit. */
    A decode(Object raw);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override public Object encode(A value) { return encoder.apply(value); }
            @Override public A decode(Object raw) { return decoder.apply(raw); }
        };
    }
}
