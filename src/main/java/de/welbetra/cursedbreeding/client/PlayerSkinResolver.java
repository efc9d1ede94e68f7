/*
 * Finds a player's skin from the client's current connection. getSkin returns null when there is
 * no connection or the UUID has no player-list entry, and get replaces that null with
 * DefaultPlayerSkin.get for the same UUID.
 */
package de.welbetra.cursedbreeding.client;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;

/**
 * Looks up a player's skin in the current connection's player list.
 */
public final class PlayerSkinResolver {
    /**
     * Private, since the class only holds static lookups.
     */
    private PlayerSkinResolver() {
    }

    public static PlayerSkin getSkin(UUID playerUuid) {
        Minecraft client = Minecraft.getInstance();
        ClientPacketListener networkHandler = client.getConnection();
        if (networkHandler == null) {
            return null;
        }

        PlayerInfo playerEntry = networkHandler.getPlayerInfo(playerUuid);
        return playerEntry == null ? null : playerEntry.getSkin();
    }

    public static PlayerSkin get(UUID playerUuid) {
        PlayerSkin resolved = getSkin(playerUuid);
        return resolved != null ? resolved : DefaultPlayerSkin.get(playerUuid);
    }
}
