/*
 * Declares the mod's entity types in a deferred register under the cursed_breeding namespace. The
 * holders resolve only after ENTITIES is registered with the mod event bus, so get() must not run
 * earlier.
 */
package de.welbetra.cursedbreeding;

import de.welbetra.cursedbreeding.entity.CursedPlayerChildEntity;
import de.welbetra.cursedbreeding.entity.CursedWitherSkeletonEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "cursed_breeding");

    /**
     * A creature-category type, 0.30 wide and 0.90 tall, tracked within 10 chunks and updated
     * every 3 ticks. The ResourceKey path must match the registered name.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CursedPlayerChildEntity>> CURSED_PLAYER_CHILD = ENTITIES.register("cursed_player_child",
            () -> EntityType.Builder.of(CursedPlayerChildEntity::new, MobCategory.CREATURE)
                    .sized(0.30F, 0.90F)
                    .clientTrackingRange(10)
                    .updateInterval(3)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cursed_breeding", "cursed_player_child"))));
    /**
     * The monster-category type that spawnMob uses for baby wither skeletons. It is 0.35 wide and
     * 1.20 tall, with a shorter tracking range of 8.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CursedWitherSkeletonEntity>> CURSED_WITHER_CHILD = ENTITIES.register("cursed_wither_skeleton_child",
        () -> EntityType.Builder.of(CursedWitherSkeletonEntity::new, MobCategory.MONSTER).sized(0.35F, 1.20F).clientTrackingRange(8).updateInterval(3).build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("cursed_breeding", "cursed_wither_skeleton_child"))));

    private ModEntities() {}
}
