/*
 * Registers ten mob effects, one per breeding kind. Each is a BreedingStatusEffect built from a
 * color value when the EFFECTS register fires.
 */
package de.welbetra.cursedbreeding;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModStatusEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "cursed_breeding");

    /**
     * Each name doubles as a registry path under cursed_breeding, so renaming one changes that
     * effect's ID.
     */
    public static final DeferredHolder<MobEffect, MobEffect> BREEDING_SHEEP = register("breeding_sheep", 0xF3D7E7);
    public static final DeferredHolder<MobEffect, MobEffect> BREEDING_COW = register("breeding_cow", 0x7B4A2E);
    public static final DeferredHolder<MobEffect, MobEffect> BREEDING_PIG = register("breeding_pig", 0xF2A6B3);
    public static final DeferredHolder<MobEffect, MobEffect> BREEDING_VILLAGER = register("breeding_villager", 0xA97850);
    public static final DeferredHolder<MobEffect, MobEffect> BREEDING_WITHER_SKELETON = register("breeding_wither_skeleton", 0x3A3A3A);
    /**
     * BREEDING_PLAYER is the only entry not named after a mob type that ModCommands spawns.
     */
    public static final DeferredHolder<MobEffect, MobEffect> BREEDING_PLAYER = register("breeding_player", 0xD06CE8);
    public static final DeferredHolder<MobEffect, MobEffect> BREEDING_MOOSHROOM = register("breeding_mooshroom", 0x73C752);
    /**
     * Mooshroom, slime, magma cube and creeper share one color value.
     */
    public static final DeferredHolder<MobEffect, MobEffect> BREEDING_SLIME = register("breeding_slime", 0x73C752);
    public static final DeferredHolder<MobEffect, MobEffect> BREEDING_MAGMA_CUBE = register("breeding_magma_cube", 0x73C752);
    public static final DeferredHolder<MobEffect, MobEffect> BREEDING_CREEPER = register("breeding_creeper", 0x73C752);

    /**
     * The supplier defers construction, so each effect object is created only when NeoForge
     * registers EFFECTS, not when the class loads.
     */
    private static DeferredHolder<MobEffect, MobEffect> register(String name, int color) {
        return EFFECTS.register(name, () -> new BreedingStatusEffect(color));
    }

    private ModStatusEffects() {}
}
