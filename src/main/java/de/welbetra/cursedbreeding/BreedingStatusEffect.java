/*
 * Plain beneficial mob effect with a caller-chosen colour, used for the breeding effects.
 */
package de.welbetra.cursedbreeding;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class BreedingStatusEffect extends MobEffect {
    public BreedingStatusEffect(int color) {
        super(MobEffectCategory.BENEFICIAL, color);
    }
}
