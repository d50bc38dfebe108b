// Stand-in for Minecraft's DamageSource: a kind of damage and the entity behind it, if any.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity m_7639_) {
}
