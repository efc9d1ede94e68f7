/*
 * Runs at client start: registers CursedPlayerChildRenderer for ModEntities.CURSED_PLAYER_CHILD,
 * then hooks the living-entity feature renderer callback so a matching renderer gets one
 * player-face feature renderer. The callback tests its branches in order and stops at the first
 * match, so a renderer passing two tests gets only the earlier feature. The class_941, class_882
 * and class_963 tests look only at the renderer's class, so any entity type drawn by those
 * renderers gets the feature; the other four also require one specific class_1299 entity type.
 */
package de.welbetra.cursedbreeding.client;

import de.welbetra.cursedbreeding.ModEntities;
import de.welbetra.cursedbreeding.client.render.BeePlayerFaceFeatureRenderer;
import de.welbetra.cursedbreeding.client.render.ChickenPlayerFaceFeatureRenderer;
import de.welbetra.cursedbreeding.client.render.CowPlayerFaceFeatureRenderer;
import de.welbetra.cursedbreeding.client.render.CursedPlayerChildRenderer;
import de.welbetra.cursedbreeding.client.render.PigPlayerFaceFeatureRenderer;
import de.welbetra.cursedbreeding.client.render.SheepPlayerFaceFeatureRenderer;
import de.welbetra.cursedbreeding.client.render.VillagerPlayerFaceFeatureRenderer;
import de.welbetra.cursedbreeding.client.render.WitherSkeletonPlayerFaceFeatureRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1299;
import net.minecraft.class_3883;
import net.minecraft.class_4505;
import net.minecraft.class_882;
import net.minecraft.class_884;
import net.minecraft.class_932;
import net.minecraft.class_941;
import net.minecraft.class_963;
import net.minecraft.class_967;

public final class CursedBreedingClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		EntityRendererRegistry.register(ModEntities.CURSED_PLAYER_CHILD, CursedPlayerChildRenderer::new);
		LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
			if ((Object) entityRenderer instanceof class_941) {
				registrationHelper.register(new SheepPlayerFaceFeatureRenderer((class_3883) entityRenderer));
			} else if (entityType == class_1299.field_6085 && (Object) entityRenderer instanceof class_884) {
				registrationHelper.register(new CowPlayerFaceFeatureRenderer((class_3883) entityRenderer));
			} else if (entityType == class_1299.field_6093 && (Object) entityRenderer instanceof class_932) {
				registrationHelper.register(new PigPlayerFaceFeatureRenderer((class_3883) entityRenderer));
			} else if (entityType == class_1299.field_20346 && (Object) entityRenderer instanceof class_4505) {
				registrationHelper.register(new BeePlayerFaceFeatureRenderer((class_3883) entityRenderer));
			} else if ((Object) entityRenderer instanceof class_882) {
				registrationHelper.register(new ChickenPlayerFaceFeatureRenderer((class_3883) entityRenderer));
			} else if ((Object) entityRenderer instanceof class_963) {
				registrationHelper.register(new VillagerPlayerFaceFeatureRenderer((class_3883) entityRenderer));
			} else if (entityType == class_1299.field_6076 && (Object) entityRenderer instanceof class_967) {
				registrationHelper.register(new WitherSkeletonPlayerFaceFeatureRenderer((class_3883) entityRenderer));
			}
		});
	}
}
