// Stand-in for Minecraft's ClientboundSetCarriedItemPacket: tells a client which hotbar slot its player has selected.
package net.minecraft.network.protocol.game;

public class ClientboundSetCarriedItemPacket {
    private final int slot;

    public ClientboundSetCarriedItemPacket(int slot) {
        this.slot = slot;
    }

    public int getSlot() {
        return slot;
    }
}
