/*
 * Draws a player's face over a pig's head as an extra render feature. Pigs qualify only if they
 * implement PlayerFaceCarrier with the face visible and a face UUID set. For each such pig, the
 * skin texture is resolved for that UUID, and the pig head's current transform is copied onto two
 * one-sided boxes built once in the constructor. The boxes are then drawn with that skin. The base
 * box reads texture offset 0,0 and the hat box 32,0 of a 64 by 64 skin.
 */
package de.welbetra.cursedbreeding.client.render;

import de.welbetra.cursedbreeding.api.PlayerFaceCarrier;
import de.welbetra.cursedbreeding.mixin.client.QuadrupedEntityModelAccessor;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1452;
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
import net.minecraft.class_587;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public final class PigPlayerFaceFeatureRenderer extends class_3887<class_1452, class_587<class_1452>> {
    private static final String BASE_FACE = "base_face";
    private static final String HAT_FACE = "hat_face";

    /**
     * Shared across every pig this feature draws; each call overwrites their transform before
     * drawing.
     */
    private final class_630 baseFace;
    private final class_630 hatFace;

    public PigPlayerFaceFeatureRenderer(class_3883<class_1452, class_587<class_1452>> context) {
        super(context);
        class_630 root = createFaceModel().method_32109();
        this.baseFace = root.method_32086(BASE_FACE);
        this.hatFace = root.method_32086(HAT_FACE);
    }

    @Override
    public void method_4199(
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light,
            class_1452 pig,
            float limbAngle,
            float limbDistance,
            float tickDelta,
            float animationProgress,
            float headYaw,
            float headPitch
    ) {
        // Pigs lacking PlayerFaceCarrier, or with the face hidden, are skipped.
        if (!(pig instanceof PlayerFaceCarrier carrier) || !carrier.cursedBreeding$isFaceVisible()) {
            return;
        }

        Optional<UUID> facePlayerUuid = carrier.cursedBreeding$getFacePlayerUuid();
        if (facePlayerUuid.isEmpty()) {
            return;
        }

        class_2960 skinTexture = PlayerSkinResolver.getSkinTextureOrDefault(facePlayerUuid.get());
        // Read through the accessor mixin from the context model, so the faces follow the pig
        // head's live pose.
        class_630 pigHead = ((QuadrupedEntityModelAccessor) this.method_17165()).cursedBreeding$getHead();

        this.baseFace.method_17138(pigHead);
        this.hatFace.method_17138(pigHead);
        // The hat is drawn 1.0625 times the base size on x and y: an 8-unit face becomes 8.5 units
        // wide and tall, so the hat frames the base face.
        this.hatFace.field_37938 = 1.0625F;
        this.hatFace.field_37939 = 1.0625F;

        class_1921 layer = class_1921.method_23578(skinTexture);
        matrices.method_22903();
        // When method_6109 holds for the pig, both faces are shifted by 0, 0.25, 0.25 between
        // method_22903 and method_22909.
        if (pig.method_6109()) {
            matrices.method_46416(0.0F, 0.25F, 0.25F);
        }

        this.baseFace.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
        this.hatFace.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
        matrices.method_22909();
    }

    private static class_5607 createFaceModel() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();
        // Base face: only the field_11043 side of an 8-unit box whose front is at z -8.04.
        root.method_32117(
                BASE_FACE,
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_49304(-4.0F, -4.0F, -8.04F, 8.0F, 8.0F, 8.0F, java.util.Set.of(class_2350.field_11043)),
                class_5603.field_27701
        );
        // Placed 0.04 further along z than the base, at -8.08, so the layers stay on separate
        // planes; it samples from u 32.
        root.method_32117(
                HAT_FACE,
                class_5606.method_32108()
                        .method_32101(32, 0)
                        .method_49304(-4.0F, -4.0F, -8.08F, 8.0F, 8.0F, 8.0F, java.util.Set.of(class_2350.field_11043)),
                class_5603.field_27701
        );
        // Texture size 64 by 64, matching the UV offsets used above.
        return class_5607.method_32110(modelData, 64, 64);
    }
}
