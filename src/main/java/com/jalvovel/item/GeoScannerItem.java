/*
 * Defines a handheld scanner item whose readings are all taken on the server, plus static helpers
 * that the /seismic command reuses. Using it on a block runs scan over a cube around the clicked
 * block and keeps only blocks without firm support below. It grades them by stress, sends them to
 * the client in one payload and sums the counts in the action bar. Using it in the air shows body
 * temperature; sneaking swaps that for a forecast drawn from the quake manager's active or planned
 * quake. The block scan and the forecast share wear, which sets the cooldown and takes one point
 * of durability.
 */
package com.jalvovel.item;

import com.jalvovel.climate.BodyTemperature;
import com.jalvovel.climate.ThermalEnvironment;
import com.jalvovel.network.ModNetwork;
import com.jalvovel.network.StressScanPayload;
import com.jalvovel.physics.StructuralIntegrity;
import com.jalvovel.physics.SupportSpan;
import com.jalvovel.quake.Quake;
import com.jalvovel.quake.QuakeManager;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;
import it.unimi.dsi.fastutil.longs.LongArrayList;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Three readings of the world, one tool:
 * <ul>
 *   <li><b>Use on a block</b> — the structural read. Sweeps a cube of half-edge {@value #SCAN_RADIUS}
 *       and sends the positions and their stress values to the client as one payload.</li>
 *   <li><b>Use in the air</b> — the body temperature. {@code Shift} trades it for the quake forecast.</li>
 * </ul>
 */
public class GeoScannerItem extends Item {

	/** Half-edge of the scanned cube; 6 gives 13³ cells per scan. */
	public static final int SCAN_RADIUS = 6;
	/**
	 * Cooldown in ticks applied by wear; addCooldown counts ticks, so 30 is one and a half
	 * seconds.
	 */
	public static final int COOLDOWN = 30;

	public GeoScannerItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		// With no player or while sneaking it returns PASS, so the click falls through to use,
		// where sneaking gives the forecast.
		Player player = context.getPlayer();
		if (player == null || player.isShiftKeyDown())
			return InteractionResult.PASS;
		if (context.getLevel() instanceof ServerLevel level) {
			ScanResult result = scan(level, context.getClickedPos());
			if (player instanceof ServerPlayer sp)
				ModNetwork.sendTo(sp, new StressScanPayload(result.positions(), result.stress()));

			// Any critical block makes the summary red; otherwise any stressed block makes it
			// yellow, and a clean scan is green.
			ChatFormatting tone = result.critical() > 0 ? ChatFormatting.RED
					: result.stressed() > 0 ? ChatFormatting.YELLOW
					: ChatFormatting.GREEN;
			player.displayClientMessage(Component.translatable("message.seismic.scanner.scan",
					result.positions().length, result.stressed(), result.critical()).withStyle(tone), true);
			level.playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.PLAYERS, 0.8F, 1.6F);
			wear(context.getItemInHand(), player, context.getHand());
		}
		// Returns SUCCESS on the client so the arm swings, and CONSUME on the server.
		return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (level instanceof ServerLevel serverLevel) {
			if (player.isShiftKeyDown()) {
				player.displayClientMessage(forecast(serverLevel, player.blockPosition()), false);
				serverLevel.playSound(null, player.blockPosition(), SoundEvents.NOTE_BLOCK_BIT.value(),
						SoundSource.PLAYERS, 0.6F, 0.7F);
				wear(stack, player, hand);
			} else {
				// No wear, only a short cooldown.
				float ambient = ThermalEnvironment.ambient(player);
				// The felt value is computed from the ambient value just read, so both shown
				// numbers come from the same sample.
				float felt = ThermalEnvironment.felt(player, ambient);
				float body = BodyTemperature.get(player);

				player.displayClientMessage(Component.translatable("message.seismic.scanner.temperature",
						String.format("%.1f", body), String.format("%.0f", ambient), String.format("%.0f", felt))
						.withStyle(temperatureColour(body)), true);
				// A 10 tick cooldown with no durability loss keeps the temperature check cheap to
				// repeat.
				player.getCooldowns().addCooldown(this, 10);
			}
		}
		return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
	}

	/**
	 * Sets the shared cooldown and takes one durability point from the stack in the hand that used
	 * it.
	 */
	private void wear(ItemStack stack, Player player, InteractionHand hand) {
		player.getCooldowns().addCooldown(this, COOLDOWN);
		stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
	}

	// ---- the structural sweep ------------------------------------------------------------------

	public record ScanResult(long[] positions, byte[] stress, int stressed, int critical) {
	}

	/**
	 * Walks 13³ = 2197 cells in x, then y, then z order. It skips unloaded cells and non-physical
	 * blocks, and keeps stress as bytes alongside packed positions.
	 */
	public static ScanResult scan(ServerLevel level, BlockPos center) {
		LongArrayList positions = new LongArrayList();
		ByteArrayList stress = new ByteArrayList();
		int stressed = 0, critical = 0;

		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		BlockPos.MutableBlockPos below = new BlockPos.MutableBlockPos();

		for (int dx = -SCAN_RADIUS; dx <= SCAN_RADIUS; dx++) {
			for (int dy = -SCAN_RADIUS; dy <= SCAN_RADIUS; dy++) {
				for (int dz = -SCAN_RADIUS; dz <= SCAN_RADIUS; dz++) {
					pos.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
					if (!level.isLoaded(pos)) continue;

					BlockState state = level.getBlockState(pos);
					if (!SupportSpan.isPhysical(state, level, pos)) continue;
					// Only blocks without firm support directly beneath are reported.
					below.set(pos.getX(), pos.getY() - 1, pos.getZ());
					BlockState underneath = level.getBlockState(below);
					// A load-bearing block or a sturdy top face directly below counts as support,
					// so the cell is skipped.
					if (SupportSpan.isLoadBearing(underneath) || underneath.isFaceSturdy(level, below, Direction.UP))
						continue;

					// Creaking blocks count as fully stressed.
					float severity = StructuralIntegrity.isCreaking(level, pos) ? 1.0F
							: StructuralIntegrity.evaluate(level, pos).stress();
					// The thresholds nest, so a severity of 0.9 counts as both stressed and
					// critical; critical is never larger than stressed.
					if (severity >= 0.5F) stressed++;
					if (severity >= 0.85F) critical++;

					positions.add(pos.asLong());
					// Severity is scaled to 0..255, so 0.6 becomes 153. Values above 127 are
					// stored as negative Java bytes.
					stress.add((byte) Mth.clamp(Math.round(severity * 255.0F), 0, 255));
					// Stops at the payload cap; the counts then cover only the entries already
					// collected.
					if (positions.size() >= StressScanPayload.MAX_ENTRIES)
						return new ScanResult(positions.toLongArray(), stress.toByteArray(), stressed, critical);
				}
			}
		}
		return new ScanResult(positions.toLongArray(), stress.toByteArray(), stressed, critical);
	}

	// ---- forecast -------------------------------------------------------------------------------

	public static Component forecast(ServerLevel level, BlockPos pos) {
		// An active quake takes priority; the planned quake is consulted only when none is active.
		QuakeManager manager = QuakeManager.get(level);
		long now = level.getGameTime();

		Quake active = manager.active();
		if (active != null && active.epicenter() != null) {
			// The distance is the horizontal distance, truncated to whole blocks.
			int distance = (int) Math.sqrt(active.horizontalDistanceSqr(pos));
			return Component.translatable("message.seismic.forecast.active",
					String.format("%.1f", active.magnitude()), distance, compass(pos, active.epicenter()))
					.withStyle(ChatFormatting.RED);
		}

		Quake planned = manager.planned();
		if (planned == null)
			return Component.translatable("message.seismic.forecast.calm").withStyle(ChatFormatting.GREEN);

		// Clamped at 0 so a quake whose start has passed shows no negative countdown.
		long remaining = Math.max(0, planned.start() - now);
		// Within detection range: magnitude, countdown, distance and bearing, with a stable error.
		if (planned.epicenter() != null && planned.horizontalDistanceSqr(pos) < planned.detectionRadius() * planned.detectionRadius()) {
			// The error depends only on the start tick, so repeated queries agree. Start 1000
			// gives 31000 % 100 = 0 and an error of -0.5, and errors range from -0.5 to 0.49.
			long hash = planned.start() * 31L;
			float error = (float) ((hash % 100L) / 100.0 - 0.5);
			float magnitude = planned.magnitude() + error;
			// Scales the countdown by 0.8 to about 1.2. For example 600 ticks is 30 seconds, and
			// an error of -0.5 makes it 24; the result is never below 1.
			int seconds = Math.max(1, Math.round(remaining / 20.0F * (1.0F + error * 0.4F)));
			int distance = (int) Math.sqrt(planned.horizontalDistanceSqr(pos));
			return Component.translatable("message.seismic.forecast.foreshock", String.format("%.1f", magnitude),
					seconds, distance, compass(pos, planned.epicenter()))
					.withStyle(ChatFormatting.GOLD);
		}

		// Otherwise only a rough estimate in days.
		float days = remaining / 24_000.0F;
		// A day is 24000 ticks. With start 1000, 17000 % 50 = 0 gives a factor of 0.75, so 48000
		// remaining ticks read as 1.5 days; the shown value never goes under 0.1.
		float error = 1.0F + (float) (((planned.start() * 17L) % 50L) / 100.0 - 0.25); // ±25%, stable
		return Component.translatable("message.seismic.forecast.building", String.format("%.1f", Math.max(0.1F, days * error)))
				.withStyle(ChatFormatting.YELLOW);
	}

	/** Eight-point bearing from one position to another. */
	public static Component compass(BlockPos from, BlockPos to) {
		// Uses atan2(dx, -dz) because north is -Z. A target due east gives 90°, sector 2, "e", and
		// -135° becomes floorMod(-3, 8) = 5, "sw".
		double angle = Math.toDegrees(Math.atan2(to.getX() - from.getX(), from.getZ() - to.getZ())); // 0 = north
		int sector = Math.floorMod((int) Math.round(angle / 45.0), 8);
		return Component.translatable("compass.seismic." + new String[] { "n", "ne", "e", "se", "s", "sw", "w", "nw" }[sector]);
	}

	/**
	 * Both thresholds are inclusive; anything strictly between them is shown as green.
	 */
	private static ChatFormatting temperatureColour(float body) {
		if (body <= BodyTemperature.MILD_HYPOTHERMIA) return ChatFormatting.AQUA;
		if (body >= BodyTemperature.HEAT_EXHAUSTION) return ChatFormatting.RED;
		return ChatFormatting.GREEN;
	}

	@Override
	public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
		// Copper ingots repair the scanner in an anvil.
		return repairCandidate.is(Items.COPPER_INGOT);
	}

	@Override
	public int getEnchantmentValue() {
		// Enchantability of 12 sets how good enchanting-table offers can be.
		return 12;
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> components, TooltipFlag flag) {
		// Three tooltip lines describe the block scan, the temperature reading and the sneak
		// forecast, in that order.
		components.add(Component.translatable("item.seismic.geo_scanner.tooltip.scan").withStyle(ChatFormatting.GRAY));
		components.add(Component.translatable("item.seismic.geo_scanner.tooltip.temperature").withStyle(ChatFormatting.GRAY));
		components.add(Component.translatable("item.seismic.geo_scanner.tooltip.forecast").withStyle(ChatFormatting.GRAY));
	}
}
