// Stand-in for Minecraft's EntityArgument: a player named by one word, found among the online players.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public final class EntityArgument implements ArgumentType<EntityArgument.PlayerName> {
    public record PlayerName(String name) {}

    public static EntityArgument player() { return new EntityArgument(); }

    @Override
    public PlayerName parse(StringReader reader) throws CommandSyntaxException {
        // Only a bare name is taken, unlike Minecraft, which also parses selectors such as @p and
        // UUIDs.
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw new CommandSyntaxException("Expected a player name");
        return new PlayerName(name);
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String player = context.getArgument(name, PlayerName.class).name();
        ServerPlayer found = context.getSource().getServer().getPlayerList().getPlayerByName(player);
        if (found == null) throw new CommandSyntaxException("No player was found: " + player);
        return found;
    }
}
