package com.jalvovel.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.jalvovel.climate.BodyTemperature;
import com.jalvovel.registry.ModDataComponents;
import com.jalvovel.registry.ModEffects;
import com.jalvovel.registry.ModItems;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.function.IntFunction;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.ByIdMap;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * The thermos — a drinking vessel that can change the drinker's body temperature.
 *
 * <p>Three fills, four sips each:
 * <ul>
 *   <li>{@link Fill#WATER} — scoop from a water source. Nudges body temperature toward normal.</li>
 *   <li>{@link Fill#HOT_TEA} — right-click the water into a lit campfire or furnace, fire, soul fire,
 *       a lava cauldron or a magma block. Grants warmth.</li>
 *   <li>{@link Fill#ICED_WATER} — right-click the water into ice, packed ice, blue ice, snow, powder
 *       snow or a powder snow cauldron. Grants cooling.</li>
 * </ul>
 *
 * <p>The state lives in a single {@link Contents} data component holding the fill kind and the
 * remaining sips.</p>
 */
public class ThermosItem extends Item {

    /**
     * Each fill gives this many sips, and a refill always restores it.
     */
    public static final int SIPS = 4;
    /** Warmth / cooling lasts this long after each sip (2 minutes). */
    public static final int EFFECT_TICKS = 2400;

    // ---------------------------------------------------------------------
    // Data model
    // ---------------------------------------------------------------------

    /** What the thermos currently holds. */
    public enum Fill implements StringRepresentable {
        /**
         * Network ids are ordinals, so reordering changes them. EMPTY must stay first because
         * out-of-range ids decode to ordinal 0.
         */
        EMPTY("empty"),
        WATER("water"),
        HOT_TEA("hot_tea"),
        ICED_WATER("iced_water");

        /**
         * Saved stacks store the name, so renaming a constant breaks saved data but reordering
         * does not.
         */
        public static final Codec<Fill> CODEC = StringRepresentable.fromEnum(Fill::values);
        private static final IntFunction<Fill> BY_ID =
                ByIdMap.continuous(Fill::ordinal, values(), ByIdMap.OutOfBoundsStrategy.ZERO);
        public static final StreamCodec<ByteBuf, Fill> STREAM_CODEC = ByteBufCodecs.idMapper(BY_ID, Fill::ordinal);

        private final String name;

        Fill(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }

    /** The thermos's whole state: what's in it and how many sips remain. */
    public record Contents(Fill fill, int sips) {
        public static final Contents EMPTY = new Contents(Fill.EMPTY, 0);

        /**
         * Stored sips outside 0..SIPS fail to decode.
         */
        public static final Codec<Contents> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Fill.CODEC.fieldOf("fill").forGetter(Contents::fill),
                Codec.intRange(0, SIPS).fieldOf("sips").forGetter(Contents::sips)
        ).apply(instance, Contents::new));

        /**
         * Field order on the wire is fill, then sips. Both sides must agree.
         */
        public static final StreamCodec<ByteBuf, Contents> STREAM_CODEC = StreamCodec.composite(
                Fill.STREAM_CODEC, Contents::fill,
                ByteBufCodecs.VAR_INT, Contents::sips,
                Contents::new
        );

        /** The state after one sip — emptied vessels lose their label too. */
        public Contents drink() {
            // The last sip resets the fill, e.g. (HOT_TEA, 1) becomes EMPTY rather than (HOT_TEA,
            // 0), while (HOT_TEA, 3) becomes (HOT_TEA, 2).
            return sips <= 1 ? EMPTY : new Contents(fill, sips - 1);
        }
    }

    public ThermosItem(Properties properties) {
        super(properties);
    }

    // ---------------------------------------------------------------------
    // Construction helpers
    // ---------------------------------------------------------------------

    public static Contents contents(ItemStack stack) {
        // A stack without the component reads as empty, so callers never see null.
        return stack.getOrDefault(ModDataComponents.THERMOS.get(), Contents.EMPTY);
    }

    /** A thermos freshly filled with {@code fill} (or empty for {@link Fill#EMPTY}). */
    public static ItemStack filled(Fill fill) {
        ItemStack stack = new ItemStack(ModItems.THERMOS.get());
        stack.set(ModDataComponents.THERMOS.get(),
                new Contents(fill, fill == Fill.EMPTY ? 0 : SIPS));
        return stack;
    }

    // ---------------------------------------------------------------------
    // Brewing: right-click a block while holding a water thermos
    // ---------------------------------------------------------------------

    @Override
    public InteractionResult useOn(UseOnContext context) {
        ItemStack stack = context.getItemInHand();
        Contents contents = contents(stack);
        // Only water brews. Tea and iced water must be drunk out before anything else happens.
        if (contents.fill() != Fill.WATER) {
            return InteractionResult.PASS;
        }

        Level level = context.getLevel();
        BlockPos clicked = context.getClickedPos();
        Fill brewed = brewWith(level.getBlockState(clicked));
        if (brewed == null) {
            return InteractionResult.PASS;
        }

        if (!level.isClientSide) {
            // The remaining sips carry over, so two sips of water brew into two sips of tea.
            stack.set(ModDataComponents.THERMOS.get(), new Contents(brewed, contents.sips()));
            level.playSound(null, clicked,
                    brewed == Fill.HOT_TEA ? SoundEvents.BREWING_STAND_BREW : SoundEvents.GLASS_HIT,
                    SoundSource.PLAYERS, 0.8F, brewed == Fill.HOT_TEA ? 1.2F : 1.6F);
        }
        // The client gets SUCCESS for the swing and the server gets CONSUME. Only the server
        // changes the stack.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** What a vessel dipped in {@code state} becomes, or null if the state can't brew anything. */
    public static Fill brewWith(BlockState state) {
        // Soul campfires pass this check too. Reading LIT only after the instanceof test keeps
        // getValue away from blocks that lack the property, since it throws there.
        if (state.getBlock() instanceof CampfireBlock) {
            return state.getValue(CampfireBlock.LIT) ? Fill.HOT_TEA : null;
        }
        // This covers every furnace subclass, such as the blast furnace and smoker.
        if (state.getBlock() instanceof AbstractFurnaceBlock) {
            return state.getValue(AbstractFurnaceBlock.LIT) ? Fill.HOT_TEA : null;
        }
        if (state.is(Blocks.FIRE) || state.is(Blocks.SOUL_FIRE)
                || state.is(Blocks.LAVA_CAULDRON) || state.is(Blocks.MAGMA_BLOCK)) {
            return Fill.HOT_TEA;
        }
        if (state.is(Blocks.ICE) || state.is(Blocks.PACKED_ICE) || state.is(Blocks.BLUE_ICE)
                || state.is(Blocks.SNOW_BLOCK) || state.is(Blocks.POWDER_SNOW)
                || state.is(Blocks.POWDER_SNOW_CAULDRON)) {
            return Fill.ICED_WATER;
        }
        return null;
    }

    // ---------------------------------------------------------------------
    // Sipping: right-click in the open
    // ---------------------------------------------------------------------

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        Contents contents = contents(stack);

        // An empty or partly drunk water thermos refills from a water source it's aimed at;
        // otherwise the click starts drinking.
        if (contents.fill() == Fill.EMPTY || (contents.fill() == Fill.WATER && contents.sips() < SIPS)) {
            // SOURCE_ONLY ignores flowing water, so only source blocks refill.
            BlockHitResult water = getPlayerPOVHitResult(level, player, ClipContext.Fluid.SOURCE_ONLY);
            if (water.getType() == HitResult.Type.BLOCK
                    && level.getFluidState(water.getBlockPos()).is(FluidTags.WATER)) {
                if (!level.isClientSide) {
                    // Refilling always resets to a full SIPS, whatever was left.
                    stack.set(ModDataComponents.THERMOS.get(), new Contents(Fill.WATER, SIPS));
                    level.playSound(null, player.blockPosition(), SoundEvents.BOTTLE_FILL,
                            SoundSource.PLAYERS, 1.0F, 1.0F);
                }
                return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
            }
        }

        if (contents.sips() > 0) {
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(stack);
        }
        return InteractionResultHolder.pass(stack);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        Contents contents = contents(stack);
        // With nothing left, the stack comes back unchanged and no effect applies.
        if (contents.sips() <= 0) {
            return stack;
        }

        if (!level.isClientSide) {
            switch (contents.fill()) {
                case WATER -> {
                    // Shift body temperature toward 37 °C by at most one degree per sip.
                    if (entity instanceof Player player) {
                        float body = BodyTemperature.get(player);
                        // The change is clamped to ±1, e.g. 34.5 becomes 35.5 and 37.4 becomes
                        // 37.0. Non-players get no effect but still use up a sip.
                        BodyTemperature.set(player, body + Math.max(-1.0F, Math.min(1.0F, BodyTemperature.NORMAL - body)));
                    }
                }
                case HOT_TEA -> {
                    // The opposite effect is removed first, so warmth and cooling never run at
                    // once.
                    entity.removeEffect(ModEffects.COOLING);
                    entity.addEffect(new MobEffectInstance(ModEffects.WARMTH, EFFECT_TICKS, 0));
                }
                case ICED_WATER -> {
                    entity.removeEffect(ModEffects.WARMTH);
                    entity.addEffect(new MobEffectInstance(ModEffects.COOLING, EFFECT_TICKS, 0));
                }
                default -> {
                }
            }

            // Creative players keep their sips. Everyone else, including non-player drinkers,
            // loses one.
            if (!(entity instanceof Player player) || !player.getAbilities().instabuild) {
                stack.set(ModDataComponents.THERMOS.get(), contents.drink());
            }
        }
        // The same stack is returned, so the item in hand stays a thermos.
        return stack;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 32 ticks is 1.6 seconds per sip.
        return 32;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    // ---------------------------------------------------------------------
    // Tooltip
    // ---------------------------------------------------------------------

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        Contents contents = contents(stack);
        // The key comes from the serialized name, e.g. "item.seismic.thermos.fill.hot_tea".
        MutableComponent fillName = Component.translatable("item.seismic.thermos.fill." + contents.fill().getSerializedName());
        // This switch has no default, so a new Fill constant will not compile until it gets a
        // colour.
        tooltip.add(fillName.withStyle(switch (contents.fill()) {
            case EMPTY -> ChatFormatting.DARK_GRAY;
            case WATER -> ChatFormatting.BLUE;
            case HOT_TEA -> ChatFormatting.GOLD;
            case ICED_WATER -> ChatFormatting.AQUA;
        }));
        if (contents.sips() > 0) {
            // The arguments are the remaining and the maximum sips, e.g. 3 and 4.
            tooltip.add(Component.translatable("item.seismic.thermos.sips", contents.sips(), SIPS)
                    .withStyle(ChatFormatting.GRAY));
        }
        if (contents.fill() == Fill.WATER) {
            tooltip.add(Component.translatable("item.seismic.thermos.hint").withStyle(ChatFormatting.DARK_GRAY));
        }
    }
}
