/*
 * A horizontally facing block that keeps paper and alarm flags in its state, with its behaviour in
 * SeismographBlockEntity. The block sets the facing at placement, creates the entity and gives it
 * a ticker on the server only. A right-click with paper goes to loadPaper; any other right-click
 * reaches useWithoutItem, which calls report. Both act only on the server while the client still
 * answers with success. Redstone power and comparator output both read the entity's signal(), and
 * replacing the block with a different one drops its paper first.
 */
package com.jalvovel.block;

import com.jalvovel.block.entity.SeismographBlockEntity;
import com.jalvovel.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * The seismograph drum. Its block entity does the sampling; the block shows paper and the alarm
 * lamp through its state, and gives the reading as redstone power and comparator output.
 */
public class SeismographBlock extends BaseEntityBlock {
    public static final MapCodec<SeismographBlock> CODEC = simpleCodec(SeismographBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * PAPER and ALARM start false in the default state; nothing in this class sets them after
     * that.
     */
    public static final BooleanProperty PAPER = BooleanProperty.create("paper");
    public static final BooleanProperty ALARM = BooleanProperty.create("alarm");

    public SeismographBlock(Properties properties) {
        super(properties);
        // The default state must give a value to every property added in
        // createBlockStateDefinition.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(PAPER, false)
                .setValue(ALARM, false));
    }

    @Override
    protected MapCodec<SeismographBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // A property must be added here before setValue can use it; setValue throws for a property
        // the state does not have.
        builder.add(FACING, PAPER, ALARM);
    }

    /** The front faces the player who places it. */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // getHorizontalDirection is the way the player faces, so its opposite turns the front
        // toward them: a player facing north places a block facing south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SeismographBlockEntity(pos, state);
    }

    /** Sampling happens on the server only; the client copy is kept in step by update packets. */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper gives null when the type is not the registered seismograph type, so
        // other entity types get no ticker.
        return level.isClientSide ? null
                : createTickerHelper(type, ModBlockEntities.SEISMOGRAPH.get(), SeismographBlockEntity::serverTick);
    }

    /** BaseEntityBlock draws nothing by default; the drum has a block model. */
    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    /** Paper is loaded; any other item falls through to the empty-hand report. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (!stack.is(Items.PAPER)) {
            // Passing lets the game go on to useWithoutItem, so a click with any other item also
            // gives the report.
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // The pattern check also skips the call when the entity is missing or of another class.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof SeismographBlockEntity seismograph) {
            seismograph.loadPaper(stack, player);
        }
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hitResult) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof SeismographBlockEntity seismograph) {
            seismograph.report(player);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Runs before the block entity is removed, so the paper left in it can still drop. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // When only the state changes, for example a flag flips, the block stays the same and the
        // paper is kept; only a real replacement drops it.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof SeismographBlockEntity seismograph) {
            seismograph.dropPaper();
        }
        // The superclass removes the block entity, so dropPaper has to run before this call.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        // Reporting a signal source lets redstone dust connect to the drum.
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Every side gets the same value, and a missing entity gives 0.
        return level.getBlockEntity(pos) instanceof SeismographBlockEntity seismograph ? seismograph.signal() : 0;
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // Comparators read the same value as redstone; the direction passed is ignored by
        // getSignal.
        return getSignal(state, level, pos, Direction.NORTH);
    }
}
