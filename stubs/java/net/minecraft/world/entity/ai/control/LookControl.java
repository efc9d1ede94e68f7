// Stand-in for Minecraft's LookControl: turns the mob's head toward what it wants to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

import org.jetbrains.annotations.Nullable;

public class LookControl {
    private final Mob mob;
    @Nullable private Entity lookAt;

    public LookControl(Mob mob) { this.mob = mob; }

    public void setLookAt(Entity entity, float maxYaw, float maxPitch) { this.lookAt = entity; }

    public void tick() {
        if (lookAt == null) return;
        mob.yHeadRot = (float) (Math.toDegrees(Math.atan2(lookAt.getZ() - mob.getZ(), lookAt.getX() - mob.getX())) - 90.0);
        lookAt = null;
    }
}
