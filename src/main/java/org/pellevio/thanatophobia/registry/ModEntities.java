/*
 * Registers the shadow watcher entity type in a deferred register under the thanatophobia
 * namespace. ShadowWatcherEntity::new is its factory and MISC its mob category.
 */
package org.pellevio.thanatophobia.registry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.pellevio.thanatophobia.entity.ShadowWatcherEntity;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "thanatophobia");
    
    /**
     * The supplier runs only when the entity registry fires, so the builder chain does not run at
     * class load. The final builder call takes the same id string as the registry name.
     */
    public static final RegistryObject<EntityType<ShadowWatcherEntity>> SHADOW_WATCHER =
        ENTITY_TYPES.register("shadow_watcher",
            () -> EntityType.Builder.<ShadowWatcherEntity>m_20704_(ShadowWatcherEntity::new, MobCategory.MISC)
                .m_20699_(0.6F, 1.8F)
                .m_20702_(48)
                .m_20717_(1)
                .m_20712_("shadow_watcher"));
}
