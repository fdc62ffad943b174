package com.jalvovel;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** The stand-in host as the example starts it: the mod loaded, a fresh flat world and the operator Dev. */
final class Host {
    final List<String> log = new ArrayList<>();
    final MinecraftServer server;
    final ServerLevel level;
    final ServerPlayer dev;

    Host() {
        ModLoader.load(Dist.CLIENT, Path.of("target/no-config"));
        server = new MinecraftServer(log::add, 0L);
        level = server.overworld();
        server.getPlayerList().op("Dev", 4);
        dev = server.getPlayerList().placeNewPlayer(level, "Dev", 0.5, 1, 0.5);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    /** Runs a command as Dev and returns what it printed. */
    List<String> run(String command) {
        int from = log.size();
        server.getCommands().performPrefixedCommand(dev.createCommandSourceStack(), command);
        return log.subList(from, log.size());
    }

    boolean logged(String text) {
        return log.stream().anyMatch(line -> line.contains(text));
    }
}
