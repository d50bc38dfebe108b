// Stand-in for Forge's CapabilityManager: hands out the one Capability of each type.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) get(token.getType());
    }

    static synchronized Capability<?> get(String type) {
        return CAPABILITIES.computeIfAbsent(type, Capability::new);
    }
}
