// Stand-in for Minecraft's MoveControl: walks the mob straight toward the position its navigation wants.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl<T extends Mob> {
    protected final T mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected boolean hasWanted;

    public MoveControl(T mob) { this.mob = mob; }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        hasWanted = true;
    }

    public void tick() {
        if (!hasWanted) return;
        hasWanted = false;
        double dx = wantedX - mob.getX(), dz = wantedZ - mob.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double step = Math.min(distance, speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        if (distance < 1.0E-4) return;
        mob.setYRot((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        // The position is set directly, even to the wanted height, whereas Minecraft's MoveControl
        // only sets speed and turning and lets physics move the mob.
        mob.setPos(mob.getX() + dx / distance * step, wantedY, mob.getZ() + dz / distance * step);
    }
}
