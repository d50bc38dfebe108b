/*
 * Wires the mod into the loader. The constructor hands four registers and the common config spec
 * to the loader. Static handlers on the same mod bus then register networking, give the Shadow
 * Watcher entity type its attributes, and, on the client only, bind its renderer and the config
 * screen.
 */
package org.pellevio.thanatophobia;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.pellevio.thanatophobia.client.ConfigScreen;
import org.pellevio.thanatophobia.client.ShadowWatcherRenderer;
import org.pellevio.thanatophobia.entity.ShadowWatcherEntity;
import org.pellevio.thanatophobia.network.NetworkHandler;
import org.pellevio.thanatophobia.registry.ModEffects;
import org.pellevio.thanatophobia.registry.ModEntities;
import org.pellevio.thanatophobia.registry.ModItems;
import org.pellevio.thanatophobia.registry.ModSounds;

/**
 * The mod's entry point: attaches the registers and the config, and joins the setup events.
 */
@Mod("thanatophobia")
@Mod.EventBusSubscriber(modid = "thanatophobia", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Thanatophobia {

    public Thanatophobia() {
        // The registers are attached in the constructor so they are on the mod bus before its
        // registry events fire. Without this, entries such as ModEntities.SHADOW_WATCHER, read by
        // the handlers below, would never be filled.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEffects.MOB_EFFECTS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        // This is a COMMON config. ConfigTest reads and edits it as
        // config/thanatophobia-common.toml under the game directory.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    @SubscribeEvent
    static void onCommonSetup(FMLCommonSetupEvent event) {
        // Channel setup waits for common setup, which fires on both client and server.
        NetworkHandler.register();
    }

    @SubscribeEvent
    static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        // m_22265_ turns the builder from createAttributes into the supplier this event pairs with
        // the entity type.
        event.put(ModEntities.SHADOW_WATCHER.get(), ShadowWatcherEntity.createAttributes().m_22265_());
    }

    /**
     * Loaded only on Dist.CLIENT, so the renderer and screen classes named here are never touched
     * on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = "thanatophobia", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientEvents {
        @SubscribeEvent
        static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ModEntities.SHADOW_WATCHER.get(), ShadowWatcherRenderer::new);
        }

        @SubscribeEvent
        static void onClientSetup(FMLClientSetupEvent event) {
            // The factory ignores its first argument and builds a ConfigScreen over the screen it
            // was opened from. ConfigTest expects Done and Escape to return to exactly that
            // parent.
            ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                    () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new ConfigScreen(parent)));
        }
    }
}
