// Stand-in for Minecraft's Entity: position, view, ticks, fire and frost, pushes and data attachments.
// No movement physics: an entity stays where it is put unless its own tick moves it.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity {
	private static int nextId;
	private final int id = ++nextId;
	private final UUID uuid;
	private Level level;
	private double x;
	private double y;
	private double z;
	private float xRot;
	private float yRot;
	private Vec3 deltaMovement = Vec3.ZERO;
	private boolean removed;
	private boolean shiftKeyDown;
	private boolean sprinting;
	private int remainingFireTicks;
	private int ticksFrozen;
	private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();
	public int tickCount;
	public boolean hurtMarked;
	public boolean isInPowderSnow;

	protected Entity(Level level) {
		this.level = level;
		this.uuid = new UUID(level.random.nextLong(), level.random.nextLong());
	}

	public int getId() { return id; }
	public UUID getUUID() { return uuid; }
	public Level level() { return level; }
	public void setLevel(Level level) { this.level = level; }
	public DamageSources damageSources() { return level.damageSources(); }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public Vec3 position() { return new Vec3(x, y, z); }

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
	public int getBlockX() { return Mth.floor(x); }
	public int getBlockY() { return Mth.floor(y); }
	public int getBlockZ() { return Mth.floor(z); }
	public float getXRot() { return xRot; }
	public float getYRot() { return yRot; }
	public void setXRot(float xRot) { this.xRot = xRot; }
	public void setYRot(float yRot) { this.yRot = yRot; }
	public Direction getDirection() { return Direction.fromYRot(yRot); }
	/**
	 * Always 0 here, so the eye position is the feet; Minecraft uses the entity's dimensions.
	 */
	public float getEyeHeight() { return 0.0F; }
	public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }

	public Vec3 getLookAngle() {
		double pitch = Math.toRadians(xRot);
		double yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	/**
	 * Worked out on each call from the block just below the feet; Minecraft keeps a flag that
	 * movement sets.
	 */
	public boolean onGround() { return level.getBlockState(BlockPos.containing(x, y - 0.01, z)).blocksMotion(); }
	public Vec3 getDeltaMovement() { return deltaMovement; }
	public void setDeltaMovement(Vec3 movement) { deltaMovement = movement; }
	public void push(double dx, double dy, double dz) { deltaMovement = deltaMovement.add(dx, dy, dz); }
	public boolean isShiftKeyDown() { return shiftKeyDown; }
	public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
	public boolean isSprinting() { return sprinting; }
	public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
	public boolean isSpectator() { return false; }
	public boolean isOnFire() { return remainingFireTicks > 0; }

	public void igniteForSeconds(float seconds) {
		remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20));
	}

	public void clearFire() { remainingFireTicks = 0; }
	public int getTicksFrozen() { return ticksFrozen; }
	public void setTicksFrozen(int ticks) { ticksFrozen = ticks; }
	public int getTicksRequiredToFreeze() { return 140; }
	public boolean hurt(DamageSource source, float amount) { return false; }
	public Component getName() { return Component.literal(getClass().getSimpleName()); }
	public Component getDisplayName() { return getName(); }
	public boolean isRemoved() { return removed; }
	public void discard() { removed = true; }

	/**
	 * Only the block at the feet is checked and nothing is hurt; Minecraft checks every block the
	 * box touches and deals fire and lava damage.
	 */
	public void tick() {
		tickCount++;
		BlockState feet = level.getBlockState(blockPosition());
		if (feet.is(Blocks.LAVA) || feet.is(Blocks.FIRE) || feet.is(Blocks.SOUL_FIRE)) {
			igniteForSeconds(feet.is(Blocks.LAVA) ? 15 : 8);
		} else if (feet.is(Blocks.WATER)) {
			clearFire();
		} else if (remainingFireTicks > 0) {
			remainingFireTicks--;
		}
		isInPowderSnow = feet.is(Blocks.POWDER_SNOW);
		ticksFrozen = isInPowderSnow ? Math.min(getTicksRequiredToFreeze(), ticksFrozen + 1) : Math.max(0, ticksFrozen - 2);
	}

	@SuppressWarnings("unchecked")
	public <T> T getData(Supplier<AttachmentType<T>> type) {
		return (T) attachments.computeIfAbsent(type.get(), AttachmentType::createDefault);
	}

	public <T> T setData(Supplier<AttachmentType<T>> type, T value) {
		@SuppressWarnings("unchecked")
		T previous = (T) attachments.put(type.get(), value);
		return previous;
	}

	/**
	 * Position and rotation go under X, Y, Z, XRot and YRot here; Minecraft writes Pos and
	 * Rotation lists and also saves the UUID, motion and fire.
	 */
	public CompoundTag saveWithoutId(CompoundTag tag, HolderLookup.Provider registries) {
		tag.putDouble("X", x);
		tag.putDouble("Y", y);
		tag.putDouble("Z", z);
		tag.putFloat("XRot", xRot);
		tag.putFloat("YRot", yRot);
		CompoundTag saved = new CompoundTag();
		attachments.forEach((type, value) -> {
			if (type.codec() != null) {
				saved.put(String.valueOf(BuiltInRegistries.ATTACHMENT_TYPES.getKey(type)), encode(type, value));
			}
		});
		tag.put("neoforge:attachments", saved);
		addAdditionalSaveData(tag, registries);
		return tag;
	}

	@SuppressWarnings("unchecked")
	private static <T> Tag encode(AttachmentType<T> type, Object value) {
		return type.codec().encodeStart(NbtOps.INSTANCE, (T) value).getOrThrow();
	}

	public void load(CompoundTag tag, HolderLookup.Provider registries) {
		setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
		xRot = tag.getFloat("XRot");
		yRot = tag.getFloat("YRot");
		CompoundTag saved = tag.getCompound("neoforge:attachments");
		for (String key : saved.getAllKeys()) {
			AttachmentType<?> type = BuiltInRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
			if (type != null && type.codec() != null) {
				type.codec().parse(NbtOps.INSTANCE, saved.get(key)).result().ifPresent(value -> attachments.put(type, value));
			}
		}
		readAdditionalSaveData(tag, registries);
	}

	protected void addAdditionalSaveData(CompoundTag tag, HolderLookup.Provider registries) {}
	protected void readAdditionalSaveData(CompoundTag tag, HolderLookup.Provider registries) {}
}
