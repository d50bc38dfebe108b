// Stand-in for Minecraft's MobEffects: only the effects the mod names.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0x5A6C81); // slowness
    public static final MobEffect f_19599_ = new MobEffect(MobEffectCategory.HARMFUL, 0x4A4217); // mining fatigue
    public static final MobEffect f_19610_ = new MobEffect(MobEffectCategory.HARMFUL, 0x1F1F23); // blindness
    public static final MobEffect f_19613_ = new MobEffect(MobEffectCategory.HARMFUL, 0x484D48); // weakness
    public static final MobEffect f_19614_ = new MobEffect(MobEffectCategory.HARMFUL, 0x4E9331); // poison
    public static final MobEffect f_19615_ = new MobEffect(MobEffectCategory.HARMFUL, 0x352A27); // wither
}
