// Stand-in for Minecraft's MobEffect: a kind of status effect; m_6742_ runs on each tick that m_6584_ asks for.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private static final List<MobEffect> BY_ID = new ArrayList<>();

    /** The category and colour only matter to the game's effect display. */
    protected MobEffect(MobEffectCategory category, int color) {
        BY_ID.add(this);
    }

    /** Effects are numbered in the order they are made; saved data names them by that number. */
    public static int getId(MobEffect effect) {
        return BY_ID.indexOf(effect);
    }

    public static MobEffect byId(int id) {
        return BY_ID.get(id);
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
