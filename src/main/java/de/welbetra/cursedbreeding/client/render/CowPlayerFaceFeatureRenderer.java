/*
 * Draws a player's face over a cow's head as an extra render feature. A cow gets a face only if it
 * implements PlayerFaceCarrier, reports its face visible and holds a face UUID. For such a cow,
 * the renderer resolves that player's skin texture, copies the cow head's current transform onto
 * two one-sided boxes, and draws both with the skin. Both boxes are built once in the constructor
 * from createFaceModel. The base box reads the skin at texture offset 0,0 and the hat box at 32,0,
 * so both layers come from one 64 by 64 skin.
 */
package de.welbetra.cursedbreeding.client.render;

import de.welbetra.cursedbreeding.api.PlayerFaceCarrier;
import de.welbetra.cursedbreeding.mixin.client.QuadrupedEntityModelAccessor;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1430;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_560;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public final class CowPlayerFaceFeatureRenderer extends class_3887<class_1430, class_560<class_1430>> {
    private static final String BASE_FACE = "base_face";
    private static final String HAT_FACE = "hat_face";

    /**
     * Built once and shared by every cow this feature draws, so their transform is overwritten on
     * each call before drawing.
     */
    private final class_630 baseFace;
    private final class_630 hatFace;

    public CowPlayerFaceFeatureRenderer(class_3883<class_1430, class_560<class_1430>> context) {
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
            class_1430 cow,
            float limbAngle,
            float limbDistance,
            float tickDelta,
            float animationProgress,
            float headYaw,
            float headPitch
    ) {
        // Cows without the PlayerFaceCarrier interface, or with the face switched off, draw
        // nothing here.
        if (!(cow instanceof PlayerFaceCarrier carrier) || !carrier.cursedBreeding$isFaceVisible()) {
            return;
        }

        Optional<UUID> facePlayerUuid = carrier.cursedBreeding$getFacePlayerUuid();
        if (facePlayerUuid.isEmpty()) {
            return;
        }

        class_2960 skinTexture = PlayerSkinResolver.getSkinTextureOrDefault(facePlayerUuid.get());
        // The head part comes from the feature's context model through the accessor mixin, so the
        // face follows the head's current pose and rotation.
        class_630 cowHead = ((QuadrupedEntityModelAccessor) this.method_17165()).cursedBreeding$getHead();

        this.baseFace.method_17138(cowHead);
        this.hatFace.method_17138(cowHead);
        // After the copy, the hat's x and y scale are pinned to 1, so it matches the base face in
        // size and differs only by its z offset.
        this.hatFace.field_37938 = 1.0F;
        this.hatFace.field_37939 = 1.0F;

        class_1921 layer = class_1921.method_23578(skinTexture);
        matrices.method_22903();
        // When method_6109 holds for the cow, both faces are shifted by 0, 0.625, 0.25 between the
        // method_22903 and method_22909 pair.
        if (cow.method_6109()) {
            matrices.method_46416(0.0F, 0.625F, 0.25F);
        }

        this.baseFace.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
        this.hatFace.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
        matrices.method_22909();
    }

    private static class_5607 createFaceModel() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();
        // Base face: an 8 by 8 by 8 box with only the field_11043 side generated, its front at z
        // -6.04.
        root.method_32117(
                BASE_FACE,
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_49304(-4.0F, -4.0F, -6.04F, 8.0F, 8.0F, 8.0F, java.util.Set.of(class_2350.field_11043)),
                class_5603.field_27701
        );
        // The hat box starts at z -6.08, 0.04 past the base, so the two layers never share a
        // plane; it samples the skin from u 32.
        root.method_32117(
                HAT_FACE,
                class_5606.method_32108()
                        .method_32101(32, 0)
                        .method_49304(-4.0F, -4.0F, -6.08F, 8.0F, 8.0F, 8.0F, java.util.Set.of(class_2350.field_11043)),
                class_5603.field_27701
        );
        // 64 by 64 is the texture size that the UV offsets 0,0 and 32,0 above assume.
        return class_5607.method_32110(modelData, 64, 64);
    }
}
