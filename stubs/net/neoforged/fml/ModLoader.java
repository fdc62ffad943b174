// Stand-in for NeoForge's ModLoader: finds the mods (META-INF/neoforge.mods.toml beside their classes),
// constructs each @Mod class with its own mod bus, registers the @EventBusSubscriber classes on the bus
// they name, fires the registry, config, payload and client registration steps in order.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.*;
import java.lang.reflect.InvocationTargetException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.*;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
	/**
	 * Only these registries get a RegisterEvent in this stub, in this order; NeoForge posts one
	 * for every registry.
	 */
	private static final List<Registry<?>> REGISTRY_ORDER = List.of(BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.DATA_COMPONENT_TYPE,
			BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MOB_EFFECT,
			BuiltInRegistries.ATTACHMENT_TYPES, BuiltInRegistries.CREATIVE_MODE_TAB);
	private static final Map<String, IEventBus> MOD_BUSES = new HashMap<>();
	private static final List<Class<?>> GAME_TEST_HOLDERS = new ArrayList<>();
	private ModLoader() {}
	public static List<Class<?>> gameTestHolders() { return Collections.unmodifiableList(GAME_TEST_HOLDERS); }

	public static synchronized void load(Dist dist, Path configDir) {
		if (MOD_BUSES.isEmpty()) {
			construct(dist);
		}
		ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, configDir);
		if (dist.isClient()) {
			ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, configDir);
		}
	}

	private static void construct(Dist dist) {
		List<String> modIds = new ArrayList<>();
		List<Class<?>> classes = new ArrayList<>();
		try {
			for (URL descriptor : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
				Config toml = new TomlParser().parse(new InputStreamReader(descriptor.openStream(), StandardCharsets.UTF_8));
				for (Config mod : toml.<List<Config>>get("mods")) {
					modIds.add(mod.get("modId"));
				}
				classes.addAll(classesUnder(Path.of(descriptor.toURI()).getParent().getParent()));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		Language.inject(Language.loadDefault(modIds));
		Items.AIR.asItem();
		for (Class<?> type : classes) {
			Mod mod = type.getAnnotation(Mod.class);
			if (mod != null && modIds.contains(mod.value())) {
				IEventBus modBus = new EventBus();
				MOD_BUSES.put(mod.value(), modBus);
				try {
					// Only a constructor taking exactly (IEventBus, ModContainer) is found here;
					// NeoForge also accepts other subsets of those types and Dist, in any order.
					type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(mod.value()));
				} catch (InvocationTargetException e) {
					throw new IllegalStateException("Mod " + mod.value() + " failed to construct", e.getCause());
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		for (Class<?> type : classes) {
			EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
			if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist) && MOD_BUSES.containsKey(subscriber.modid())) {
				(subscriber.bus() == EventBusSubscriber.Bus.MOD ? MOD_BUSES.get(subscriber.modid()) : NeoForge.EVENT_BUS).register(type);
			}
			if (type.isAnnotationPresent(GameTestHolder.class)) {
				GAME_TEST_HOLDERS.add(type);
			}
		}
		for (Registry<?> registry : REGISTRY_ORDER) {
			postToMods(new RegisterEvent(registry));
		}
		postToMods(new RegisterPayloadHandlersEvent());
		if (dist.isClient()) {
			List<Runnable> mainThreadWork = new ArrayList<>();
			postToMods(new FMLClientSetupEvent(mainThreadWork));
			mainThreadWork.forEach(Runnable::run);
			postToMods(new EntityRenderersEvent.RegisterRenderers());
			postToMods(new RegisterGuiLayersEvent(Minecraft.getInstance().guiLayers()));
		}
	}

	private static void postToMods(Event event) { MOD_BUSES.values().forEach(bus -> bus.post(event)); }

	private static List<Class<?>> classesUnder(Path root) throws IOException {
		List<Class<?>> classes = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
				String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
				try {
					classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
				} catch (ClassNotFoundException | LinkageError e) {
					// Not loadable on this side: skipped.
				}
			}
		}
		return classes;
	}
}
