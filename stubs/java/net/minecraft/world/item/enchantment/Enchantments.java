// Stand-in for Minecraft's Enchantments: the keys of the enchantments the mod uses, registered into the enchantment registry.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Enchantments {
    public static final ResourceKey<Enchantment> KNOCKBACK = register("knockback");

    private static ResourceKey<Enchantment> register(String name) {
        ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(name));
        BuiltInRegistries.ENCHANTMENT.register(key.location(), new Enchantment(name));
        return key;
    }

    private Enchantments() {}
}
