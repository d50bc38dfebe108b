package org.pellevio.thanatophobia.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

import org.pellevio.thanatophobia.capability.FearCapabilityProvider;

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
     * Field order must match decode exactly (float, boolean, int). Changing one side alone shifts
     * every later read and corrupts the packet.
     */
    public static void encode(FearSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.writeFloat(packet.fearLevel);
        buffer.writeBoolean(packet.meditating);
        buffer.writeInt(packet.goldenAppleTicks);
    }
    
    public static FearSyncPacket decode(FriendlyByteBuf buffer) {
        return new FearSyncPacket(
            buffer.readFloat(),
            buffer.readBoolean(),
            buffer.readInt()
        );
    }
    
    /**
     * Overwrites the local player's fear state with the server's values. The channel only
     * registers this packet for server-to-client delivery.
     */
    public static void handle(FearSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> {
            // There may be no local player yet. In that case, or if the capability is absent, the
            // update is dropped.
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                    fear.setFearLevel(packet.fearLevel);
                    fear.setMeditating(packet.meditating);
                    fear.setGoldenAppleTicks(packet.goldenAppleTicks);
                });
            }
        });
        // Marked handled right away, because the capability update itself runs later on the main
        // thread.
        contextSupplier.get().setPacketHandled(true);
    }
}
