// Stand-in for Forge's NetworkEvent: the context a packet handler runs in.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;
        private boolean packetHandled;

        public Context(NetworkDirection direction) {
            this.direction = direction;
        }

        /** Client and server share one thread here, so the work runs at once on it. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            return CompletableFuture.runAsync(work, Runnable::run);
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }
    }
}
