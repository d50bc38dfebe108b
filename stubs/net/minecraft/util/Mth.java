// Stand-in for Minecraft's Mth: maths helpers.
package net.minecraft.util;

public class Mth {
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}
