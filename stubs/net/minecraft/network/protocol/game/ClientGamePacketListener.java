// Stand-in for Minecraft's ClientGamePacketListener: the client's end of the connection, handling what the server sends.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
    void handleSetCarriedItem(ClientboundSetCarriedItemPacket packet);
}
