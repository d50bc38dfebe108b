// Stand-in for Minecraft's ServerPlayer: the server's player with its connection; the chat lines it is sent are kept.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<Component> messages = new ArrayList<>();
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public void m_213846_(Component message) {
        messages.add(message);
    }
}
