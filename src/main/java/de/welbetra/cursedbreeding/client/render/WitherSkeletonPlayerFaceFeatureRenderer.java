/*
 * Draws a player's skin face onto wither skeletons that carry a face UUID and have it marked
 * visible. The constructor builds a 64x64 model with two front-only plates and keeps its two
 * parts. Each render call reads the carrier data, resolves a skin texture for the UUID, and makes
 * both plates follow the context model's field_3398 part. It then draws both plates with that skin
 * inside a pushed matrix scope.
 */
package de.welbetra.cursedbreeding.client.render;

import de.welbetra.cursedbreeding.api.PlayerFaceCarrier;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1639;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_606;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public final class WitherSkeletonPlayerFaceFeatureRenderer extends class_3887<class_1639, class_606<class_1639>> {
	/**
	 * Child names shared by createFaceModel, which adds the parts, and the constructor, which
	 * looks them up again; the two must match.
	 */
	private static final String BASE_FACE = "base_face";
	private static final String HAT_FACE = "hat_face";

	/**
	 * Built once per renderer instance and reused on every render call, so their transforms are
	 * overwritten each frame.
	 */
	private final class_630 baseFace;
	private final class_630 hatFace;

	public WitherSkeletonPlayerFaceFeatureRenderer(class_3883<class_1639, class_606<class_1639>> context) {
		super(context);
		// The model is baked only here, so changing createFaceModel affects renderers built after
		// that.
		class_630 root = createFaceModel().method_32109();
		this.baseFace = root.method_32086(BASE_FACE);
		this.hatFace = root.method_32086(HAT_FACE);
	}

	@Override
	public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_1639 witherSkeleton, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
		// Pattern-matches and checks in one step: entities that are not carriers, or whose face is
		// hidden, draw nothing.
		if (!(witherSkeleton instanceof PlayerFaceCarrier carrier && carrier.cursedBreeding$isFaceVisible())) {
			return;
		}

		// A visible flag alone is not enough; with no stored UUID there is no skin to draw.
		Optional<UUID> facePlayerUuid = carrier.cursedBreeding$getFacePlayerUuid();
		if (facePlayerUuid.isEmpty()) {
			return;
		}

		// PlayerSkinResolver returns a fallback texture when none is found, so skinTexture is used
		// without a null check.
		class_2960 skinTexture = PlayerSkinResolver.getSkinTextureOrDefault(facePlayerUuid.get());

		// Copying the pose each frame keeps the plates on the skull as the head turns; without it
		// they would stay at the model origin.
		this.baseFace.method_17138(this.method_17165().field_3398);
		this.hatFace.method_17138(this.method_17165().field_3398);

		class_1921 layer = class_1921.method_23578(skinTexture);
		// The push is paired with the pop after both draws, so the scaling below does not leak
		// into later layers.
		matrices.method_22903();
		// When method_6109 is true, everything shrinks to 0.75 and shifts by 1 unit on Y to line
		// up with the smaller skull.
		if (witherSkeleton.method_6109()) {
			matrices.method_22905(0.75F, 0.75F, 0.75F);
			matrices.method_46416(0.0F, 1.0F, 0.0F);
		}

		// Both plates use the same layer, so the hat plate is drawn from the same skin texture's
		// upper-right region.
		this.baseFace.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
		this.hatFace.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
		matrices.method_22909();
	}

	/**
	 * Each cuboid is 8x8x8 but is limited by the direction set to the single field_11043 face,
	 * producing one flat plate. The base plate sits at z -4.04 and the hat plate at -4.08. The hat
	 * therefore lies 0.04 further out, in front of the base face.
	 */
	private static class_5607 createFaceModel() {
		// Vanilla player head cube is texture(0,0), hat is texture(32,0) on 64x64.
		// We place the face plates directly on the skull faces with small offsets to reduce z-fighting.
		class_5609 modelData = new class_5609();
		class_5610 root = modelData.method_32111();
		root.method_32117(
				BASE_FACE,
				class_5606.method_32108().method_32101(0, 0).method_49304(-4.0F, -8.0F, -4.04F, 8.0F, 8.0F, 8.0F, Set.of(class_2350.field_11043)),
				class_5603.field_27701
		);
		root.method_32117(
				HAT_FACE,
				class_5606.method_32108().method_32101(32, 0).method_49304(-4.0F, -8.0F, -4.08F, 8.0F, 8.0F, 8.0F, Set.of(class_2350.field_11043)),
				class_5603.field_27701
		);
		// The 64x64 texture size matches the texture offsets used above (0,0 and 32,0).
		return class_5607.method_32110(modelData, 64, 64);
	}
}
