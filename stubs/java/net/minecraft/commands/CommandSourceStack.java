// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and with which permissions; feedback goes to the server.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Both feedback methods below print to the server here and ignore the broadcast flag; Minecraft
 * sends feedback to the source itself and, when the flag is set, to operators as well.
 */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    @Nullable private final Entity entity;
    private final Vec3 position;
    private final Vec2 rotation;
    private final PermissionSet permissions;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, @Nullable Entity entity, Vec3 position, Vec2 rotation, PermissionSet permissions) {
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.position = position;
        this.rotation = rotation;
        this.permissions = permissions;
    }

    public MinecraftServer getServer() { return server; }
    public ServerLevel getLevel() { return level; }
    @Nullable public Entity getEntity() { return entity; }
    public Vec3 getPosition() { return position; }
    public Vec2 getRotation() { return rotation; }
    public PermissionSet permissions() { return permissions; }
    public CommandSourceStack withPosition(Vec3 pos) { return new CommandSourceStack(server, level, entity, pos, rotation, permissions); }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { server.sendMessage(message.get().getString()); }
    public void sendFailure(Component message) { server.sendMessage("Error: " + message.getString()); }
}
