/*
 * Renders the cursed player child as a half-size player built from two skins. The body texture
 * comes from the body parent, and CursedPlayerChildHeadLayer draws the head parent's face over it.
 * extractRenderState fills the avatar state from the entity each time it runs, copying the head
 * UUID into State for the layer.
 */
package de.welbetra.cursedbreeding.client;

import com.mojang.blaze3d.vertex.PoseStack;

import de.welbetra.cursedbreeding.entity.CursedPlayerChildEntity;

import java.util.UUID;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.PlayerItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.HumanoidArm;

public final class CursedPlayerChildRenderer
        extends MobRenderer<CursedPlayerChildEntity, CursedPlayerChildRenderer.State, PlayerModel> {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public CursedPlayerChildRenderer(EntityRendererProvider.Context context) {
        // The false argument selects the wide-arm player model; 0.25 is the shadow radius.
        super(context, new PlayerModel(context.bakeLayer(ModelLayers.PLAYER), false), 0.25F);
        addLayer(new CursedPlayerChildHeadLayer(this));
        // The raw cast fits PlayerItemInHandLayer to this renderer's generic types; the layer
        // draws the held item.
        addLayer((RenderLayer) new PlayerItemInHandLayer(this));
    }

    @Override
    public Identifier getTextureLocation(State state) {
        return state.skin.body().texturePath();
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(CursedPlayerChildEntity entity, State state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        HumanoidMobRenderer.extractHumanoidRenderState(entity, state, partialTick, itemModelResolver);
        // Falls back to the entity's own UUID when a parent UUID is missing, so the resolver
        // always gets a key.
        state.skin = PlayerSkinResolver.get(entity.getBodyPlayerUuid().orElse(entity.getUUID()));
        state.headUuid = entity.getHeadPlayerUuid().orElse(entity.getUUID());
        // Every skin overlay part is shown.
        state.showHat = true;
        state.showJacket = true;
        state.showLeftPants = true;
        state.showRightPants = true;
        state.showLeftSleeve = true;
        state.showRightSleeve = true;
        state.leftArmPose = HumanoidModel.ArmPose.EMPTY;
        state.rightArmPose = HumanoidModel.ArmPose.EMPTY;
        // When an item is held, only the main arm takes the ITEM pose; otherwise both arms stay
        // EMPTY.
        if (!entity.getMainHandItem().isEmpty()) {
            if (state.mainArm == HumanoidArm.LEFT) state.leftArmPose = HumanoidModel.ArmPose.ITEM;
            else state.rightArmPose = HumanoidModel.ArmPose.ITEM;
        }
    }

    @Override
    protected void scale(State state, PoseStack pose) {
        // Draws the child at half player size.
        pose.scale(0.5F, 0.5F, 0.5F);
    }

    /**
     * Adds the head parent's UUID, which the head layer reads.
     */
    public static final class State extends AvatarRenderState {
        public UUID headUuid;
    }
}
