// Stand-in for Minecraft's MemoryModuleType: the key of one brain memory.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.AgeableMob;

public record MemoryModuleType<U>(String name) {
    public static final MemoryModuleType<AgeableMob> BREED_TARGET = new MemoryModuleType<>("breed_target");
}
