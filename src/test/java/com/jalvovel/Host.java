package com.jalvovel;

import java.nio.file.Path;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** The stand-in host as the example starts it: the mod loaded, a fresh flat world and the operator Dev. */
final class Host {
    /** The world of the test before: unloaded first, so the mod's per-level state starts afresh. */
    private static Host last;
    final List<String> log = new ArrayList<>();
    final MinecraftServer server;
    final ServerLevel level;
    ServerPlayer dev;

    Host() {
        this(Path.of("target/no-config"));
    }

    Host(Path configDir) {
        if (last != null) {
            last.server.stopServer();
        }
        last = this;
        ModLoader.load(Dist.CLIENT, configDir);
        server = new MinecraftServer(log::add, 0L);
        level = server.overworld();
        server.getPlayerList().op("Dev", 4);
        dev = server.getPlayerList().placeNewPlayer(level, "Dev", 0.5, 1, 0.5);
        Minecraft.getInstance().join(server, dev);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            Minecraft.getInstance().tick();
        }
    }

    /** Runs a command as Dev and returns its last line of feedback. */
    String run(String command) {
        server.getCommands().performPrefixedCommand(dev.createCommandSourceStack(), command);
        return log.get(log.size() - 1);
    }

    ItemStack hold(ItemLike item) {
        dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        return dev.getMainHandItem();
    }

    InteractionResult useOn(int x, int y, int z, Direction face) {
        BlockPos pos = new BlockPos(x, y, z);
        return dev.gameMode.useItemOn(dev, level, dev.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    /** A use in the air, held until the item's use ends. */
    InteractionResult use() {
        InteractionResult result = dev.gameMode.useItem(dev, level, dev.getMainHandItem(), InteractionHand.MAIN_HAND);
        while (dev.isUsingItem()) {
            tick(1);
        }
        return result;
    }

    boolean logged(String text) {
        return log.stream().anyMatch(line -> line.contains(text));
    }
}
