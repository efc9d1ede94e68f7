// Stand-in for Minecraft's Goal: a piece of mob AI run while it can be used.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public boolean canUse() { return true; }
    public void tick() {}
}
