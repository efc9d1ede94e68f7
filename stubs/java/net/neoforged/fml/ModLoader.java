// Stand-in for FML's mod loading: finds the mods beside each META-INF/neoforge.mods.toml, constructs their @Mod classes with
// their mod bus, registers their @EventBusSubscriber classes, fires the registration events, and starts the integrated server.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    /** Client and server run in one JVM here, as in single player. */
    public static final Dist DIST = Dist.CLIENT;
    private static final List<ModContainer> MODS = new ArrayList<>();

    /** Loads every mod once per JVM; later calls return the mods already loaded. */
    public static synchronized List<ModContainer> load() {
        if (!MODS.isEmpty()) return MODS;
        List<String> mods = new ArrayList<>();
        List<String> subscribers = new ArrayList<>();
        try {
            for (URL toml : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) scan(file, mods, subscribers);
                }
            }
            // One bus is built here and shared by every mod found, so all mods' listeners and the
            // registration events meet on it; NeoForge gives each mod container its own mod bus.
            IEventBus modBus = BusBuilder.builder().build();
            for (String name : mods) MODS.add(construct(Class.forName(name), modBus));
            for (String name : subscribers) subscribe(Class.forName(name), modBus);
            for (Registry<?> registry : BuiltInRegistries.all()) modBus.post(new RegisterEvent(registry));
            modBus.post(new EntityAttributeCreationEvent());
            modBus.post(new RegisterPayloadHandlersEvent());
            Minecraft.getInstance().getEntityRenderDispatcher().registerRenderers(modBus);
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        return MODS;
    }

    /** Starts the integrated server with the mods loaded, and connects the client to it. */
    public static MinecraftServer startServer() {
        load();
        Minecraft.getInstance().connect();
        return new MinecraftServer();
    }

    /** Reads a class file's annotations without loading the class. */
    private static void scan(Path file, List<String> mods, List<String> subscribers) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            ClassReader reader = new ClassReader(in);
            reader.accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    String name = reader.getClassName().replace('/', '.');
                    if (descriptor.equals("L" + Mod.class.getName().replace('.', '/') + ";")) mods.add(name);
                    if (descriptor.equals("L" + EventBusSubscriber.class.getName().replace('.', '/') + ";")) subscribers.add(name);
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        }
    }

    private static ModContainer construct(Class<?> modClass, IEventBus modBus) throws ReflectiveOperationException {
        ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value(), modBus);
        Constructor<?> constructor = modClass.getConstructors()[0];
        // Constructor parameters other than IEventBus, ModContainer and Dist get null in this
        // stub, while NeoForge's mod container rejects a constructor argument type it does not
        // support.
        Object[] args = Arrays.stream(constructor.getParameterTypes()).map(type -> type == IEventBus.class ? modBus : type == ModContainer.class ? container : type == Dist.class ? DIST : null).toArray();
        constructor.newInstance(args);
        return container;
    }

    /** Listeners of mod-bus events go on the mod bus, the others on the game bus. */
    private static void subscribe(Class<?> type, IEventBus modBus) {
        if (!Arrays.asList(type.getAnnotation(EventBusSubscriber.class).value()).contains(DIST)) return;
        List<Method> listeners = Arrays.stream(type.getMethods()).filter(m -> m.isAnnotationPresent(SubscribeEvent.class)).toList();
        boolean modEvents = listeners.stream().anyMatch(m -> IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]));
        boolean gameEvents = listeners.stream().anyMatch(m -> !IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]));
        if (modEvents && gameEvents) throw new IllegalStateException(type + " listens on both buses");
        (modEvents ? modBus : NeoForge.EVENT_BUS).register(type);
    }

    private ModLoader() {}
}
