// Stand-in for Minecraft's SubmitNodeStorage: records every submission (with a copy of its pose)
// instead of drawing, so tests and the console can show what was drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class SubmitNodeStorage implements SubmitNodeCollector {
    private final List<Submission> submissions = new ArrayList<>();

    @Override
    public void submitModelPart(ModelPart part, PoseStack pose, RenderType renderType, int light, int overlay,
                                @Nullable Object sprite) {
        // The overlay and sprite arguments are dropped here, whereas Minecraft keeps them for
        // drawing.
        submissions.add(new PartSubmission(part, renderType, light, new Matrix4f(pose.last().pose())));
    }

    @Override
    public void submitItem(ItemStackRenderState item, HumanoidArm arm, PoseStack pose, int light) {
        submissions.add(new ItemSubmission(item.item, arm, light, new Matrix4f(pose.last().pose())));
    }

    public List<Submission> submissions() {
        return List.copyOf(submissions);
    }

    public sealed interface Submission permits PartSubmission, ItemSubmission {
        Matrix4f pose();

        /** The scale the pose applies on each axis. */
        default Vector3f scale() {
            return pose().getScale(new Vector3f());
        }

        String describe();

        /** Where the pose puts the part's origin, and its scale on each axis. */
        default String placement() {
            Vector3f at = pose().getTranslation(new Vector3f());
            Vector3f s = scale();
            return String.format(Locale.ROOT, "at %.3f %.3f %.3f scale %.3f %.3f %.3f", at.x, at.y, at.z, s.x, s.y, s.z);
        }
    }

    public record PartSubmission(ModelPart part, RenderType renderType, int light, Matrix4f pose)
            implements Submission {
        @Override
        public String describe() {
            return "part " + part.name + " texture " + renderType.texture() + " " + placement();
        }
    }

    public record ItemSubmission(Item item, HumanoidArm arm, int light, Matrix4f pose) implements Submission {
        @Override
        public String describe() {
            return "item " + item + " in " + arm + " arm " + placement();
        }
    }
}
