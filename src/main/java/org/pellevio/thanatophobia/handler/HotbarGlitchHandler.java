/*
 * Shifts a frightened player's selected hotbar slot by one on the server and informs the client.
 * At each end of tick, with enableHotbarGlitch on and fear above 60, it waits for the
 * hotbar-glitch cooldown in the fear capability to reach 0. It then moves the slot left or right
 * at random and sets a new 80–140 tick cooldown, which FearUpdateHandler counts down.
 */
package org.pellevio.thanatophobia.handler;

import java.util.Random;

import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.pellevio.thanatophobia.Config;
import org.pellevio.thanatophobia.capability.FearCapabilityProvider;

@Mod.EventBusSubscriber(modid = "thanatophobia")
public class HotbarGlitchHandler {

    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        if (event.player instanceof ServerPlayer player) {
            if (!Config.enableHotbarGlitch) return;
            player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                float fearLevel = fear.getFearLevel();
                if (fearLevel > 60 && fear.getHotbarGlitchCooldown() <= 0) {
                    // nextInt(61) gives 0–60, so the delay is 80 to 140 ticks.
                    int nextGlitchDelay = 80 + RANDOM.nextInt(61);

                    int currentSlot = player.m_150109_().f_35977_;
                    int offset = RANDOM.nextBoolean() ? 1 : -1;
                    // Adding 9 keeps the sum non-negative before the modulo: slot 0 with −1 gives
                    // (0 − 1 + 9) % 9 = 8, and slot 8 with +1 gives 0.
                    int newSlot = (currentSlot + offset + 9) % 9;

                    player.m_150109_().f_35977_ = newSlot;
                    // The packet carries newSlot so the client's selection matches the server's
                    // change.
                    player.f_8906_.m_9829_(new ClientboundSetCarriedItemPacket(newSlot));

                    fear.setHotbarGlitchCooldown(nextGlitchDelay);
                }
            });
        }
    }
}
