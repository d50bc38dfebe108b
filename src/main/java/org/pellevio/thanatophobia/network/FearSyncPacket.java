/*
 * Carries a player's fear level, meditation flag and golden-apple tick count from server to
 * client. encode writes the three fields to the buffer, decode reads them back into a new packet,
 * and handle queues the values onto the client main thread for FearClientHandler.
 */
package org.pellevio.thanatophobia.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.pellevio.thanatophobia.client.FearClientHandler;

public class FearSyncPacket {
    private final float fearLevel;
    private final boolean meditating;
    private final int goldenAppleTicks;
    
    public FearSyncPacket(float fearLevel, boolean meditating, int goldenAppleTicks) {
        this.fearLevel = fearLevel;
        this.meditating = meditating;
        this.goldenAppleTicks = goldenAppleTicks;
    }
    
    /**
     * Writes float, boolean, then int, for a fixed 9-byte payload; decode depends on this exact
     * order.
     */
    public static void encode(FearSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.writeFloat(packet.fearLevel);
        buffer.writeBoolean(packet.meditating);
        buffer.writeInt(packet.goldenAppleTicks);
    }
    
    /**
     * Arguments are read in the same order encode writes them, so reordering either side would
     * misread every field.
     */
    public static FearSyncPacket decode(FriendlyByteBuf buffer) {
        return new FearSyncPacket(
            buffer.readFloat(),
            buffer.readBoolean(),
            buffer.readInt()
        );
    }
    
    public static void handle(FearSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        // The local player is read in the client package, so a dedicated server never loads the
        // game's client classes through this packet.
        contextSupplier.get().enqueueWork(() ->
            FearClientHandler.applySync(packet.fearLevel, packet.meditating, packet.goldenAppleTicks));
        // Marks the packet handled at once; the queued sync runs later on the main thread.
        contextSupplier.get().setPacketHandled(true);
    }
}
