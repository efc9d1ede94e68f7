// Stand-in for Minecraft's ModelPart: a named part with a pose, its boxes and child parts.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import net.minecraft.core.Direction;

import org.joml.Quaternionf;

public final class ModelPart {
    public final String name;
    public float x, y, z;
    public float xRot, yRot, zRot;
    public final List<Cube> cubes;
    public final Map<String, ModelPart> children;

    public ModelPart(String name, PartPose pose, List<Cube> cubes, Map<String, ModelPart> children) {
        this.name = name;
        this.cubes = cubes;
        this.children = children;
        x = pose.x(); y = pose.y(); z = pose.z();
        xRot = pose.xRot(); yRot = pose.yRot(); zRot = pose.zRot();
    }

    public boolean hasChild(String name) {
        return children.containsKey(name);
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Offsets are in pixels: 16 to a block. */
    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) {
            pose.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
    }

    @Override
    public String toString() {
        return name;
    }

    /** A box: texture offset, corner and size in pixels, and the faces it has. */
    public record Cube(int u, int v, float x, float y, float z, float width, float height, float depth,
                       Set<Direction> faces) {
    }
}
