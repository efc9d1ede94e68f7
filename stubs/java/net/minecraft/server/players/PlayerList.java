// Stand-in for Minecraft's PlayerList: the joined players; joining adds the player to the level and to the client's player list.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return List.copyOf(players); }
    @Nullable public ServerPlayer getPlayer(UUID uuid) { for (ServerPlayer p : players) if (p.getUUID().equals(uuid)) return p; return null; }
    @Nullable public ServerPlayer getPlayerByName(String name) { for (ServerPlayer p : players) if (p.getGameProfile().name().equalsIgnoreCase(name)) return p; return null; }

    /**
     * Lists the player and adds it to the client's tab list and the level; Minecraft's
     * placeNewPlayer also sends login packets and a join message.
     */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        if (Minecraft.getInstance().getConnection() != null) Minecraft.getInstance().getConnection().addPlayer(player.getGameProfile());
        player.level().addFreshEntity(player);
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        player.level().removeEntity(player);
        if (Minecraft.getInstance().getConnection() != null) Minecraft.getInstance().getConnection().removePlayer(player.getUUID());
    }
}
