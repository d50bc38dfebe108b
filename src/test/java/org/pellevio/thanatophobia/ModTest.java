package org.pellevio.thanatophobia;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.pellevio.thanatophobia.capability.FearCapabilityProvider;
import org.pellevio.thanatophobia.capability.IFearCapability;

import standin.GameHost;

/** Loads the mod once per test class (each class runs in its own JVM) and before each test sends every player away and resets the level's weather and light. */
abstract class ModTest {
    @TempDir
    static Path gameDir;
    static GameHost host;
    static Level level;

    @BeforeAll
    static void start() throws Exception {
        host = new GameHost(gameDir, true);
        level = host.server.level;
    }

    @BeforeEach
    void resetLevel() {
        level.skyLight = 15;
        level.blockLight = 0;
        level.dayTime = 0;
        level.thundering = false;
        level.dimension = Level.f_46428_;
        List.copyOf(host.server.players).forEach(host::leave);
    }

    static IFearCapability fear(Player player) {
        IFearCapability[] found = new IFearCapability[1];
        player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(f -> found[0] = f);
        return found[0];
    }
}
