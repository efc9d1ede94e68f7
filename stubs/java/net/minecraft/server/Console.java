// Stand-in host's start: the integrated server with the mods loaded, driven by console lines (see the README for the lines).
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModLoader;

public final class Console {
    private final MinecraftServer server = ModLoader.startServer();
    private final Set<ServerPlayer> releaseSneak = new HashSet<>();

    public static void main(String[] args) throws Exception {
        Console console = new Console();
        console.server.messageListener = line -> System.out.println("[chat] " + line);
        console.server.overworld().eventListener = line -> System.out.println("[level] " + line);
        System.out.println("Server started. Type 'help' for the lines it takes.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("stop")) break;
            try {
                console.run(line.split("\\s+"), line);
            } catch (RuntimeException e) {
                System.out.println("error: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
            }
        }
        console.server.stop();
        System.out.println("Server stopped.");
    }

    private void run(String[] w, String line) {
        ServerLevel level = server.overworld();
        switch (w[0]) {
            case "help" -> System.out.println("join NAME [op] | NAME /COMMAND | hold NAME ITEM [COUNT] | use NAME | interact NAME ID | sneak NAME | attack NAME ID"
                    + " | summon TYPE X Y Z [baby] | quit NAME | tp NAME|ID X Y Z | hunger NAME LEVEL | give VILLAGER_ID ITEM [COUNT] | tick [N] | list | render ID | reload | stop");
            case "join" -> { ServerPlayer p = server.join(w[1], w.length > 2 && w[2].equals("op")); System.out.println(p.getGameProfile().name() + " joined as #" + p.getId() + " at " + p.position()); }
            case "quit" -> { server.getPlayerList().remove(player(w[1])); System.out.println(w[1] + " left the game"); }
            case "summon" -> summon(level, w);
            case "hold" -> player(w[1]).setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
            case "use" -> System.out.println("use: " + player(w[1]).useItem(InteractionHand.MAIN_HAND));
            case "interact" -> System.out.println("interact: " + player(w[1]).interactOn(entity(w[2]), InteractionHand.MAIN_HAND));
            case "attack" -> System.out.println("attack: " + (player(w[1]).attack(entity(w[2])) ? "hit" : "no damage"));
            // A sneak lasts only until the next tick here, unlike the game, where it lasts as long
            // as the client holds the key.
            case "sneak" -> { ServerPlayer p = player(w[1]); p.setShiftKeyDown(true); releaseSneak.add(p); }
            case "tp" -> (w[1].matches("\\d+") ? entity(w[1]) : player(w[1])).setPos(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            case "hunger" -> player(w[1]).getFoodData().setFoodLevel(Integer.parseInt(w[2]));
            case "give" -> { if (!(entity(w[1]) instanceof Villager v)) throw new IllegalArgumentException("not a villager: " + w[1]); v.getInventory().addItem(new ItemStack(item(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1)); }
            case "tick" -> { int n = w.length > 1 ? Integer.parseInt(w[1]) : 1; for (int i = 0; i < n; i++) tick(); System.out.println("ticked " + n + " (tick " + server.getTickCount() + ")"); }
            case "list" -> { for (Entity e : level.getAllEntities()) System.out.println(describe(e)); }
            case "render" -> Minecraft.getInstance().getEntityRenderDispatcher().render(entity(w[1])).lines().forEach(System.out::println);
            case "reload" -> reload(level);
            default -> {
                if (w.length < 2 || !w[1].startsWith("/")) throw new IllegalArgumentException("unknown line, try 'help'");
                System.out.println("result: " + server.runCommand(player(w[0]), line.substring(line.indexOf('/'))));
            }
        }
    }

    private void tick() {
        server.tick();
        releaseSneak.forEach(p -> p.setShiftKeyDown(false));
        releaseSneak.clear();
    }

    /** The host's part of an operator's summon: a registered type, made and added the normal way. */
    private void summon(ServerLevel level, String[] w) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(w[1]));
        Entity e = type == null ? null : type.create(level, EntitySpawnReason.COMMAND);
        if (e == null) throw new IllegalArgumentException("unknown entity type " + w[1]);
        e.setPos(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
        if (w.length > 5 && w[5].equals("baby") && e instanceof AgeableMob a) a.setAge(-24000);
        level.addFreshEntity(e);
        System.out.println("summoned #" + e.getId() + " " + e.getType());
    }

    /** Saves every entity but the players, removes it, and loads it back as the host does with a chunk. */
    private void reload(ServerLevel level) {
        List<CompoundTag> saved = new ArrayList<>();
        for (Entity e : level.getAllEntities()) {
            if (e instanceof ServerPlayer) continue;
            saved.add(e.save());
            e.discard();
        }
        for (CompoundTag tag : saved) level.addFreshEntity(Entity.loadEntity(tag, level));
        System.out.println("saved and loaded " + saved.size() + " entities");
    }

    private ServerPlayer player(String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name);
        if (p == null) throw new IllegalArgumentException("no player " + name);
        return p;
    }

    private Entity entity(String id) {
        Entity e = server.overworld().getEntity(Integer.parseInt(id));
        if (e == null) throw new IllegalArgumentException("no entity #" + id);
        return e;
    }

    private static Item item(String name) {
        Item item = Items.byName(name);
        if (item == null) throw new IllegalArgumentException("unknown item " + name);
        return item;
    }

    private static String describe(Entity e) {
        StringBuilder s = new StringBuilder("#" + e.getId() + " " + e.getType() + " at " + e.position());
        if (e instanceof AgeableMob a) s.append(" age=").append(a.getAge());
        if (e instanceof Animal a && a.isInLove()) s.append(" in_love");
        if (e instanceof LivingEntity l) {
            s.append(l.isBaby() ? " baby" : " adult").append(String.format(" health=%.1f scale=%.2f", l.getHealth(), l.getScale()));
            if (!l.getMainHandItem().isEmpty()) s.append(" holding=").append(l.getMainHandItem());
            if (l instanceof Player p && !p.getInventory().getItems().isEmpty()) s.append(" inventory=").append(p.getInventory().getItems());
            if (!l.getActiveEffects().isEmpty()) s.append(" effects=").append(l.getActiveEffects().stream()
                    .map(i -> BuiltInRegistries.MOB_EFFECT.getKey(i.getEffect().value()) + "(" + i.getDuration() + ")").collect(Collectors.joining(",")));
        }
        if (!e.getTags().isEmpty()) s.append(" tags=").append(e.getTags());
        if (!e.getPersistentData().keySet().isEmpty()) s.append(" data=").append(e.getPersistentData());
        return s.append(" synched=").append(e.getEntityData()).toString();
    }

    private Console() {}
}
