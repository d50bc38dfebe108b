/*
 * Attaches a new FearCapabilityProvider to each Player entity under the id thanatophobia:fear. It
 * also registers IFearCapability so that FearCapabilityProvider.FEAR_CAPABILITY resolves.
 * Registration runs on the mod bus through the nested class, while attachment listens on the
 * default Forge bus.
 */
package org.pellevio.thanatophobia.capability;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thanatophobia")
public class FearCapabilityAttacher {
    private static final ResourceLocation FEAR_CAP_ID = ResourceLocation.fromNamespaceAndPath(
            "thanatophobia", "fear");

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Other entities pass through with no capability added.
        if (event.getObject() instanceof Player) {
            event.addCapability(FEAR_CAP_ID, new FearCapabilityProvider());
        }
    }

    @Mod.EventBusSubscriber(modid = "thanatophobia", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class CapabilityRegister {
        @SubscribeEvent
        public static void registerCapabilities(RegisterCapabilitiesEvent event) {
            event.register(IFearCapability.class);
        }
    }
}
