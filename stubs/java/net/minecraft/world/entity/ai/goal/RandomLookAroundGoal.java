// Stand-in for Minecraft's RandomLookAroundGoal: now and then turns the head to a random side.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;

    public RandomLookAroundGoal(Mob mob) { this.mob = mob; }

    @Override public boolean canUse() { return mob.getRandom().nextFloat() < 0.02F; }
    @Override public void tick() { mob.yHeadRot = mob.getRandom().nextFloat() * 360.0F; }
}
