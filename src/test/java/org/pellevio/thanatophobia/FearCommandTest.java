/*
 * Runs /fear get, set and reset through the host's dispatcher. It checks the exact output lines,
 * the server-side capability, and the value the client holds after the command sends it.
 */
package org.pellevio.thanatophobia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class FearCommandTest extends ModTest {
    /**
     * A null sender runs the command as the console; output holds the lines sent back.
     */
    List<String> run(ServerPlayer as, String command) {
        return host.command(as, command).output;
    }

    /**
     * Fear as the client player's capability holds it, so the test can check that the command also
     * sent the value.
     */
    float client() {
        return fear(host.client.f_91074_).getFearLevel();
    }

    @Test
    void setChangesFearAndSendsItOrRefusesOutOfRange() {
        ServerPlayer steve = host.join("Steve");
        assertEquals(List.of("Set Steve's fear to 42.5"), run(null, "fear set Steve 42.5"));
        assertEquals(42.5, client(), 1e-4);
        // The argument's bounds of 0 to 100 reject both values before the command runs, so fear
        // stays at 42.5.
        assertEquals(List.of("Error: Float must not be more than 100.0, found 150.0"), run(null, "fear set Steve 150"));
        assertEquals(List.of("Error: Float must not be less than 0.0, found -1.0"), run(null, "fear set Steve -1"));
        assertEquals(42.5, fear(steve).getFearLevel(), 1e-4);
    }

    @Test
    void getAnswersWithOneDecimal() {
        fear(host.join("Alex")).setFearLevel(42.25f);
        // 42.25 is printed with one decimal as 42.3.
        assertEquals(List.of("Alex's fear level: 42.3"), run(null, "fear get Alex"));
    }

    @Test
    void resetZeroesTheStateAndSendsIt() {
        ServerPlayer bob = host.join("Bob");
        fear(bob).setFearLevel(70);
        fear(bob).setMeditating(true);
        fear(bob).setGoldenAppleTicks(300);
        fear(bob).setMobDeathCooldown(5);
        fear(bob).setFreezeCooldown(5);
        fear(bob).setMaxFearFreezeCooldown(5);
        fear(bob).setHotbarGlitchCooldown(5);
        fear(bob).setPanicCooldown(5);
        // One tick first so the set values reach the client; the client's later zero then comes
        // from the reset itself.
        host.tick(1);
        assertEquals(List.of("Reset Bob's fear."), run(null, "fear reset Bob"));
        assertEquals("0.0 false 0 0 0 0 0 0", fear(bob).getFearLevel() + " " + fear(bob).isMeditating() + " " + fear(bob).getGoldenAppleTicks() + " "
                + fear(bob).getMobDeathCooldown() + " " + fear(bob).getFreezeCooldown() + " " + fear(bob).getMaxFearFreezeCooldown() + " "
                + fear(bob).getHotbarGlitchCooldown() + " " + fear(bob).getPanicCooldown());
        assertEquals(0, client(), 1e-4);
    }

    @Test
    void onlyOperatorsMayUseItAndOnlyOnOnlinePlayers() {
        ServerPlayer eve = host.join("Eve");
        // Without operator level the command is unknown to the player, and the same error also
        // lands in their messages.
        assertEquals(List.of("Error: Unknown or incomplete command, see below for error"), run(eve, "fear get Eve"));
        assertEquals("Error: Unknown or incomplete command, see below for error", eve.messages.get(0).getString());
        // Level 2 in the ops map is enough to run it.
        host.server.ops.put(eve.m_36316_().getId(), 2);
        assertEquals(List.of("Eve's fear level: 0.0"), run(eve, "fear get Eve"));
        assertEquals(List.of("Error: No player was found"), run(null, "fear get Nobody"));
    }
}
