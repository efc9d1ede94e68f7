// Stand-in for Mojang's Brigadier: the true/false argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class BoolArgumentType implements ArgumentType<Boolean> {
    private BoolArgumentType() {}

    public static BoolArgumentType bool() { return new BoolArgumentType(); }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    @Override
    public Boolean parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Reads only an unquoted word; Brigadier's bool also accepts a quoted true or false.
        String word = reader.readUnquotedString();
        if (word.equals("true")) return true;
        if (word.equals("false")) return false;
        reader.setCursor(start);
        throw new CommandSyntaxException("Expected true or false, found '" + word + "'");
    }
}
