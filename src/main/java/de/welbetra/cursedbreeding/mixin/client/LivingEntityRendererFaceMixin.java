package de.welbetra.cursedbreeding.mixin.client;

import de.welbetra.cursedbreeding.client.ClientFaceCache;
import de.welbetra.cursedbreeding.client.PlayerFaceRenderState;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Copies the synced face of the entity from ClientFaceCache onto its render state, for the face layers. */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererFaceMixin {
    @Inject(
            method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V",
            at = @At("TAIL")
    )
    private void cursedBreeding$copyFace(LivingEntity entity, LivingEntityRenderState state, float partialTick, CallbackInfo ci) {
        // Entities with no cached face keep the state's defaults: no face, hidden.
        ClientFaceCache.FaceState face = ClientFaceCache.get(entity.getId());
        if (face == null) return;
        PlayerFaceRenderState target = (PlayerFaceRenderState) (Object) state;
        target.cursedBreeding$setFacePlayerUuid(face.uuid);
        target.cursedBreeding$setFaceVisible(face.visible);
        target.cursedBreeding$setWitherBaby(face.witherBaby);
    }
}
