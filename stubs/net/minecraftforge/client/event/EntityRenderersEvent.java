// Stand-in for Forge's EntityRenderersEvent: RegisterRenderers gathers each entity type's renderer.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();

        /**
         * Only fills a public map here; Forge passes the provider to EntityRenderers.
         */
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            providers.put(type, provider);
        }
    }
}
