package example;

import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;

import org.pellevio.thanatophobia.capability.FearCapabilityProvider;

import standin.GameHost;

/**
 * Starts the mod in the stand-in host as Forge would, keeps one hurt player in the dark, and
 * runs /fear as the console.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        GameHost host = new GameHost(Path.of("run"), true);
        System.out.println("Loaded mod " + host.mod.getClass().getName());
        ServerPlayer player = host.join("Steve");
        player.m_21153_(5.0f);
        host.server.level.skyLight = 0;
        for (int second = 0; second <= 20; second += 4) {
            player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear ->
                System.out.printf("fear of %s: %.1f%n", player.m_36316_().getName(), fear.getFearLevel()));
            host.tick(80);
        }
        for (String command : new String[] { "fear get Steve", "fear set Steve 42", "fear get Steve", "fear reset Steve", "fear get Steve" }) {
            System.out.println("> /" + command);
            host.command(null, command);
        }
    }
}
