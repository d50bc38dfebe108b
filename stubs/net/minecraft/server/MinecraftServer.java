// Stand-in for Minecraft's MinecraftServer: its level, its players, their operator levels and its commands.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    private static MinecraftServer current;
    public final List<ServerPlayer> players = new ArrayList<>();
    public final Map<UUID, Integer> ops = new HashMap<>();
    public final ServerLevel level = new ServerLevel(this);
    private final Commands commands = new Commands();

    public MinecraftServer() {
        current = this;
    }

    public static MinecraftServer current() {
        return current;
    }

    public int m_7416_() {
        return players.size();
    }

    public Commands m_129892_() {
        return commands;
    }

    public int getProfilePermissions(ServerPlayer player) {
        // Only the ops map counts here, while Minecraft also gives a cheats-enabled singleplayer
        // owner level 4.
        return ops.getOrDefault(player.m_36316_().getId(), 0);
    }
}
