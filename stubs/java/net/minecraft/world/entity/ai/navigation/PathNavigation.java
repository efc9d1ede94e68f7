// Stand-in for Minecraft's PathNavigation: a straight path to an entity or a point, handed to the move control each tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class PathNavigation {
    private final Mob mob;
    @Nullable private Entity targetEntity;
    @Nullable private Vec3 targetPos;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * This always returns true and takes a straight line, whereas Minecraft's navigation builds a
     * path and returns false when none is found.
     */
    public boolean moveTo(Entity entity, double speed) { targetEntity = entity; targetPos = null; this.speed = speed; return true; }
    public boolean moveTo(double x, double y, double z, double speed) { targetEntity = null; targetPos = new Vec3(x, y, z); this.speed = speed; return true; }
    public void stop() { targetEntity = null; targetPos = null; }

    public void tick() {
        Vec3 goal = targetEntity != null ? targetEntity.position() : targetPos;
        if (goal == null) return;
        if (targetEntity != null && !targetEntity.isAlive() || mob.distanceToSqr(goal) < 1.0) { stop(); return; }
        mob.getMoveControl().setWantedPosition(goal.x, goal.y, goal.z, speed);
    }
}
