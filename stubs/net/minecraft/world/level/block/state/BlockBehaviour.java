// Stand-in for Minecraft's BlockBehaviour: a block's behaviour, its Properties, and its states' entry points.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Block behaviour here comes only from the flags in Properties. Full-cube, collision and face
 * tests read two booleans instead of the voxel shapes that vanilla uses.
 */
public abstract class BlockBehaviour {
	protected final Properties properties;
	protected BlockBehaviour(Properties properties) { this.properties = properties; }
	protected abstract MapCodec<? extends Block> codec();
	public float getExplosionResistance() { return properties.explosionResistance; }

	protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
		return MapCodec.unit(() -> factory.apply(Properties.of()));
	}

	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hitResult) {
		return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
	}

	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		return InteractionResult.PASS;
	}

	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		if (state.hasBlockEntity() && !state.is(newState.getBlock())) {
			level.removeBlockEntity(pos);
		}
	}

	protected boolean isSignalSource(BlockState state) { return false; }
	protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }
	protected boolean hasAnalogOutputSignal(BlockState state) { return false; }
	protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) { return 0; }
	protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
	protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }

	/**
	 * Only the fields below exist. Vanilla settings such as light emission, friction, random
	 * ticking and map colour have no counterpart, so blocks built with these Properties have none
	 * of them.
	 */
	public static class Properties {
		float destroyTime;
		float explosionResistance;
		SoundType soundType = SoundType.STONE;
		boolean requiresTool;
		boolean hasCollision = true;
		boolean fullShape = true;
		boolean replaceable;
		boolean isAir;
		public static Properties of() { return new Properties(); }

		public Properties strength(float destroyTime, float explosionResistance) {
			this.destroyTime = destroyTime;
			this.explosionResistance = Math.max(0.0F, explosionResistance);
			return this;
		}

		public Properties strength(float strength) { return strength(strength, strength); }

		public Properties sound(SoundType soundType) {
			this.soundType = soundType;
			return this;
		}

		public Properties requiresCorrectToolForDrops() {
			requiresTool = true;
			return this;
		}

		public Properties noCollission() {
			hasCollision = false;
			fullShape = false;
			return this;
		}

		public Properties replaceable() {
			replaceable = true;
			return this;
		}

		public Properties air() {
			isAir = true;
			return this;
		}

		/** Stand-in only: the block collides but its shape is not a full cube (campfire, cauldron, lantern). */
		public Properties partialShape() {
			fullShape = false;
			return this;
		}
	}

	public abstract static class BlockStateBase {
		private final Block owner;
		private final Map<Property<?>, Comparable<?>> values;
		private final Map<Map<Property<?>, Comparable<?>>, BlockState> siblings;

		protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values, Map<Map<Property<?>, Comparable<?>>, BlockState> siblings) {
			this.owner = owner;
			this.values = values;
			this.siblings = siblings;
		}

		public Block getBlock() { return owner; }
		public Map<Property<?>, Comparable<?>> getValues() { return values; }

		public <T extends Comparable<T>> T getValue(Property<T> property) {
			Comparable<?> value = values.get(property);
			if (value == null) {
				throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
			}
			return property.getPossibleValues().get(property.getPossibleValues().indexOf(value));
		}

		public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
			if (!values.containsKey(property)) {
				throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
			}
			Map<Property<?>, Comparable<?>> changed = new java.util.LinkedHashMap<>(values);
			changed.put(property, value);
			BlockState state = siblings.get(changed);
			if (state == null) {
				throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
			}
			return state;
		}

		private BlockState asState() { return (BlockState) this; }
		public boolean is(Block block) { return owner == block; }
		public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.isInTag(tag, owner); }
		public boolean isAir() { return owner.properties.isAir; }
		public FluidState getFluidState() { return owner.getFluidState(asState()); }
		public boolean hasBlockEntity() { return owner instanceof EntityBlock; }
		public float getDestroySpeed(BlockGetter level, BlockPos pos) { return owner.properties.destroyTime; }
		public boolean requiresCorrectToolForDrops() { return owner.properties.requiresTool; }
		public SoundType getSoundType() { return owner.properties.soundType; }

		/**
		 * True only when the block collides and was built without noCollission or partialShape.
		 * For example, a cauldron gives false and stone gives true. Vanilla instead compares each
		 * state's collision shape to a full cube.
		 */
		public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
			return owner.properties.hasCollision && owner.properties.fullShape;
		}

		public boolean blocksMotion() { return owner.properties.hasCollision; }

		/**
		 * The direction is ignored, so all six faces of a block answer alike. Vanilla tests the
		 * shape of the given face, so a partial block can still have sturdy faces there.
		 */
		public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction direction) {
			return isCollisionShapeFullBlock(level, pos);
		}

		public boolean canBeReplaced() { return owner.properties.replaceable; }
		public boolean isSignalSource() { return owner.isSignalSource(asState()); }

		public int getSignal(BlockGetter level, BlockPos pos, Direction direction) {
			return owner.getSignal(asState(), level, pos, direction);
		}

		public boolean hasAnalogOutputSignal() { return owner.hasAnalogOutputSignal(asState()); }

		public int getAnalogOutputSignal(Level level, BlockPos pos) {
			return owner.getAnalogOutputSignal(asState(), level, pos);
		}

		public RenderShape getRenderShape() { return owner.getRenderShape(asState()); }

		public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
			return owner.useItemOn(stack, asState(), level, hit.getBlockPos(), player, hand, hit);
		}

		public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
			return owner.useWithoutItem(asState(), level, hit.getBlockPos(), player, hit);
		}

		public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
			owner.onRemove(asState(), level, pos, newState, movedByPiston);
		}

		@Nullable
		public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockEntityType<T> type) {
			return owner instanceof EntityBlock entityBlock ? entityBlock.getTicker(level, asState(), type) : null;
		}

		@Override
		public String toString() {
			StringBuilder text = new StringBuilder(owner.toString());
			if (!values.isEmpty()) {
				text.append('[');
				values.forEach((property, value) -> text.append(property.getName()).append('=').append(nameOf(property, value)).append(','));
				text.setCharAt(text.length() - 1, ']');
			}
			return text.toString();
		}

		@SuppressWarnings("unchecked")
		private static <T extends Comparable<T>> String nameOf(Property<T> property, Comparable<?> value) {
			return property.getName((T) value);
		}
	}
}
