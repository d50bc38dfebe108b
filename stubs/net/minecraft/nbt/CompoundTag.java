// Stand-in for Minecraft's CompoundTag: named values; a missing key reads as 0, false or an empty tag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public void m_128365_(String key, Tag value) {
        values.put(key, value);
    }

    public float m_128457_(String key) {
        // A value stored as another number type reads as 0 here, while Minecraft converts any
        // numeric tag, booleans included.
        return values.get(key) instanceof Float f ? f : 0f;
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }

    public Set<String> getAllKeys() {
        return values.keySet();
    }
}
