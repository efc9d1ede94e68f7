// Stand-in for Minecraft's BuiltInRegistries: one registry per key, filled by vanilla and by the registration events.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.gamerules.GameRule;

public final class BuiltInRegistries {
    private static final Map<Identifier, Registry<?>> ALL = new LinkedHashMap<>();
    /**
     * Minecraft gives pig for an unknown entity-type id; this registry gives null.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE);
    public static final Registry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT);
    public static final Registry<GameRule<?>> GAME_RULE = create(Registries.GAME_RULE);
    /**
     * Minecraft keeps enchantments in a data-driven registry, not a built-in one.
     */
    public static final Registry<Enchantment> ENCHANTMENT = create(Registries.ENCHANTMENT);

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) { Registry<T> r = new Registry<>(key); ALL.put(key.location(), r); return r; }

    public static Registry<?> byKey(ResourceKey<?> key) { return ALL.get(key.location()); }
    public static Iterable<Registry<?>> all() { return ALL.values(); }

    private BuiltInRegistries() {}
}
