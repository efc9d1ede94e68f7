/*
 * Draws the texture PlayerSkinResolver.getSkinTextureOrDefault gives for a bee's carried UUID onto
 * a body cuboid, three stripe bands and two eye pairs, built once per renderer into its own model.
 * Each frame the four top-level parts get a transform recomputed from the bee's state by
 * copyVanillaBeeBoneTransform, then draw in a fixed order on one layer. Nothing draws unless the
 * bee is a PlayerFaceCarrier whose face is visible and whose UUID is present.
 */
package de.welbetra.cursedbreeding.client.render;

import de.welbetra.cursedbreeding.api.PlayerFaceCarrier;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4466;
import net.minecraft.class_4495;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public final class BeePlayerFaceFeatureRenderer extends class_3887<class_4466, class_4495<class_4466>> {
	private static final String BASE_EYES = "base_eyes";
	private static final String OVERLAY_EYES = "overlay_eyes";
	private static final String BODY_BASE = "body_base";
	private static final String BODY_STRIPE = "body_stripe";
	private static final String LEFT_EYE = "left_eye";
	private static final String RIGHT_EYE = "right_eye";

	/**
	 * Top-level parts of the built model, kept across frames; their own transform fields are
	 * rewritten before every draw.
	 */
	private final class_630 baseEyes;
	private final class_630 overlayEyes;
	private final class_630 bodyBase;
	private final class_630 bodyStripe;

	public BeePlayerFaceFeatureRenderer(class_3883<class_4466, class_4495<class_4466>> context) {
		super(context);
		class_630 root = createBeeSkinModel().method_32109();
		this.baseEyes = root.method_32086(BASE_EYES);
		this.overlayEyes = root.method_32086(OVERLAY_EYES);
		this.bodyBase = root.method_32086(BODY_BASE);
		this.bodyStripe = root.method_32086(BODY_STRIPE);
		// Eye children are scaled once here; copyVanillaBeeBoneTransform resets only the four
		// parent parts, so these values persist.
		configureEyeChildren(this.baseEyes, 1.2F, 1.45F);
		configureEyeChildren(this.overlayEyes, 1.23F, 1.5F);
	}

	@Override
	public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_4466 bee, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
		if (!(bee instanceof PlayerFaceCarrier carrier) || !carrier.cursedBreeding$isFaceVisible()) {
			return;
		}

		Optional<UUID> facePlayerUuid = carrier.cursedBreeding$getFacePlayerUuid();
		if (facePlayerUuid.isEmpty()) {
			return;
		}

		class_2960 skinTexture = PlayerSkinResolver.getSkinTextureOrDefault(facePlayerUuid.get());
		copyVanillaBeeBoneTransform(this.baseEyes, bee, tickDelta, animationProgress);
		copyVanillaBeeBoneTransform(this.overlayEyes, bee, tickDelta, animationProgress);
		copyVanillaBeeBoneTransform(this.bodyBase, bee, tickDelta, animationProgress);
		copyVanillaBeeBoneTransform(this.bodyStripe, bee, tickDelta, animationProgress);
		class_1921 layer = class_1921.method_23578(skinTexture);

		matrices.method_22903();
		// When method_6109 holds, matrices get 0.5 on every axis and a 1.5 shift on Y before any
		// part draws, and method_22909 afterwards ends that change.
		if (bee.method_6109()) {
			matrices.method_22905(0.5F, 0.5F, 0.5F);
			matrices.method_46416(0.0F, 1.5F, 0.0F);
		}
		// Body, then stripes, then base eyes, then overlay eyes; every draw asks vertexConsumers
		// for the same layer's buffer and passes field_21444.
		this.bodyBase.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
		this.bodyStripe.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
		this.baseEyes.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
		this.overlayEyes.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
		matrices.method_22909();
	}

	/**
	 * Every field it touches is reset to a fixed base first, which the += on field_3654 below
	 * relies on: without the reset each frame would add onto the previous frame's result.
	 */
	private static void copyVanillaBeeBoneTransform(class_630 part, class_4466 bee, float tickDelta, float animationProgress) {
		part.field_3654 = 0.0F;
		part.field_3656 = 19.0F;
		part.field_3657 = 0.0F;
		part.field_3655 = 0.0F;
		part.field_3674 = 0.0F;
		part.field_3675 = 0.0F;
		part.field_37938 = 1.0F;
		part.field_37939 = 1.0F;
		part.field_37940 = 1.0F;

		boolean restingOnGround = bee.method_24828() && bee.method_18798().method_1027() < 1.0E-7D;
		if (!bee.method_29511() && !restingOnGround) {
			// Worked case: with wave at 1, field_3654 becomes 0.1 + π × 0.025 ≈ 0.1785 and
			// field_3656 becomes 18.1; with wave at -1, about 0.0215 and 19.9.
			float wave = class_3532.method_15362(animationProgress * 0.18F);
			part.field_3654 = 0.1F + wave * (float) Math.PI * 0.025F;
			part.field_3656 = 19.0F - wave * 0.9F;
		}

		float bodyPitch = bee.method_21811(tickDelta);
		// Blends field_3654 toward 3.0915928 by the fraction bodyPitch: starting from 0 with
		// bodyPitch 0.5 gives about 1.5458, and bodyPitch 1 reaches the target.
		if (bodyPitch > 0.0F) {
			part.field_3654 += (3.0915928F - part.field_3654) * bodyPitch;
		}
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
	 * Layers step outward in -Z, from the body face at -5.1 through stripes at -5.14, -5.16 and
	 * -5.18 to eyes at -5.22 and -5.24, so no two layers share a plane; overlay eye UVs are the
	 * base ones moved 32 columns right (10→42, 13→45).
	 */
	private static class_5607 createBeeSkinModel() {
		class_5609 modelData = new class_5609();
		class_5610 root = modelData.method_32111();

		root.method_32117(
				BODY_BASE,
				class_5606.method_32108()
						.method_32101(16, 16)
						.method_32097(-3.6F, -2.4F, -5.1F, 7.2F, 6.8F, 10.2F),
				class_5603.field_27701
		);

		class_5610 bodyStripe = root.method_32117(BODY_STRIPE, class_5606.method_32108(), class_5603.field_27701);
		addStripeBand(bodyStripe, -1.8F, 24, 20, -5.14F);
		addStripeBand(bodyStripe, 0.0F, 24, 20, -5.16F);
		addStripeBand(bodyStripe, 1.8F, 24, 20, -5.18F);

		class_5610 baseEyes = root.method_32117(BASE_EYES, class_5606.method_32108(), class_5603.field_27701);
		addEyePair(baseEyes, 10, 11, 13, 11, -5.22F);

		class_5610 overlayEyes = root.method_32117(OVERLAY_EYES, class_5606.method_32108(), class_5603.field_27701);
		addEyePair(overlayEyes, 42, 11, 45, 11, -5.24F);

		return class_5607.method_32110(modelData, 64, 64);
	}

	private static void addStripeBand(class_5610 parent, float yOffset, int u, int v, float z) {
		// The name comes from yOffset: -1.8, 0.0 and 1.8 give stripe_12, stripe_30 and stripe_48,
		// one distinct name per band.
		parent.method_32117(
				"stripe_" + Math.round((yOffset + 3.0F) * 10.0F),
				class_5606.method_32108()
						.method_32101(u, v)
						.method_49304(
								-3.75F,
								-0.45F,
								0.0F,
								7.5F,
								0.9F,
								10.3F,
								Set.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11034, class_2350.field_11039)
						),
				class_5603.method_32090(0.0F, yOffset, z)
		);
	}

	/**
	 * Each eye is a 2×1 cuboid of zero depth with only the field_11043 face, placed 1.55 either
	 * side of centre at Y -1.15; its names must stay those configureEyeChildren looks up.
	 */
	private static void addEyePair(class_5610 parent, int leftU, int leftV, int rightU, int rightV, float z) {
		parent.method_32117(
				LEFT_EYE,
				class_5606.method_32108()
						.method_32101(leftU, leftV)
						.method_49304(-1.0F, -0.5F, 0.0F, 2.0F, 1.0F, 0.0F, Set.of(class_2350.field_11043)),
				class_5603.method_32090(-1.55F, -1.15F, z)
		);
		parent.method_32117(
				RIGHT_EYE,
				class_5606.method_32108()
						.method_32101(rightU, rightV)
						.method_49304(-1.0F, -0.5F, 0.0F, 2.0F, 1.0F, 0.0F, Set.of(class_2350.field_11043)),
				class_5603.method_32090(1.55F, -1.15F, z)
		);
	}
}
