/*
 * Runs a scripted session with the mod loaded for the client side: the constructor makes Dev an
 * operator and places him at 0.5, 1, 0.5, then main echoes each non-blank line of standard input
 * with "> " and hands it to run. Lines starting with "/" go to the command dispatcher as Dev. Any
 * other line is dispatched on its first word to helpers that tick server and client together, draw
 * frames, change Dev's items, pose and view, or print what the hand and the creative tabs hold. A
 * RuntimeException from one line is printed after "! " and the loop goes on, and the server stops
 * once input ends.
 */
package example;

import com.google.gson.*;
import com.mojang.blaze3d.vertex.BufferBuilder;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * The stand-in host's example: starts the host with the mod, a flat overworld and the operator
 * player Dev, then plays the lines of standard input as Dev and prints all that happens.
 */
public final class Example {
	/**
	 * The server log goes through System.out::println, so log lines and the "> " echoes of main
	 * appear in one stream, in the order they happen.
	 */
	private final MinecraftServer server = new MinecraftServer(System.out::println, 0L);
	private final Minecraft client = Minecraft.getInstance();
	/**
	 * Replaced by join, so after "reload" or "logout" every helper acts on the current player
	 * object.
	 */
	private ServerPlayer dev;

	private Example() {
		// Level 4 is the highest operator level, so every "/" line runs with full rights.
		server.getPlayerList().op("Dev", 4);
		join(0.5, 1, 0.5);
	}

	public static void main(String[] args) throws IOException {
		ModLoader.load(Dist.CLIENT, Path.of("config"));
		Example example = new Example();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// readLine returns null at the end of input, which ends the loop and leads to stopServer.
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!line.isBlank()) {
				System.out.println("> " + line);
				try {
					// Trimming lets a line such as "  tick 5 " reach run as "tick 5", so both the
					// "/" check and the split see clean words.
					example.run(line.trim());
				} catch (RuntimeException e) {
					System.out.println("! " + e);
				}
			}
		}
		example.server.stopServer();
	}

	private void join(double x, double y, double z) {
		dev = server.getPlayerList().placeNewPlayer(server.overworld(), "Dev", x, y, z);
		client.join(server, dev);
	}

	private void run(String line) {
		// The split is on single spaces, so "tick  5" gives an empty second word, parseInt throws,
		// and main prints the error.
		String[] word = line.split(" ");
		if (line.startsWith("/")) {
			server.getCommands().performPrefixedCommand(dev.createCommandSourceStack(), line);
			return;
		}
		switch (word[0]) {
			// A missing count defaults to 1; "tick 20" runs 20 paired server and client ticks.
			case "tick" -> tick(word.length > 1 ? Integer.parseInt(word[1]) : 1);
			case "frame" -> frame(word.length > 1 ? Integer.parseInt(word[1]) : 1);
			case "hold" -> dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item(word[1]), word.length > 2 ? Integer.parseInt(word[2]) : 1));
			// The cast throws ClassCastException for an item that is not armour, which main
			// reports; the worn stack always has a count of 1.
			case "wear" -> dev.setItemSlot(((ArmorItem) item(word[1])).getEquipmentSlot(), new ItemStack(item(word[1])));
			case "sneak" -> dev.setShiftKeyDown(word[1].equals("on"));
			case "sprint" -> dev.setSprinting(word[1].equals("on"));
			// The target is the block centre, so "look 3 1 0" aims at 3.5, 1.5, 0.5.
			case "look" -> look(Vec3.atCenterOf(pos(word, 1)));
			case "use" -> use(word);
			case "break" -> System.out.println(dev.gameMode.destroyBlock(pos(word, 1)) ? "broken" : "not broken");
			// The blast is centred in the named block and its power is the fifth word, so "explode
			// 9 3 0 3" centres it at 9.5, 3.5, 0.5 with power 3.
			case "explode" -> server.overworld().explode(null, Integer.parseInt(word[1]) + 0.5, Integer.parseInt(word[2]) + 0.5,
					Integer.parseInt(word[3]) + 0.5, Float.parseFloat(word[4]), Level.ExplosionInteraction.TNT);
			case "hand" -> hand();
			case "creative" -> creative();
			case "reload" -> {
				server.reload();
				// The field is refreshed from the player list by name, and the client joins again
				// with that object.
				dev = server.getPlayerList().getPlayerByName("Dev");
				client.join(server, dev);
			}
			case "logout" -> {
				// The position is kept so the player comes back as a new ServerPlayer at the same
				// spot.
				Vec3 at = dev.position();
				server.getPlayerList().remove(dev);
				join(at.x, at.y, at.z);
			}
			default -> System.out.println("unknown line: " + line);
		}
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			// The server ticks first, so the client tick in the same step sees that tick's server
			// state.
			server.tickServer();
			client.tick();
		}
	}

	private static Item item(String id) {
		Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
		if (item == null) {
			throw new IllegalArgumentException("unknown item " + id);
		}
		return item;
	}

	/**
	 * Three integers are read from index from; for "use 2 1 2 up", from 1 gives 2, 1, 2.
	 */
	private static BlockPos pos(String[] word, int from) {
		return new BlockPos(Integer.parseInt(word[from]), Integer.parseInt(word[from + 1]), Integer.parseInt(word[from + 2]));
	}

	private void look(Vec3 target) {
		Vec3 eye = dev.getEyePosition();
		double dx = target.x - eye.x;
		double dy = target.y - eye.y;
		double dz = target.z - eye.z;
		// Yaw is atan2(-dx, dz) in degrees: a target straight along +z gives 0, one along +x gives
		// -90.
		dev.setYRot((float) Math.toDegrees(Math.atan2(-dx, dz)));
		// Pitch is negative for a target above the eye, so a target 1 up and 1 away horizontally
		// gives -45.
		dev.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
	}

	/** A right-click in the air, or on a block face; an item put in use is held until its use ends. */
	private void use(String[] word) {
		ItemStack stack = dev.getMainHandItem();
		// A bare "use" is a click in the air; "use x y z face" clicks that face of the block, the
		// face named by the fifth word, as in "use 2 1 2 up".
		var result = word.length == 1
				? dev.gameMode.useItem(dev, dev.level(), stack, InteractionHand.MAIN_HAND)
				: dev.gameMode.useItemOn(dev, dev.level(), stack, InteractionHand.MAIN_HAND, hit(pos(word, 1), Direction.byName(word[4])));
		System.out.println("use: " + result);
		// Ticking until the use ends lets a drink or charge finish within this one line.
		while (dev.isUsingItem()) {
			tick(1);
		}
	}

	private static BlockHitResult hit(BlockPos pos, Direction face) {
		Vec3 center = Vec3.atCenterOf(pos);
		// The hit point is the centre of the face: UP on 2, 1, 2 gives 2.5, 2.0, 2.5.
		return new BlockHitResult(center.add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5), face, pos, false);
	}

	private void hand() {
		ItemStack stack = dev.getMainHandItem();
		System.out.println("hand: " + stack + ", damage " + stack.getDamageValue() + "/" + stack.getMaxDamage()
				+ ", model " + model(stack) + ", saved as " + stack.save(server.registryAccess()));
		for (Component line : stack.getTooltipLines(Item.TooltipContext.EMPTY, dev, TooltipFlag.NORMAL)) {
			System.out.println("  " + line.getString());
		}
	}

	/** The model the host draws for a stack: the last override whose predicates all hold, else the item's own. */
	private String model(ItemStack stack) {
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
		// The default is the item's own model id, such as namespace:item/path, used when no
		// override matches.
		String model = id.withPrefix("item/").toString();
		JsonObject json = Registry.readJson("assets/" + id.getNamespace() + "/models/item/" + id.getPath() + ".json");
		// A missing model file or one without overrides gives an empty array, so the loop does
		// nothing.
		for (JsonElement override : json != null && json.has("overrides") ? json.getAsJsonArray("overrides") : new JsonArray()) {
			// An override matches when every property value is at least its threshold. Overrides
			// are checked in file order and each match replaces the one before, so the last match
			// wins.
			if (override.getAsJsonObject().getAsJsonObject("predicate").entrySet().stream().allMatch(predicate -> ItemProperties.getProperty(stack,
					ResourceLocation.parse(predicate.getKey())).call(stack, client.level, dev, 0) >= predicate.getValue().getAsFloat())) {
				model = override.getAsJsonObject().get("model").getAsString();
			}
		}
		return model;
	}

	private void creative() {
		for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
			System.out.println("tab " + tab.getDisplayName().getString() + ":");
			for (ItemStack stack : tab.getDisplayItems()) {
				List<Component> tooltip = stack.getTooltipLines(Item.TooltipContext.EMPTY, dev, TooltipFlag.NORMAL);
				// The second tooltip line, when there is one, is shown in parentheses after the
				// stack.
				System.out.println("  " + stack + (tooltip.size() > 1 ? " (" + tooltip.get(1).getString() + ")" : ""));
			}
		}
	}

	/** Draws frames; the last one is summarised: camera offsets, HUD, world overlay boxes, trace quads. */
	private void frame(int frames) {
		Minecraft.Frame frame = null;
		for (int i = 0; i < frames; i++) {
			// Every frame is drawn with a partial tick of 0.5, and only the last one is kept.
			frame = client.renderFrame(0.5F);
		}
		System.out.printf("frame: camera yaw %+.3f pitch %+.3f roll %+.3f%n", frame.yawOffset(), frame.pitchOffset(), frame.rollOffset());
		GuiGraphics gui = frame.gui();
		// Colours print as eight hex digits, alpha first.
		gui.texts().forEach(text -> System.out.printf("  hud text \"%s\" at %d,%d colour %08X%n", text.text(), text.x(), text.y(), text.color()));
		System.out.println("  hud fills " + gui.fills().size() + ", gradients " + gui.gradients().size()
				+ (gui.gradients().isEmpty() ? "" : String.format(" (edge colour %08X)", gui.gradients().get(0).colorFrom())));
		Map<String, Integer> boxes = new LinkedHashMap<>();
		// Each box takes 24 vertices, so stepping by 24 reads the first vertex of every box. The
		// boxes are counted per colour in first-seen order, and 48 vertices print as 2 boxes.
		for (int i = 0; i < frame.lines().size(); i += 24) {
			BufferBuilder.Vertex v = frame.lines().get(i);
			boxes.merge(String.format("rgba %d %d %d %d", v.r(), v.g(), v.b(), v.a()), 1, Integer::sum);
		}
		System.out.println("  overlay boxes " + frame.lines().size() / 24 + (boxes.isEmpty() ? "" : " " + boxes));
		// Each quad has four vertices.
		System.out.println("  trace quads " + frame.quads().size() / 4);
	}
}
