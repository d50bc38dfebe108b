// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's end of one player's connection.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;

public class ServerGamePacketListenerImpl {
    /** The client's end, set by the host while this player plays on its client; null on a dedicated server or for another player. */
    public ClientGamePacketListener client;

    public void m_9829_(ClientboundSetCarriedItemPacket packet) {
        if (client != null) client.handleSetCarriedItem(packet);
    }
}
