/*
 * Defines a beneficial effect, coloured 0x88CCFF, whose m_6742_ hook marks a server player's fear
 * state as meditating and lowers fear by 0.05 on each call. The static onEffectRemoved clears that
 * flag again for code that calls it.
 */
package org.pellevio.thanatophobia.effect;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import org.pellevio.thanatophobia.capability.FearCapabilityProvider;

public class MeditationEffect extends MobEffect {

    public MeditationEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x88CCFF); // Light Blue
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity instanceof ServerPlayer player) {
            player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                fear.setMeditating(true);
                // A negative addFear amount lowers fear, so twenty calls reduce it by 1.0.
                fear.addFear(-0.05f); 
            });
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // This returns true whatever the duration and amplifier are.
        return true; 
    }
    
    // We need to handle the end of the effect to reset meditation state
    @SuppressWarnings("null")
    public static void onEffectRemoved(LivingEntity entity) {
        if (entity instanceof ServerPlayer player) {
            player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                fear.setMeditating(false);
            });
        }
    }
}
