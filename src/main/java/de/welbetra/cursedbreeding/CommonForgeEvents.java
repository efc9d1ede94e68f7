/*
 * Wires the cursed-breeding features into NeoForge events. Each server tick drives game-rule
 * visibility and both breeding managers. Right-clicks on items and entities route food into manual
 * eating or BreedingFood.feed, and finished eating hands the item to CursedBreedingManager. Wither
 * skeletons fed coal get a love counter and then a peace counter, both kept in FaceData and
 * counted down one per tick in tickLiving. changeTarget and attack cancel player targeting and
 * damage to players whenever FaceData.isPacified is true. Tracking, joining and leaving events
 * keep face data synced, set its visibility from the faces rule, and pass unloads to the manager.
 */
package de.welbetra.cursedbreeding;

import de.welbetra.cursedbreeding.network.ModNetwork;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.cow.MushroomCow;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class CommonForgeEvents {
    @SubscribeEvent
    public void registerCommands(RegisterCommandsEvent event) {
        ModCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void serverTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        if (server != null) {
            ModGameRules.tickVisibility(server);
            CursedBreedingManager.tick(server);
            PlayerBreedingManager.tick(server);
        }
    }

    @SubscribeEvent
    public void serverStopping(ServerStoppingEvent event) {
        // Hands the stopping server to CursedBreedingManager.cancelAll so the manager's state is
        // cancelled before shutdown.
        CursedBreedingManager.cancelAll(event.getServer());
    }

    @SubscribeEvent
    public void rightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        // The game-rule check runs only on a server level. On the client the level is not a
        // ServerLevel, so the client goes on and cancels the same clicks.
        if (event.getLevel() instanceof ServerLevel level
                && !level.getGameRules().get(ModGameRules.CURSED_BREEDING.get())) {
            return;
        }
        if (player.isSpectator()) {
            return;
        }

        // Cancelling skips the normal right-click use of the five activation items, and
        // startUsingItem begins a held use instead.
        if (isNewActivation(stack)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            player.startUsingItem(event.getHand());
            return;
        }

        Item item = stack.getItem();
        // Wheat and coal are always eaten this way. Eggs are eaten only when the player is not
        // sneaking, so a sneaking player still throws them. The four vanilla foods are eaten this
        // way only when the player is too full to eat normally; when hungry, they go through
        // normal eating and reach foodFinished.
        boolean specialNonFood = item == Items.WHEAT || item == Items.COAL;
        boolean eggEat = item == Items.EGG && !player.isShiftKeyDown();
        boolean vanillaFoodAtFullHunger = (item == Items.BREAD || item == Items.CARROT || item == Items.POTATO || item == Items.BEETROOT)
                && !player.canEat(false);
        if (!specialNonFood && !eggEat && !vanillaFoodAtFullHunger) {
            return;
        }

        // Items that can't be eaten normally right now are consumed directly on right-click.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        // The click is cancelled on both sides, but only the server changes hunger, the stack and
        // stats.
        if (!event.getLevel().isClientSide() && player instanceof ServerPlayer serverPlayer) {
            manuallyConsume(serverPlayer, event.getHand(), stack);
        }
    }

    @SubscribeEvent
    public void foodFinished(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof ServerPlayer player && isBreedingFood(event.getItem())) {
            // A copy is passed so that later changes to the held stack do not reach the manager.
            CursedBreedingManager.onFoodEaten(player, event.getItem().copy());
        }
    }

    @SubscribeEvent
    public void interactEntity(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        if (player.isSpectator()) {
            return;
        }
        Entity target = event.getTarget();
        ItemStack stack = event.getItemStack();
        // As in rightClickItem, only a server level can refuse through the game rule.
        if (event.getLevel() instanceof ServerLevel level
                && !level.getGameRules().get(ModGameRules.CURSED_BREEDING.get())) {
            return;
        }
        // Cursed feeding takes precedence; when it succeeds, nothing else runs for this click.
        if (BreedingFood.feed(player, target, stack)) {
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
            return;
        }

        // Plain mushroom breeding for an adult mooshroom that feed declined: love mode starts, but
        // no breeding effect is added.
        if (target instanceof MushroomCow cow
                && (stack.is(Items.RED_MUSHROOM) || stack.is(Items.BROWN_MUSHROOM))
                && cow.canFallInLove()
                && !cow.isBaby()) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            if (!event.getLevel().isClientSide()) {
                cow.setInLove(player);
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
            }
            return;
        }

        // Coal given to a wither skeleton that is not a wither baby starts 600 ticks of love and
        // resets peace. It also drops the skeleton's target, halts its movement and shows 7
        // hearts.
        if (target instanceof WitherSkeleton wither
                && (stack.is(Items.COAL)
                && !FaceData.isWitherBaby(wither))) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            if (!event.getLevel().isClientSide()) {
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                FaceData.setLove(wither, 600);
                FaceData.setPeace(wither, 0);
                wither.setTarget(null);
                wither.getNavigation().stop();
                hearts((ServerLevel) event.getLevel(), wither, 7);
            }
        }
    }

    @SubscribeEvent
    public void tickLiving(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof WitherSkeleton wither) || wither.level().isClientSide()) {
            return;
        }
        // Love counts down by one each tick, with a heart every 10 ticks. On the tick love goes
        // from 1 to 0, peace becomes at least 600. One coal feeding therefore gives 600 ticks of
        // love followed by 600 ticks of peace, about a minute in all.
        int love = FaceData.getLove(wither);
        if (love > 0) {
            if (wither.getTarget() instanceof Player) {
                wither.setTarget(null);
                wither.getNavigation().stop();
            }
            if (wither.tickCount % 10 == 0) {
                hearts((ServerLevel) wither.level(), wither, 1);
            }
            FaceData.setLove(wither, love - 1);
            if (love == 1) {
                FaceData.setPeace(wither, Math.max(FaceData.getPeace(wither), 600));
            }
        } else if (FaceData.getPeace(wither) > 0) {
            FaceData.setPeace(wither, FaceData.getPeace(wither) - 1);
            if (wither.getTarget() instanceof Player) {
                wither.setTarget(null);
                wither.getNavigation().stop();
            }
        }
    }

    @SubscribeEvent
    public void changeTarget(LivingChangeTargetEvent event) {
        // Cancels a switch to a player target whenever FaceData.isPacified is true for the wither
        // skeleton.
        if (event.getEntity() instanceof WitherSkeleton wither
                && event.getNewAboutToBeSetTarget() instanceof Player
                && FaceData.isPacified(wither)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void attack(LivingIncomingDamageEvent event) {
        Entity attacker = event.getSource().getEntity();
        // Cancels damage to any player whose source entity is a pacified wither skeleton, whatever
        // kind of hit it is.
        if (event.getEntity() instanceof Player && attacker instanceof WitherSkeleton wither && FaceData.isPacified(wither)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void startTracking(PlayerEvent.StartTracking event) {
        // A player who starts tracking an entity with a face, or a wither baby, is sent that
        // entity's data, so entities coming into range show correctly.
        if (event.getEntity() instanceof ServerPlayer player && (FaceData.hasFace(event.getTarget()) || FaceData.isWitherBaby(event.getTarget()))) {
            ModNetwork.syncToPlayer(event.getTarget(), player);
        }
    }

    @SubscribeEvent
    public void entityJoin(EntityJoinLevelEvent event) {
        // On the server only, each faced entity that joins a level takes the current value of the
        // faces game rule.
        if (!event.getLevel().isClientSide() && FaceData.hasFace(event.getEntity())) {
            FaceData.setVisible(event.getEntity(), ((ServerLevel) event.getLevel()).getGameRules().get(ModGameRules.CURSED_BREEDING_FACES.get()));
        }
    }

    @SubscribeEvent
    public void entityLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel() instanceof ServerLevel level) {
            CursedBreedingManager.onEntityUnload(event.getEntity(), level);
        }
    }

    /**
     * Same five items as BreedingFood.isActivation.
     */
    private static boolean isNewActivation(ItemStack stack) {
        return stack.is(Items.RED_MUSHROOM)
                || stack.is(Items.BROWN_MUSHROOM)
                || stack.is(Items.SLIME_BALL)
                || stack.is(Items.MAGMA_CREAM)
                || stack.is(Items.GUNPOWDER);
    }

    /**
     * Items whose finished eating is passed to CursedBreedingManager. Wheat and coal also arrive
     * through manuallyConsume.
     */
    private static boolean isBreedingFood(ItemStack stack) {
        return stack.is(Items.WHEAT)
                || stack.is(Items.BREAD)
                || stack.is(Items.EGG)
                || stack.is(Items.CARROT)
                || stack.is(Items.POTATO)
                || stack.is(Items.BEETROOT)
                || stack.is(Items.COAL);
    }

    private static void manuallyConsume(ServerPlayer player, InteractionHand hand, ItemStack stack) {
        // The one-item copy is taken before shrinking, so it still names the item when the last
        // one in the stack is used.
        ItemStack eaten = stack.copy();
        eaten.setCount(1);

        FoodProperties food = stack.get(DataComponents.FOOD);
        // Items without a food component, such as wheat or coal, count as 1 nutrition and 0.1
        // saturation.
        int nutrition = food == null ? 1 : food.nutrition();
        float saturation = food == null ? 0.1F : food.saturation();

        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        // eat takes a saturation modifier (saturation is nutrition * modifier * 2).
        player.getFoodData().eat(nutrition, saturation / (2.0F * nutrition));
        player.awardStat(Stats.ITEM_USED.get(eaten.getItem()));
        // Pitch varies from 0.9 to 1.1. The null player argument makes the sound play for all
        // nearby players, the eater included.
        player.level().playSound(
                null,
                player.blockPosition(),
                SoundEvents.GENERIC_EAT.value(),
                SoundSource.PLAYERS,
                1.0F,
                0.9F + player.getRandom().nextFloat() * 0.2F
        );
        player.gameEvent(GameEvent.EAT);
        // Manual eating ends the same way as normal eating, by passing the item to
        // CursedBreedingManager.onFoodEaten.
        CursedBreedingManager.onFoodEaten(player, eaten);
    }

    private static void hearts(ServerLevel level, Entity entity, int count) {
        // Hearts appear at 65% of the entity's height, spread 0.45 sideways and 0.55 vertically,
        // with speed 0.02.
        level.sendParticles(ParticleTypes.HEART, entity.getX(), entity.getY(0.65), entity.getZ(), count, 0.45, 0.55, 0.45, 0.02);
    }
}
