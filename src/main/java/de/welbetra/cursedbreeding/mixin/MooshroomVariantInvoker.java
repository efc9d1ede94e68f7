/*
 * Exposes MushroomCow's setVariant so other code can change a mooshroom's variant by casting the
 * cow to this interface.
 */
package de.welbetra.cursedbreeding.mixin;

import net.minecraft.world.entity.animal.cow.MushroomCow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(MushroomCow.class)
public interface MooshroomVariantInvoker {
    @Invoker("setVariant")
    void cursedBreeding$setVariant(MushroomCow.Variant variant);
}
