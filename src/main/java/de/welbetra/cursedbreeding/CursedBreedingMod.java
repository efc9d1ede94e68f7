/*
 * Mod entry point: the constructor registers entity, effect and game rule registries on the mod
 * bus, adds listeners for entity attributes and network setup, registers CommonForgeEvents on the
 * NeoForge event bus and initialises the bee honey interaction.
 */
package de.welbetra.cursedbreeding;

import com.mojang.logging.LogUtils;

import de.welbetra.cursedbreeding.entity.CursedPlayerChildEntity;
import de.welbetra.cursedbreeding.entity.CursedWitherSkeletonEntity;
import de.welbetra.cursedbreeding.network.ModNetwork;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

import org.slf4j.Logger;

@Mod(CursedBreedingMod.MOD_ID)
public final class CursedBreedingMod {
	public static final String MOD_ID = "cursed_breeding";
	public static final Logger LOGGER = LogUtils.getLogger();

	public CursedBreedingMod(IEventBus modBus, ModContainer container) {
		ModEntities.ENTITIES.register(modBus);
		ModStatusEffects.EFFECTS.register(modBus);
		modBus.addListener(this::registerAttributes);
		ModGameRules.GAME_RULES.register(modBus);
		modBus.addListener(ModNetwork::register);
		NeoForge.EVENT_BUS.register(new CommonForgeEvents());
		BeeHoneyInteraction.initialize();
		LOGGER.info("Cursed Breeding NeoForge 26.2 initialized.");
	}

	/**
	 * Supplies attribute sets for both custom entity types, which their living entities need when
	 * spawned.
	 */
	private void registerAttributes(EntityAttributeCreationEvent event) {
		event.put(ModEntities.CURSED_PLAYER_CHILD.get(), CursedPlayerChildEntity.createAttributes().build());
		event.put(ModEntities.CURSED_WITHER_CHILD.get(), CursedWitherSkeletonEntity.createAttributes().build());
	}
}
