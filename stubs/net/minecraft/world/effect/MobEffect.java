// Stand-in for Minecraft's MobEffect: a kind of status effect; m_6742_ runs on each tick that m_6584_ asks for.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    /** The category and colour only matter to the game's effect display. */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
