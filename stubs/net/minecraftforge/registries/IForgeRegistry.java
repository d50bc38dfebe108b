// Stand-in for Forge's IForgeRegistry: a registry of one kind of game object, keyed by id.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Entries may be added at any time, since these registries are never frozen.
 */
public interface IForgeRegistry<V> {
    String getName();

    V getValue(ResourceLocation key);

    void register(ResourceLocation key, V value);

    static <V> IForgeRegistry<V> create(String name) {
        Map<ResourceLocation, V> entries = new LinkedHashMap<>();
        return new IForgeRegistry<>() {
            public String getName() {
                return name;
            }

            public V getValue(ResourceLocation key) {
                return entries.get(key);
            }

            public void register(ResourceLocation key, V value) {
                if (entries.putIfAbsent(key, value) != null) {
                    throw new IllegalStateException("Duplicate " + name + " registration: " + key);
                }
            }
        };
    }
}
