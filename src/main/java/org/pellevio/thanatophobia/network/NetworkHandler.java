/*
 * Owns the mod's one network channel, registers the fear sync packet on it as a server-to-client
 * message, and offers helpers that send a packet to one player or to every connected player.
 * register has to run before either send helper, because the channel knows only the messages added
 * to it.
 */
package org.pellevio.thanatophobia.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    
    /**
     * Client and server accept each other only when both report the same protocol string, so
     * changing PROTOCOL_VERSION shuts out peers still on the old value.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        ResourceLocation.fromNamespaceAndPath("thanatophobia", "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );
    
    /**
     * Message ids come from this counter in registration order, so both sides must register the
     * same messages in the same order.
     */
    private static int packetId = 0;
    
    public static void register() {
        CHANNEL.messageBuilder(FearSyncPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(FearSyncPacket::encode)
            .decoder(FearSyncPacket::decode)
            .consumerMainThread(FearSyncPacket::handle)
            .add();
    }
    
    public static void sendToPlayer(ServerPlayer player, FearSyncPacket packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
    
    public static void sendToAllPlayers(FearSyncPacket packet) {
        CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
    }
}
