package de.welbetra.cursedbreeding.client.render;

import de.welbetra.cursedbreeding.api.PlayerFaceCarrier;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1646;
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
import net.minecraft.class_620;
import net.minecraft.class_630;

/**
 * Draws a player's face over a villager's head as an extra render feature. Villagers qualify only
 * if they implement PlayerFaceCarrier, show the face and hold a face UUID whose texture
 * PlayerSkinResolver.getSkinTexture resolves to non-null. The head part comes straight from the
 * context model's method_2838, not from an accessor. Its transform is copied onto two one-sided
 * boxes that are stretched taller than wide. Unlike the animal renderers, no extra offset or
 * matrix push is applied.
 */
@Environment(EnvType.CLIENT)
public final class VillagerPlayerFaceFeatureRenderer extends class_3887<class_1646, class_620<class_1646>> {
    private static final String BASE_FACE = "base_face";
    private static final String HAT_FACE = "hat_face";

    /**
     * Shared by all villagers this feature draws; each call rewrites their transform before
     * drawing.
     */
    private final class_630 baseFace;
    private final class_630 hatFace;

    public VillagerPlayerFaceFeatureRenderer(class_3883<class_1646, class_620<class_1646>> context) {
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
            class_1646 villager,
            float limbAngle,
            float limbDistance,
            float tickDelta,
            float animationProgress,
            float headYaw,
            float headPitch
    ) {
        // Villagers lacking PlayerFaceCarrier, or with the face hidden, are skipped.
        if (!(villager instanceof PlayerFaceCarrier carrier) || !carrier.cursedBreeding$isFaceVisible()) {
            return;
        }

        Optional<UUID> facePlayerUuid = carrier.cursedBreeding$getFacePlayerUuid();
        if (facePlayerUuid.isEmpty()) {
            return;
        }

        class_2960 skinTexture = PlayerSkinResolver.getSkinTexture(facePlayerUuid.get());
        // With no texture found for the UUID, nothing is drawn; there is no default-skin fallback
        // here.
        if (skinTexture == null) {
            return;
        }

        class_630 villagerHead = this.method_17165().method_2838();
        // The base face is stretched to 1.25 on y, so an 8-unit face becomes 10 units tall while
        // staying 8 wide.
        copyHeadTransform(this.baseFace, villagerHead, 1.0F, 1.25F);
        // The hat applies a 1.0625 margin on top of the base scale: x 1.0625, and y 1.25 times
        // 1.0625, which is 1.328125.
        copyHeadTransform(this.hatFace, villagerHead, 1.0625F, 1.328125F);

        class_1921 layer = class_1921.method_23578(skinTexture);
        this.baseFace.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
        this.hatFace.method_22698(matrices, vertexConsumers.getBuffer(layer), light, class_4608.field_21444);
    }

    /**
     * Copies the head transform, then overwrites x and y scale separately and pins z to 1, so the
     * face depth is not stretched.
     */
    private static void copyHeadTransform(class_630 target, class_630 villagerHead, float xScale, float yScale) {
        target.method_17138(villagerHead);
        target.field_37938 = xScale;
        target.field_37939 = yScale;
        target.field_37940 = 1.0F;
    }

    private static class_5607 createFaceModel() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();
        // The base box spans y -8 to 0 with its front at z -4.02; only the field_11043 side is
        // generated.
        root.method_32117(
                BASE_FACE,
                class_5606.method_32108()
                        .method_32101(0, 0)
                        .method_49304(-4.0F, -8.0F, -4.02F, 8.0F, 8.0F, 8.0F, java.util.Set.of(class_2350.field_11043)),
                class_5603.field_27701
        );
        // The hat sits at z -4.06, 0.04 past the base, so the layers stay apart; it samples from u
        // 32.
        root.method_32117(
                HAT_FACE,
                class_5606.method_32108()
                        .method_32101(32, 0)
                        .method_49304(-4.0F, -8.0F, -4.06F, 8.0F, 8.0F, 8.0F, java.util.Set.of(class_2350.field_11043)),
                class_5603.field_27701
        );
        // 64 by 64 texture size, matching the UV offsets above.
        return class_5607.method_32110(modelData, 64, 64);
    }
}
