// Stand-in for Minecraft's ClientPacketListener: the client's connection, here its player list.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();

    @Nullable
    public PlayerInfo getPlayerInfo(UUID uuid) {
        return players.get(uuid);
    }

    /** Host side: a player joined the server. */
    public void addPlayer(GameProfile profile) {
        players.put(profile.id(), new PlayerInfo(profile));
    }

    /** Host side: a player left the server. */
    public void removePlayer(UUID uuid) {
        players.remove(uuid);
    }
}
