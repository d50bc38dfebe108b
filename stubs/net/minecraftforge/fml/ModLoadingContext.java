// Stand-in for Forge's ModLoadingContext: the mod's configs and extension points, kept for the host.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/**
 * One shared instance serves every mod; registered configs take their mod id from the public
 * activeModId field.
 */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    public final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();
    public String activeModId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, activeModId));
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensionPoints.put(point, extension);
    }

    @SuppressWarnings("unchecked")
    public <T> T getExtensionPoint(Class<T> point) {
        Supplier<?> extension = extensionPoints.get(point);
        return extension == null ? null : (T) extension.get();
    }
}
