/*
 * Creates the mod's deferred register of mob effects in the thanatophobia namespace and adds the
 * meditation effect to it.
 */
package org.pellevio.thanatophobia.registry;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.pellevio.thanatophobia.effect.MeditationEffect;

public class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
        DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "thanatophobia");
    
    /**
     * The effect object is built only when the registry fires, and this handle resolves after
     * that.
     */
    public static final RegistryObject<MobEffect> MEDITATION = MOB_EFFECTS.register("meditation",
        MeditationEffect::new);
}
