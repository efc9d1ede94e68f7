// Stand-in for Minecraft's GameRuleTypeVisitor: visits game rules by their value type.
package net.minecraft.world.level.gamerules;

public interface GameRuleTypeVisitor {
    default void visitBoolean(GameRule<Boolean> rule) {}
}
