// Stand-in for Minecraft's SoundEvents: only the sounds the mod names; those whose id the mod does not show are named by their field.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_215762_ = of("entity.warden.heartbeat");
    public static final SoundEvent f_12627_ = of("block.wooden_door.open");
    public static final SoundEvent f_12626_ = of("block.wooden_door.close");
    public static final SoundEvent f_12629_ = of("block.wooden_trapdoor.open");
    public static final SoundEvent f_12628_ = of("block.wooden_trapdoor.close");
    public static final SoundEvent f_11873_ = of("block.fence_gate.open");
    public static final SoundEvent f_11872_ = of("block.fence_gate.close");
    /**
     * From here on each id is the field's own name, not the sound's id in the game, so code that
     * compares ids will not see the game's values.
     */
    public static final SoundEvent f_11837_ = of("f_11837_");
    public static final SoundEvent f_11851_ = of("f_11851_");
    public static final SoundEvent f_11880_ = of("f_11880_");
    public static final SoundEvent f_11894_ = of("f_11894_");
    public static final SoundEvent f_11899_ = of("f_11899_");
    public static final SoundEvent f_11919_ = of("f_11919_");
    public static final SoundEvent f_12227_ = of("f_12227_");
    public static final SoundEvent f_12423_ = of("f_12423_");
    public static final SoundEvent f_12432_ = of("f_12432_");
    public static final SoundEvent f_12554_ = of("f_12554_");
    public static final SoundEvent f_12559_ = of("f_12559_");
    public static final SoundEvent f_12598_ = of("f_12598_");
    public static final SoundEvent f_215750_ = of("f_215750_");
    public static final SoundEvent f_215766_ = of("f_215766_");
    public static final SoundEvent f_215767_ = of("f_215767_");
    public static final SoundEvent f_215776_ = of("f_215776_");
    public static final Holder<SoundEvent> f_11689_ = new Holder<>(
            new ResourceKey<>("sound_event", new ResourceLocation("minecraft", "f_11689_")), of("f_11689_"));

    private static SoundEvent of(String name) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
    }
}
