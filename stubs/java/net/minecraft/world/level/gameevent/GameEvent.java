// Stand-in for Minecraft's GameEvent: a named game event that entities emit.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;

public record GameEvent(String name) {
    public static final Holder<GameEvent> EAT = Holder.direct(new GameEvent("eat"));
}
