/*
 * Registers three sound events, breathing, ambient and scary, in the mod's deferred sound
 * register. Each is built from a resource location in the thanatophobia namespace whose path
 * equals its registry name.
 */
package org.pellevio.thanatophobia.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "thanatophobia");
    
    /**
     * The registry name and the location path are written separately here. Renaming one leaves the
     * other unchanged.
     */
    public static final RegistryObject<SoundEvent> FEAR_BREATHING =
        SOUND_EVENTS.register("fear_breathing", () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("thanatophobia", "fear_breathing")));
    
    /**
     * Registered like FEAR_BREATHING, under the fear_ambient name and path.
     */
    public static final RegistryObject<SoundEvent> FEAR_AMBIENT =
        SOUND_EVENTS.register("fear_ambient", () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("thanatophobia", "fear_ambient")));
    
    /**
     * Registered like FEAR_BREATHING, under the fear_scary name and path.
     */
    public static final RegistryObject<SoundEvent> FEAR_SCARY =
        SOUND_EVENTS.register("fear_scary", () -> SoundEvent.m_262824_(
            ResourceLocation.fromNamespaceAndPath("thanatophobia", "fear_scary")));
}
