// Stand-in for Minecraft's DefaultAttributes: each living entity type's attributes, filled by the attribute creation event.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    public static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    /** A type no one gave attributes to falls back to the plain living ones. */
    public static AttributeSupplier m_22297_(EntityType<?> type) {
        return SUPPLIERS.computeIfAbsent(type, t -> LivingEntity.m_21183_().m_22265_());
    }
}
