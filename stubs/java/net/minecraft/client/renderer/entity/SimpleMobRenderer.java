// Stand-in for the vanilla renderers of sheep, cows, mooshrooms, pigs, villagers, creepers, slimes and
// magma cubes: each is a mob renderer with the model baked from its layer and its entity texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

public class SimpleMobRenderer<T extends Mob>
        extends MobRenderer<T, LivingEntityRenderState, EntityModel<LivingEntityRenderState>> {
    private final Identifier texture;

    public SimpleMobRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer, String texture) {
        super(context, new EntityModel<>(context.bakeLayer(layer)) { }, 0.5F);
        this.texture = Identifier.withDefaultNamespace("textures/entity/" + texture + ".png");
    }

    @Override
    public Identifier getTextureLocation(LivingEntityRenderState state) {
        return texture;
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        return new LivingEntityRenderState();
    }
}
