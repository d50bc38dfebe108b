// Stand-in for Minecraft's DamageSources: makes the damage sources of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269425_() {
        return new DamageSource("magic", null);
    }

    public DamageSource m_269075_(Player attacker) {
        return new DamageSource("player", attacker);
    }
}
