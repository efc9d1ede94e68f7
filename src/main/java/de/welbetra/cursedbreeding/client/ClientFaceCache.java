/*
 * Holds, per entity id, the latest face UUID, visibility and wither-baby flag as an immutable
 * FaceState.
 */
package de.welbetra.cursedbreeding.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Client-side face state, keyed by entity id.
 */
public final class ClientFaceCache {
    private static final Map<Integer, FaceState> STATES = new HashMap<>();

    private ClientFaceCache() {
    }

    public static void update(int entityId, UUID uuid, boolean visible, boolean witherBaby) {
        // Each update replaces the whole entry for the id; fields are never merged.
        STATES.put(entityId, new FaceState(uuid, visible, witherBaby));
    }

    public static FaceState get(int entityId) {
        // Returns null for ids never updated or already removed.
        return STATES.get(entityId);
    }

    public static void remove(int entityId) {
        STATES.remove(entityId);
    }

    /**
     * Entries are kept until remove or clear is called for them.
     */
    public static void clear() {
        STATES.clear();
    }

    /**
     * Immutable snapshot; uuid is null if update was given null.
     */
    public static final class FaceState {
        public final UUID uuid;
        public final boolean visible;
        public final boolean witherBaby;

        private FaceState(UUID uuid, boolean visible, boolean witherBaby) {
            this.uuid = uuid;
            this.visible = visible;
            this.witherBaby = witherBaby;
        }
    }
}
