// Stand-in for Forge's PacketDistributor: which server players a packet goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Only PLAYER and ALL exist here; ALL takes the players of MinecraftServer.current().
 */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> List.of(p));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> MinecraftServer.current().players);

    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(targets.apply(input.get()));
    }

    public PacketTarget noArg() {
        return new PacketTarget(targets.apply(null));
    }

    public record PacketTarget(List<ServerPlayer> players) {
    }
}
