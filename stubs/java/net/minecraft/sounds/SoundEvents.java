// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final Holder<SoundEvent> GENERIC_EAT = Holder.direct(new SoundEvent("entity.generic.eat"));

    private SoundEvents() {}
}
