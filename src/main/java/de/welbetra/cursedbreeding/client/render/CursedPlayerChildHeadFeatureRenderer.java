/*
 * Draws a cursed player child's head and hat with a second player's skin. The skin comes from the
 * entity's head UUID, or from the entity's own method_5667 UUID when that is empty. The feature
 * keeps its own class_591 model, poses it like the entity each frame, and draws only the head and
 * hat parts. The main renderer hides those parts on its own model, so this feature's parts are the
 * only ones drawn.
 */
package de.welbetra.cursedbreeding.client.render;

import de.welbetra.cursedbreeding.entity.CursedPlayerChildEntity;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;

@Environment(EnvType.CLIENT)
public final class CursedPlayerChildHeadFeatureRenderer
        extends class_3887<CursedPlayerChildEntity, class_591<CursedPlayerChildEntity>> {
    /**
     * A separate model instance, so changing part visibility here does not affect the renderer's
     * own model.
     */
    private final class_591<CursedPlayerChildEntity> headModel;

    public CursedPlayerChildHeadFeatureRenderer(
            class_3883<CursedPlayerChildEntity, class_591<CursedPlayerChildEntity>> context,
            class_5617.class_5618 rendererContext
    ) {
        super(context);
        this.headModel = new class_591<>(rendererContext.method_32167(class_5602.field_27577), false);
    }

    @Override
    public void method_4199(
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light,
            CursedPlayerChildEntity entity,
            float limbAngle,
            float limbDistance,
            float tickDelta,
            float animationProgress,
            float headYaw,
            float headPitch
    ) {
        // With no head UUID, the child's own UUID is used, so some skin texture is always
        // requested.
        UUID headUuid = entity.getHeadPlayerUuid().orElse(entity.method_5667());
        class_2960 headTexture = PlayerSkinResolver.getSkinTextureOrDefault(headUuid);

        // method_17086 and then method_17087 replay the entity's limb and head angles onto this
        // model, so the head matches the body's pose.
        this.headModel.method_17086(entity, limbAngle, limbDistance, tickDelta);
        this.headModel.method_17087(entity, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
        // After method_2805(false), only field_3398 and field_3394 are set visible, and those are
        // the only two parts drawn below.
        this.headModel.method_2805(false);
        this.headModel.field_3398.field_3665 = true;
        this.headModel.field_3394.field_3665 = true;

        class_1921 layer = class_1921.method_23580(headTexture);
        this.headModel.field_3398.method_22698(
                matrices,
                vertexConsumers.getBuffer(layer),
                light,
                class_4608.field_21444
        );
        this.headModel.field_3394.method_22698(
                matrices,
                vertexConsumers.getBuffer(layer),
                light,
                class_4608.field_21444
        );
    }
}
