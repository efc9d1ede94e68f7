/*
 * Checks the client side of cursed faces. Face data set on the server reaches ClientFaceCache, and
 * the entity render dispatcher draws faces, the half-size player child and the half-size wither
 * child. Mobs come from /cursedbreeding commands run as alex. Rendering is inspected through the
 * text lines and submissions the host renderer returns.
 */
package de.welbetra.cursedbreeding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welbetra.cursedbreeding.client.ClientFaceCache;
import de.welbetra.cursedbreeding.entity.CursedPlayerChildEntity;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.pig.Pig;

import org.junit.jupiter.api.Test;

class ClientTest extends HostTest {
    /**
     * Runs the command as alex and takes the last mob in the level's list as the one it spawned,
     * relying on new entities being listed last.
     */
    private Mob spawnCommand(String args) {
        server.runCommand(alex, "/cursedbreeding " + args);
        List<Mob> mobs = mobs();
        return mobs.get(mobs.size() - 1);
    }

    private EntityRenderDispatcher.Rendered render(Entity entity) {
        return Minecraft.getInstance().getEntityRenderDispatcher().render(entity);
    }

    /**
     * Counts the rendered lines that use alex's skin as a face texture, so faces from other skins
     * are not counted.
     */
    private long faceParts(Entity entity) {
        return render(entity).lines().stream().filter(line -> line.contains("face texture minecraft:skins/alex")).count();
    }

    /**
     * The y scale of the first submission stands for the model's drawn scale.
     */
    private float scale(EntityRenderDispatcher.Rendered rendered) {
        return rendered.submissions().get(0).scale().y;
    }

    @Test
    void facesReachTheClientCache() {
        Mob sheep = spawnCommand("spawn sheep");
        ClientFaceCache.FaceState state = ClientFaceCache.get(sheep.getId());
        assertEquals(alex.getUUID(), state.uuid);
        assertTrue(state.visible);
        // A wither skeleton spawned by command is marked witherBaby in the cache.
        assertTrue(ClientFaceCache.get(spawnCommand("spawn wither_skeleton").getId()).witherBaby);
        // Hiding faces reaches the cache one tick later.
        server.runCommand(alex, "/cursedbreeding faces false");
        tick(1);
        assertFalse(ClientFaceCache.get(sheep.getId()).visible);
        // Discarding the entity drops its cache entry, and disconnecting the client clears the
        // entry for the cow too.
        sheep.discard();
        assertNull(ClientFaceCache.get(sheep.getId()));
        Mob cow = spawnCommand("spawn cow");
        Minecraft.getInstance().disconnect();
        assertNull(ClientFaceCache.get(cow.getId()));
    }

    @Test
    void facesAreDrawnOnEveryFacedMob() {
        for (String type : List.of("sheep", "cow", "mooshroom", "pig", "villager", "wither_skeleton", "creeper", "slime")) {
            // Each listed kind, adult or baby, draws two face parts with alex's skin. The magma
            // cube draws 16.
            assertEquals(2, faceParts(spawnCommand("spawnadult " + type)), type);
            assertEquals(2, faceParts(spawnCommand("spawn " + type)), type);
        }
        assertEquals(16, faceParts(spawnCommand("spawn magma_cube")));
        // Baby and adult pigs place the face differently.
        Mob baby = spawnCommand("spawn pig");
        assertNotEquals(render(baby).lines().get(1), render(spawnCommand("spawnadult pig")).lines().get(1));
        // Not while faces are hidden, not on an unfaced mob, and no creeper face on an invisible creeper.
        Pig plain = spawn(EntityTypes.PIG, 3, 3);
        // An unfaced pig renders a single line and no face.
        assertEquals(1, render(plain).lines().size());
        Mob creeper = spawnCommand("spawn creeper");
        creeper.setInvisible(true);
        assertEquals(0, faceParts(creeper));
        server.runCommand(alex, "/cursedbreeding faces false");
        tick(1);
        // With faces hidden, the baby pig draws no face.
        assertEquals(0, faceParts(baby));
        // A player not in the player list gets the default skin for the UUID.
        UUID stranger = UUID.randomUUID();
        FaceData.setFace(plain, stranger, true);
        String texture = DefaultPlayerSkin.get(stranger).body().texturePath().toString();
        assertTrue(render(plain).lines().get(1).contains("texture " + texture));
    }

    @Test
    void thePlayerChildIsDrawnHalfSizeWithBothParentsSkins() {
        // Bob must be online for the command to resolve his name.
        server.join("Bob", false);
        CursedPlayerChildEntity child = (CursedPlayerChildEntity) spawnCommand("playerchild Alex Bob");
        EntityRenderDispatcher.Rendered rendered = render(child);
        assertEquals(0.5F, scale(rendered), 1.0E-4);
        List<String> lines = rendered.lines();
        assertTrue(lines.get(0).contains("texture minecraft:skins/bob"), lines.get(0));
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("part base_face texture minecraft:skins/alex")), lines.toString());
        // A box's north side samples the skin from u + depth, v + depth: the face at 8,8 and the hat at 40,8.
        assertEquals(List.of("8.0,8.0", "40.0,8.0"), rendered.submissions().stream()
                .filter(s -> s instanceof SubmitNodeStorage.PartSubmission p && p.part().name.endsWith("_face"))
                .map(s -> ((SubmitNodeStorage.PartSubmission) s).part().cubes.get(0))
                .map(c -> (c.u() + c.depth()) + "," + (c.v() + c.depth())).toList());
        // The stick from the command is drawn in the child's main arm.
        assertTrue(rendered.submissions().stream().anyMatch(s -> s instanceof SubmitNodeStorage.ItemSubmission item && item.item().getName().equals("stick") && item.arm() == child.getMainArm()));
    }

    @Test
    void theCursedWitherChildIsDrawnAtHalfTheWitherSkeletonsSize() {
        // Compares the first submission's scale for an adult and a baby wither skeleton.
        float adult = scale(render(spawnCommand("spawnadult wither_skeleton")));
        float child = scale(render(spawnCommand("spawn wither_skeleton")));
        assertEquals(adult / 2, child, 1.0E-4);
    }
}
