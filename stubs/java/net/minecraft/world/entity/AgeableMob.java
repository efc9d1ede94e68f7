// Stand-in for Minecraft's AgeableMob: age (negative while a baby, positive while it may not breed), counting toward 0 each tick.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    @Nullable public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);

    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    @Override public boolean isBaby() { return age < 0; }

    /** A baby grows by the given seconds, never past adulthood. */
    public void ageUp(int seconds, boolean forced) {
        if (age < 0) setAge(Math.min(0, age + seconds * 20));
    }

    /** Feeding a baby takes a tenth off its remaining growing time. */
    public static int getSpeedUpSecondsWhenFeeding(int ticksUntilAdult) { return ticksUntilAdult / 20 / 10; }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide() && isAlive()) {
            if (age < 0) age++;
            else if (age > 0) age--;
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) { super.addAdditionalSaveData(output); output.putInt("Age", age); }

    @Override
    protected void readAdditionalSaveData(ValueInput input) { super.readAdditionalSaveData(input); age = input.getIntOr("Age", 0); }
}
