// Stand-in for Mojang's Brigadier: the error a command fails to parse or run with.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
