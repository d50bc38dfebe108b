// Stand-in for Forge's DeferredRegister: entries made by their suppliers when their registry is filled.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * A repeated name is not refused at once as Forge does; it fails only when the registry is filled.
 */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modId;
    private final List<Runnable> entries = new ArrayList<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modId, name));
        entries.add(() -> {
            I value = supplier.get();
            registry.register(object.getId(), value);
            object.value = value;
        });
        return object;
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (event.getRegistry() == registry) entries.forEach(Runnable::run);
        });
    }
}
