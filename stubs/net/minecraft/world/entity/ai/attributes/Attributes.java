// Stand-in for Minecraft's Attributes: only the attributes the mod names.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health");
    public static final Attribute f_22277_ = new Attribute("generic.follow_range");
    public static final Attribute f_22278_ = new Attribute("generic.knockback_resistance");
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed");
}
