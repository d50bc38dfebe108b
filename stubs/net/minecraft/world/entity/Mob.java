// Stand-in for Minecraft's Mob: a living entity with a look control and goals.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private final LookControl lookControl = new LookControl();

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D);
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    /**
     * Subclasses may add goals here, but there is no goal selector, so none ever run.
     */
    protected void m_8099_() {
    }
}
