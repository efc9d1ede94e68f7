// Stand-in for Minecraft's SynchedEntityData: an entity's synched values by id. Ids are handed out per class, after the superclass's.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public final class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    private final Map<Integer, Object> values;

    private SynchedEntityData(Map<Integer, Object> values) { this.values = values; }

    public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        int id = NEXT_ID.containsKey(owner) ? NEXT_ID.get(owner) : inherited(owner.getSuperclass());
        NEXT_ID.put(owner, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    private static int inherited(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) if (NEXT_ID.containsKey(c)) return NEXT_ID.get(c);
        return 0;
    }

    public <T> T get(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor.id())) throw new IllegalStateException("Synched data " + accessor.id() + " was not defined");
        return accessor.serializer().type().cast(values.get(accessor.id()));
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        get(accessor);
        // The value is stored without telling the entity or marking it for sending, unlike
        // Minecraft, which calls the owner's onSyncedDataUpdated when the value changes.
        values.put(accessor.id(), value);
    }

    @Override public String toString() { return values.toString(); }

    public static final class Builder {
        private final Map<Integer, Object> values = new HashMap<>();

        /**
         * The entity argument is ignored here.
         */
        public Builder(Object entity) {}

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (values.containsKey(accessor.id())) throw new IllegalStateException("Duplicate synched data id " + accessor.id());
            values.put(accessor.id(), value);
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(values); }
    }
}
