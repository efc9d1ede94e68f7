/*
 * Draws a player's face over a sheep's head as an extra render feature. A face is drawn only for
 * sheep that implement PlayerFaceCarrier, show the face and hold a face UUID. The skin lookup is
 * local: it goes through the client's connection and player list, and if either is missing the
 * face is not drawn rather than falling back to a default skin. The sheep head's transform is
 * copied onto two one-sided boxes, scaled down to 0.75 for the base and slightly more for the hat.
 */
package de.welbetra.cursedbreeding.client.render;

import de.welbetra.cursedbreeding.api.PlayerFaceCarrier;
import de.welbetra.cursedbreeding.mixin.client.QuadrupedEntityModelAccessor;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1472;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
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
import net.minecraft.class_601;
import net.minecraft.class_630;
import net.minecraft.class_634;
import net.minecraft.class_640;

@Environment(EnvType.CLIENT)
public final class SheepPlayerFaceFeatureRenderer extends class_3887<class_1472, class_601<class_1472>> {
    private static final String BASE_FACE = "base_face";
    private static final String HAT_FACE = "hat_face";

    /**
     * Built once from createFaceModel and reused for every sheep, with the transform rewritten on
     * each call.
     */
    private final class_630 baseFace;
    private final class_630 hatFace;

    public SheepPlayerFaceFeatureRenderer(class_3883<class_1472, class_601<class_1472>> context) {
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
            class_1472 sheep,
            float limbAngle,
            float limbDistance,
            float tickDelta,
            float animationProgress,
            float headYaw,
            float headPitch
    ) {
        // Sheep without PlayerFaceCarrier, or with the face hidden, get nothing drawn.
        if (!(sheep instanceof PlayerFaceCarrier carrier) || !carrier.cursedBreeding$isFaceVisible()) {
            return;
        }

        Optional<UUID> facePlayerUuid = carrier.cursedBreeding$getFacePlayerUuid();
        if (facePlayerUuid.isEmpty()) {
            return;
        }

        class_2960 skinTexture = getSkinTexture(facePlayerUuid.get());
        // A null texture means no connection or no player-list entry for the UUID; the face is
        // skipped instead of using a default skin.
        if (skinTexture == null) {
            return;
        }

        class_630 sheepHead = ((QuadrupedEntityModelAccessor) this.method_17165()).cursedBreeding$getHead();
        // The base face is scaled to 0.75, so an 8-unit face covers 6 units. The box's y start of
        // -5.333333 times 0.75 comes to about -4 after scaling.
        copyScaledHeadTransform(this.baseFace, sheepHead, 0.75F);
        // 0.796875 is 0.75 times 1.0625, giving the hat the same 1.0625 margin over the base that
        // the pig uses.
        copyScaledHeadTransform(this.hatFace, sheepHead, 0.796875F);

        class_1921 layer = class_1921.method_23578(skinTexture);
        matrices.method_22903();
        // When method_6109 holds for the sheep, both faces shift by 0, 0.5, 0.25 between
        // method_22903 and method_22909.
        if (sheep.method_6109()) {
            matrices.method_46416(0.0F, 0.5F, 0.25F);
        }

        this.baseFace.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
        this.hatFace.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
        matrices.method_22909();
    }

    /**
     * Copies the head's transform first, then overwrites x and y scale with the given value and
     * pins z scale to 1, so only the face's width and height shrink.
     */
    private static void copyScaledHeadTransform(class_630 target, class_630 sheepHead, float scale) {
        target.method_17138(sheepHead);
        target.field_37938 = scale;
        target.field_37939 = scale;
        target.field_37940 = 1.0F;
    }

    /**
     * Same lookup chain as PlayerSkinResolver.getSkin, but it returns the texture from
     * method_52810().comp_1626() and yields null at each missing step.
     */
    private static class_2960 getSkinTexture(UUID playerUuid) {
        class_310 client = class_310.method_1551();
        class_634 networkHandler = client.method_1562();
        if (networkHandler == null) {
            return null;
        }

        class_640 playerEntry = networkHandler.method_2871(playerUuid);
        return playerEntry == null ? null : playerEntry.method_52810().comp_1626();
    }

    private static class_5607 createFaceModel() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();
        // Base face box with its front at z -6.04 and only the field_11043 side generated; the y
        // start is chosen for the 0.75 scale applied later.
        root.method_32117(
                BASE_FACE,
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_49304(-4.0F, -5.333333F, -6.04F, 8.0F, 8.0F, 8.0F, java.util.Set.of(class_2350.field_11043)),
                class_5603.field_27701
        );
        // The hat is 0.04 further out at z -6.08 so it never overlaps the base plane, and it reads
        // the skin from u 32.
        root.method_32117(
                HAT_FACE,
                class_5606.method_32108()
                        .method_32101(32, 0)
                        .method_49304(-4.0F, -5.333333F, -6.08F, 8.0F, 8.0F, 8.0F, java.util.Set.of(class_2350.field_11043)),
                class_5603.field_27701
        );
        // 64 by 64 texture size, matching the 0,0 and 32,0 UV offsets.
        return class_5607.method_32110(modelData, 64, 64);
    }
}
