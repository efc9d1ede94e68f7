/*
 * Exposes the cube mob move control's setDirection and setWantedMovement, so a move control cast
 * to this interface can be steered from other code.
 */
package de.welbetra.cursedbreeding.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(targets = "net.minecraft.world.entity.monster.cubemob.AbstractCubeMob$CubeMobMoveControl")
public interface SlimeMoveControlInvoker {
    @Invoker("setDirection") void cursedBreeding$look(float yaw, boolean mounted);
    @Invoker("setWantedMovement") void cursedBreeding$move(double speed);
}
