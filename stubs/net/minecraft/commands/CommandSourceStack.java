// Stand-in for Minecraft's CommandSourceStack: who runs a command, their permission level, and where its feedback goes.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;
    /** Feedback lines; errors start with "Error: ". */
    public final List<String> output = new ArrayList<>();

    /** player is null for the server console. */
    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        send(message.get().getString());
    }

    public void m_81352_(Component message) {
        send("Error: " + message.getString());
    }

    private void send(String line) {
        output.add(line);
        if (player != null) {
            player.m_213846_(Component.m_237113_(line));
        } else {
            System.out.println("[Server] " + line);
        }
    }
}
