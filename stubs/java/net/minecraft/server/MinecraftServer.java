// Stand-in for Minecraft's integrated server: one level, the player list, commands, the tick loop and stopping.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private int tickCount;
    /** Command feedback sent to sources, one line each. */
    public final List<String> messages = new ArrayList<>();
    public Consumer<String> messageListener = line -> {};

    /** Starting the server lets mods register their commands. */
    public MinecraftServer() {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel overworld() { return overworld; }
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public int getTickCount() { return tickCount; }

    public ServerPlayer join(String name, boolean op) {
        ServerPlayer player = new ServerPlayer(this, overworld, new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name), op);
        playerList.placeNewPlayer(player);
        return player;
    }

    /** A command typed by the player, with or without the leading slash; the command's result, 0 on failure. */
    public int runCommand(ServerPlayer player, String command) { return commands.performPrefixedCommand(player.createCommandSourceStack(), command); }

    /** The server console's own command source: no entity, every permission. */
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, overworld, null, Vec3.ZERO, new Vec2(0, 0), PermissionSet.ALL); }

    public void sendMessage(String line) {
        messages.add(line);
        messageListener.accept(line);
    }

    /** One server tick: every level ticks its entities, then ServerTickEvent.Post. */
    public void tick() {
        tickCount++;
        overworld.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public void stop() { NeoForge.EVENT_BUS.post(new ServerStoppingEvent(this)); }
}
