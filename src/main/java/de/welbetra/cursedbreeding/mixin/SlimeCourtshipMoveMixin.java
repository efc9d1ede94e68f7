/*
 * Steers a cube mob toward its courtship partner: when CursedBreedingManager.activeSlimePartner
 * returns a player for this mob, the move control is turned toward that player and given full
 * wanted speed before its normal tick runs. When no partner is returned, movement is left
 * untouched.
 */
package de.welbetra.cursedbreeding.mixin;

import de.welbetra.cursedbreeding.CursedBreedingManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.monster.cubemob.AbstractCubeMob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.world.entity.monster.cubemob.AbstractCubeMob$CubeMobMoveControl")
public abstract class SlimeCourtshipMoveMixin extends MoveControl<AbstractCubeMob> {
    protected SlimeCourtshipMoveMixin(AbstractCubeMob mob) { super(mob); }
    @Shadow public abstract void setDirection(float yaw, boolean mounted);
    @Shadow public abstract void setWantedMovement(double speed);
    @Inject(method = "tick", at = @At("HEAD"))
    private void cursedBreeding$followPartner(CallbackInfo ci) {
        ServerPlayer player = CursedBreedingManager.activeSlimePartner((AbstractCubeMob) mob);
        if (player != null) {
            // Turn towards the partner player and hop forward.
            setDirection((float) (Math.atan2(player.getZ() - mob.getZ(), player.getX() - mob.getX()) * 180D / Math.PI) - 90F, true);
            // A speed of 1 asks the normal tick to make the mob hop at full speed toward the
            // direction set above.
            setWantedMovement(1D);
        }
    }
}
