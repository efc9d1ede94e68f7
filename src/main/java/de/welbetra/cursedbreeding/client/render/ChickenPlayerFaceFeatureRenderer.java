/*
 * Draws the texture PlayerSkinResolver.getSkinTextureOrDefault gives for a chicken's carried UUID
 * as a top face and two eye pairs, each in a base and an overlay copy, built once per renderer
 * into its own model. Each frame the four parts take the transform of the head that
 * ChickenEntityModelAccessor exposes on the model from method_17165, so they follow its pose, then
 * tops draw before eyes on one layer. Drawing requires a PlayerFaceCarrier whose face is visible
 * and whose UUID is present.
 */
package de.welbetra.cursedbreeding.client.render;

import de.welbetra.cursedbreeding.api.PlayerFaceCarrier;
import de.welbetra.cursedbreeding.mixin.client.ChickenEntityModelAccessor;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1428;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_558;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public final class ChickenPlayerFaceFeatureRenderer extends class_3887<class_1428, class_558<class_1428>> {
	private static final String BASE_EYES = "base_eyes";
	private static final String OVERLAY_EYES = "overlay_eyes";
	private static final String BASE_TOP = "base_top";
	private static final String OVERLAY_TOP = "overlay_top";
	private static final String LEFT_EYE = "left_eye";
	private static final String RIGHT_EYE = "right_eye";

	private final class_630 baseEyes;
	private final class_630 overlayEyes;
	private final class_630 baseTop;
	private final class_630 overlayTop;

	public ChickenPlayerFaceFeatureRenderer(class_3883<class_1428, class_558<class_1428>> context) {
		super(context);
		class_630 root = createChickenSkinModel().method_32109();
		this.baseEyes = root.method_32086(BASE_EYES);
		this.overlayEyes = root.method_32086(OVERLAY_EYES);
		this.baseTop = root.method_32086(BASE_TOP);
		this.overlayTop = root.method_32086(OVERLAY_TOP);
		configureEyeChildren(this.baseEyes, 0.95F, 1.55F);
		configureEyeChildren(this.overlayEyes, 0.98F, 1.6F);
		// The copy at render time overwrites these; only field_37938 and field_37940 are set again
		// after it, so the field_37939 value of 1.0 here is replaced and at draw time that field
		// follows the head.
		this.baseTop.field_37938 = 0.62F;
		this.baseTop.field_37939 = 1.0F;
		this.baseTop.field_37940 = 0.5F;
		this.overlayTop.field_37938 = 0.65F;
		this.overlayTop.field_37939 = 1.0F;
		this.overlayTop.field_37940 = 0.53F;
	}

	@Override
	public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_1428 chicken, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
		if (!(chicken instanceof PlayerFaceCarrier carrier) || !carrier.cursedBreeding$isFaceVisible()) {
			return;
		}

		Optional<UUID> facePlayerUuid = carrier.cursedBreeding$getFacePlayerUuid();
		if (facePlayerUuid.isEmpty()) {
			return;
		}

		class_2960 skinTexture = PlayerSkinResolver.getSkinTextureOrDefault(facePlayerUuid.get());
		class_630 chickenHead = ((ChickenEntityModelAccessor) this.method_17165()).cursedBreeding$getHead();
		this.baseEyes.method_17138(chickenHead);
		this.overlayEyes.method_17138(chickenHead);
		this.baseTop.method_17138(chickenHead);
		this.overlayTop.method_17138(chickenHead);
		// The copy takes the head's scale too, so the tops are narrowed again after it.
		this.baseTop.field_37938 = 0.62F;
		this.baseTop.field_37940 = 0.5F;
		this.overlayTop.field_37938 = 0.65F;
		this.overlayTop.field_37940 = 0.53F;
		class_1921 layer = class_1921.method_23578(skinTexture);

		matrices.method_22903();
		// Unlike the bee renderer, a method_6109 chicken gets no scaling; the parts only shift by
		// 0.3125 on Y and 0.125 on Z.
		if (chicken.method_6109()) {
			matrices.method_46416(0.0F, 0.3125F, 0.125F);
		}
		// Base top, overlay top, base eyes, overlay eyes, all on the same layer's buffer with
		// field_21444.
		this.baseTop.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
		this.overlayTop.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
		this.baseEyes.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
		this.overlayEyes.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
		matrices.method_22909();
	}

	private static void configureEyeChildren(class_630 eyeParent, float xScale, float yScale) {
		class_630 leftEye = eyeParent.method_32086(LEFT_EYE);
		class_630 rightEye = eyeParent.method_32086(RIGHT_EYE);
		leftEye.field_37938 = xScale;
		leftEye.field_37939 = yScale;
		rightEye.field_37938 = xScale;
		rightEye.field_37939 = yScale;
	}

	/**
	 * Overlay copies sit just outside the base ones: eyes at z -2.045 against -2.025, the top
	 * starting at y -6.06 against -6.02, and overlay UVs are base UVs moved 32 columns right
	 * (0→32, 10→42, 13→45).
	 */
	private static class_5607 createChickenSkinModel() {
		class_5609 modelData = new class_5609();
		class_5610 root = modelData.method_32111();

		class_5610 baseEyes = root.method_32117(BASE_EYES, class_5606.method_32108(), class_5603.field_27701);
		addEyePair(baseEyes, 10, 11, 13, 11, -2.025F);

		class_5610 overlayEyes = root.method_32117(OVERLAY_EYES, class_5606.method_32108(), class_5603.field_27701);
		addEyePair(overlayEyes, 42, 11, 45, 11, -2.045F);

		// Of the 8×8×8 cuboid only the field_11036 face is built, so each top is one square, later
		// narrowed through field_37938 and field_37940 to 0.62 and 0.5 (base) or 0.65 and 0.53
		// (overlay).
		root.method_32117(
				BASE_TOP,
				class_5606.method_32108()
						.method_32101(0, 0)
						.method_49304(
								-4.0F,
								-6.02F,
								-4.0F,
								8.0F,
								8.0F,
								8.0F,
								Set.of(class_2350.field_11036)
						),
				class_5603.field_27701
		);

		root.method_32117(
				OVERLAY_TOP,
				class_5606.method_32108()
						.method_32101(32, 0)
						.method_49304(
								-4.0F,
								-6.06F,
								-4.0F,
								8.0F,
								8.0F,
								8.0F,
								Set.of(class_2350.field_11036)
						),
				class_5603.field_27701
		);

		return class_5607.method_32110(modelData, 64, 64);
	}

	/**
	 * Eyes are 2×1 zero-depth cuboids with only the field_11043 face, placed 1.05 either side of
	 * centre at Y -4.25; their names must stay those configureEyeChildren looks up.
	 */
	private static void addEyePair(class_5610 parent, int leftU, int leftV, int rightU, int rightV, float z) {
		parent.method_32117(
				LEFT_EYE,
				class_5606.method_32108()
						.method_32101(leftU, leftV)
						.method_49304(-1.0F, -0.5F, 0.0F, 2.0F, 1.0F, 0.0F, Set.of(class_2350.field_11043)),
				class_5603.method_32090(-1.05F, -4.25F, z)
		);
		parent.method_32117(
				RIGHT_EYE,
				class_5606.method_32108()
						.method_32101(rightU, rightV)
						.method_49304(-1.0F, -0.5F, 0.0F, 2.0F, 1.0F, 0.0F, Set.of(class_2350.field_11043)),
				class_5603.method_32090(1.05F, -4.25F, z)
		);
	}
}
