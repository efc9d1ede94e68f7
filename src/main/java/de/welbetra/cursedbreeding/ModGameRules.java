/*
 * Registers two boolean game rules, both defaulting to true, and pushes changes of the faces rule
 * onto existing entities. tickVisibility compares each level's rule value with the last value it
 * saw for that level. It rewrites face visibility only when the two differ.
 */
package de.welbetra.cursedbreeding;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleCategory;
import net.minecraft.world.level.gamerules.GameRuleType;
import net.minecraft.world.level.gamerules.GameRuleTypeVisitor;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModGameRules {
    public static final DeferredRegister<GameRule<?>> GAME_RULES = DeferredRegister.create(Registries.GAME_RULE, "cursed_breeding");

    public static final DeferredHolder<GameRule<?>, GameRule<Boolean>> CURSED_BREEDING = GAME_RULES.register("cursed_breeding", ModGameRules::bool);
    public static final DeferredHolder<GameRule<?>, GameRule<Boolean>> CURSED_BREEDING_FACES = GAME_RULES.register("cursed_breeding_faces", ModGameRules::bool);

    private static GameRule<Boolean> bool() {
        // Each rule is a MOBS-category boolean with default true. The int mapping turns true into
        // 1 and false into 0.
        return new GameRule<>(GameRuleCategory.MOBS, GameRuleType.BOOL, BoolArgumentType.bool(), GameRuleTypeVisitor::visitBoolean, Codec.BOOL, b -> b ? 1 : 0, true, FeatureFlagSet.of());
    }

    /**
     * Weak keys let unloaded levels drop out of the map.
     */
    private static final Map<ServerLevel, Boolean> LAST_FACES = new WeakHashMap<>();

    public static void tickVisibility(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) {
            boolean visible = level.getGameRules().get(CURSED_BREEDING_FACES.get());
            // On first sight old is null, so each level gets one full pass. For example, a stored
            // true against a new false triggers a pass, while true against true skips the level.
            Boolean old = LAST_FACES.put(level, visible);
            if (old != null && old == visible) continue;
            for (Entity entity : level.getAllEntities()) {
                if (FaceData.hasFace(entity)) FaceData.setVisible(entity, visible);
            }
        }
    }
}
