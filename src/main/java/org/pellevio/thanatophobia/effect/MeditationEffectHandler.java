/*
 * Clears a server player's meditating flag whenever the meditation effect ends, whether it runs
 * out (Expired) or is taken away (Remove). Without this, MeditationEffect would leave the flag set
 * to true after its hook stops running. Both handlers return straight away for client-side levels,
 * so capability writes only happen on the server.
 */
package org.pellevio.thanatophobia.effect;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.pellevio.thanatophobia.capability.FearCapabilityProvider;
import org.pellevio.thanatophobia.registry.ModEffects;

@Mod.EventBusSubscriber(modid = "thanatophobia")
public class MeditationEffectHandler {

    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        // Skip client side to avoid trying to access/set server-side capabilities/packets on client
        if (event.getEntity().m_9236_().m_5776_()) return;
        
        // The effect instance is null-checked before use. The comparison is by identity against
        // the registered meditation effect, so other effects expiring are ignored.
        if (event.getEffectInstance() != null && event.getEffectInstance().m_19544_() == ModEffects.MEDITATION.get()) {
            if (event.getEntity() instanceof ServerPlayer player) {
                player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                    fear.setMeditating(false);
                });
            }
        }
    }

    @SubscribeEvent
    public static void onEffectRemoved(MobEffectEvent.Remove event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        
        // Remove exposes the effect directly rather than through an instance, so it is compared by
        // identity without the null guard used above.
        if (event.getEffect() == ModEffects.MEDITATION.get()) {
             if (event.getEntity() instanceof ServerPlayer player) {
                player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                    fear.setMeditating(false);
                });
            }
        }
    }
}
