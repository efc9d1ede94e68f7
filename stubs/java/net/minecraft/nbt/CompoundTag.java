// Stand-in for Minecraft's CompoundTag: named values (Boolean, Integer, Double, String, int[], lists, nested tags).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) { values.put(key, value); }
    public Object get(String key) { return values.get(key); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public Optional<String> getString(String key) { return typed(key, String.class); }
    public Optional<Boolean> getBoolean(String key) { return typed(key, Boolean.class); }
    public Optional<Integer> getInt(String key) { return typed(key, Integer.class); }
    public Optional<Double> getDouble(String key) { return typed(key, Double.class); }
    public Optional<CompoundTag> getCompound(String key) { return typed(key, CompoundTag.class); }
    public boolean contains(String key) { return values.containsKey(key); }
    public void remove(String key) { values.remove(key); }
    public Set<String> keySet() { return values.keySet(); }

    /**
     * Only an exact type match is found, so a value stored with putInt gives empty from getDouble;
     * Minecraft's numeric getters convert between number types.
     */
    private <T> Optional<T> typed(String key, Class<T> type) { Object v = values.get(key); return type.isInstance(v) ? Optional.of(type.cast(v)) : Optional.empty(); }

    public CompoundTag copy() { CompoundTag copy = new CompoundTag(); values.forEach((k, v) -> copy.values.put(k, copyOf(v))); return copy; }

    private static Object copyOf(Object v) {
        if (v instanceof CompoundTag tag) return tag.copy();
        if (v instanceof int[] a) return a.clone();
        if (v instanceof List<?> list) { List<Object> c = new ArrayList<>(); for (Object o : list) c.add(copyOf(o)); return c; }
        return v;
    }

    @Override public String toString() { return values.toString(); }
}
