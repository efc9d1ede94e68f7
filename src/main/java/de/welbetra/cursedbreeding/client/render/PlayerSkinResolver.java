package de.welbetra.cursedbreeding.client.render;

import java.util.UUID;

import net.minecraft.class_1068;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_640;

/**
 * Looks up a player's skin texture in the current connection's player list.
 */
public final class PlayerSkinResolver {
    private PlayerSkinResolver() {
    }

    /**
     * Returns null when there is no connection, or when the UUID is not in the player list.
     */
    public static class_2960 getSkinTexture(UUID playerUuid) {
        class_310 client = class_310.method_1551();
        class_634 networkHandler = client.method_1562();
        if (networkHandler == null) {
            return null;
        }

        class_640 playerEntry = networkHandler.method_2871(playerUuid);
        return playerEntry == null ? null : playerEntry.method_52810().comp_1626();
    }

    /**
     * Never returns null: it falls back to the default skin derived from the UUID, so one UUID
     * always gets the same default.
     */
    public static class_2960 getSkinTextureOrDefault(UUID playerUuid) {
        class_2960 resolved = getSkinTexture(playerUuid);
        return resolved != null ? resolved : class_1068.method_4648(playerUuid).comp_1626();
    }
}
