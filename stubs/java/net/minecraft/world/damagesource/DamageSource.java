// Stand-in for Minecraft's DamageSource: what kind of damage and which entity caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public record DamageSource(String type, @Nullable Entity entity) {
    @Nullable public Entity getEntity() { return entity; }
}
