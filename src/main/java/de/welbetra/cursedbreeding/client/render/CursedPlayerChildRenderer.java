/*
 * Renders a cursed player child as a half-size class_591 body textured with the body player's
 * skin. The head feature adds the head in the head player's skin, and a class_989 feature is added
 * after it. During each render, the head and hat of the renderer's own model are hidden, so only
 * the feature's copy of the head shows.
 */
package de.welbetra.cursedbreeding.client.render;

import de.welbetra.cursedbreeding.entity.CursedPlayerChildEntity;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_927;
import net.minecraft.class_989;

@Environment(EnvType.CLIENT)
public final class CursedPlayerChildRenderer
        extends class_927<CursedPlayerChildEntity, class_591<CursedPlayerChildEntity>> {
    public CursedPlayerChildRenderer(class_5617.class_5618 context) {
        // The model is built from the class_5602.field_27577 layer; 0.25F is passed to the
        // class_927 constructor.
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), false), 0.25F);
        // Added first, so the head feature is in the feature list before the class_989 layer.
        this.method_4046(new CursedPlayerChildHeadFeatureRenderer(this, context));
        this.method_4046(new class_989<>(this, context.method_43338()));
    }

    @Override
    public void method_4054(
            CursedPlayerChildEntity entity,
            float yaw,
            float tickDelta,
            class_4587 matrices,
            class_4597 vertexConsumers,
            int light
    ) {
        // Head and hat are hidden here; the head feature draws them with the head player's skin.
        boolean oldHeadVisible = this.field_4737.field_3398.field_3665;
        boolean oldHatVisible = this.field_4737.field_3394.field_3665;
        this.field_4737.field_3398.field_3665 = false;
        this.field_4737.field_3394.field_3665 = false;
        // The finally block puts the previous visibility back even if super.method_4054 throws, so
        // the model is never left with its head and hat hidden.
        try {
            super.method_4054(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        } finally {
            this.field_4737.field_3398.field_3665 = oldHeadVisible;
            this.field_4737.field_3394.field_3665 = oldHatVisible;
        }
    }

    @Override
    public class_2960 method_3931(CursedPlayerChildEntity entity) {
        // Falls back to the child's own UUID when it has no body UUID.
        UUID bodyUuid = entity.getBodyPlayerUuid().orElse(entity.method_5667());
        return PlayerSkinResolver.getSkinTextureOrDefault(bodyUuid);
    }

    @Override
    protected void method_4042(CursedPlayerChildEntity entity, class_4587 matrices, float tickDelta) {
        // Scales all three axes by 0.5, so the body and its features draw at half size.
        matrices.method_22905(0.5F, 0.5F, 0.5F);
    }
}
