// Stand-in for Minecraft's InteractionResult: how an interaction ended.
package net.minecraft.world;

/**
 * A record with four constants here; Minecraft's InteractionResult is a sealed interface.
 */
public record InteractionResult(String name, boolean consumesAction) {
    public static final InteractionResult SUCCESS = new InteractionResult("SUCCESS", true);
    public static final InteractionResult CONSUME = new InteractionResult("CONSUME", true);
    public static final InteractionResult PASS = new InteractionResult("PASS", false);
    public static final InteractionResult FAIL = new InteractionResult("FAIL", false);

    @Override public String toString() { return name; }
}
