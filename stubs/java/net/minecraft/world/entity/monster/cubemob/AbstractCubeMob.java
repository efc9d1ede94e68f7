// Stand-in for Minecraft's AbstractCubeMob: a slime-like cube of a size, moved by hops of its move control.
package net.minecraft.world.entity.monster.cubemob;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class AbstractCubeMob extends Mob {
    private static final EntityDataAccessor<Integer> SIZE = SynchedEntityData.defineId(AbstractCubeMob.class, EntityDataSerializers.INT);

    protected AbstractCubeMob(EntityType<? extends AbstractCubeMob> type, Level level) {
        super(type, level);
        this.moveControl = new CubeMobMoveControl(this);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SIZE, 2);
    }

    public int getSize() { return entityData.get(SIZE); }

    public void setSize(int size, boolean resetHealth) {
        // No clamp here, whereas Minecraft keeps the size between 1 and 127 and also sets speed
        // and attack damage.
        entityData.set(SIZE, size);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(size * size);
        if (resetHealth) setHealth(getMaxHealth());
    }

    @Override public float getBbWidth() { return super.getBbWidth() * getSize(); }
    @Override public float getBbHeight() { return super.getBbHeight() * getSize(); }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) { super.addAdditionalSaveData(output); output.putInt("Size", getSize()); }

    @Override
    protected void readAdditionalSaveData(ValueInput input) { super.readAdditionalSaveData(input); setSize(input.getIntOr("Size", 1), false); }

    /** Turns the cube to its direction, and hops forward when a movement is wanted. */
    public static class CubeMobMoveControl extends MoveControl<AbstractCubeMob> {
        private float yRot;
        private boolean wantsToHop;

        public CubeMobMoveControl(AbstractCubeMob mob) {
            super(mob);
            this.yRot = mob.getYRot();
        }

        public void setDirection(float yRot, boolean aggressive) { this.yRot = yRot; }

        public void setWantedMovement(double speed) {
            this.speedModifier = speed;
            this.wantsToHop = true;
        }

        @Override
        public void tick() {
            mob.setYRot(yRot);
            if (!wantsToHop) return;
            wantsToHop = false;
            double step = speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
            double rad = Math.toRadians(yRot);
            mob.setPos(mob.getX() - Math.sin(rad) * step, mob.getY(), mob.getZ() + Math.cos(rad) * step);
        }
    }
}
