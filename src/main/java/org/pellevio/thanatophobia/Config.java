/*
 * Declares the mod's settings on one ForgeConfigSpec builder and copies them into plain public
 * static fields that other code can read without a spec lookup. Each setting is defined in a
 * static initializer, so the definitions run in declaration order and the builder collects all of
 * them before SPEC is built. When the mod event bus delivers a config event, onLoad refreshes
 * every cached field. Until that first refresh, the cached fields hold Java defaults (zero or
 * false), not the defaults written in the spec.
 */
package org.pellevio.thanatophobia;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "thanatophobia", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Every definition below is added to this builder. The entry list is fixed when build() runs
     * for SPEC, so any new setting must be declared above that line.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // ========== Fear Decay ==========
    private static final ForgeConfigSpec.DoubleValue FEAR_DECAY_RATE = BUILDER
            .comment("Rate at which fear decays per tick when the player is safe (full HP + light > 8)")
            .defineInRange("fearDecayRate", 0.15D, 0.0D, 10.0D);

    /**
     * Defaults to false, so the partial-health rate defined next applies out of the box.
     */
    private static final ForgeConfigSpec.BooleanValue FEAR_DECAY_REQUIRES_FULL_HEALTH = BUILDER
            .comment("If false, fear will slowly decay even when the player's HP is not full (but still needs light > 8)")
            .define("fearDecayRequiresFullHealth", false);

    private static final ForgeConfigSpec.DoubleValue FEAR_DECAY_RATE_PARTIAL_HEALTH = BUILDER
            .comment("Fear decay rate per tick when HP is NOT full but light > 8 (only used if fearDecayRequiresFullHealth is false)")
            .defineInRange("fearDecayRatePartialHealth", 0.05D, 0.0D, 10.0D);

    // ========== Fear Increase Multiplier ==========
    private static final ForgeConfigSpec.DoubleValue FEAR_INCREASE_MULTIPLIER = BUILDER
            .comment("Global multiplier for all fear increase sources")
            .defineInRange("fearIncreaseMultiplier", 1.0D, 0.0D, 10.0D);

    // ========== Fear Increase Toggles ==========
    private static final ForgeConfigSpec.BooleanValue FEAR_INCREASE_ON_LOW_HEALTH = BUILDER
            .comment("Whether low health increases fear")
            .define("fearIncreaseOnLowHealth", true);

    // ========== Mining Fatigue ==========
    private static final ForgeConfigSpec.BooleanValue ENABLE_DIG_SLOWDOWN = BUILDER
            .comment("Enable Mining Fatigue (dig slowdown) at high fear. Disable if you want to always place/break blocks freely.")
            .define("enableDigSlowdown", false);

    // ========== Hotbar Glitch ==========
    private static final ForgeConfigSpec.BooleanValue ENABLE_HOTBAR_GLITCH = BUILDER
            .comment("Enable hotbar slot switching at high fear levels")
            .define("enableHotbarGlitch", true);

    // ========== Chat Messages ==========
    private static final ForgeConfigSpec.BooleanValue ENABLE_CHAT_MESSAGES = BUILDER
            .comment("Enable fear chat messages at fear level 100")
            .define("enableChatMessages", true);

    // ========== Visual Effects ==========
    private static final ForgeConfigSpec.BooleanValue ENABLE_VISUAL_EFFECTS = BUILDER
            .comment("Enable client-side visual effects (vignette, desaturation, heartbeat)")
            .define("enableVisualEffects", true);

    // ========== Freeze Durations ==========
    private static final ForgeConfigSpec.IntValue FREEZE_DURATION_HIGH = BUILDER
            .comment("Freeze duration in ticks at fear > 90 (random freeze)")
            .defineInRange("freezeDurationHigh", 60, 0, 200);

    /**
     * Both random-freeze durations share the 0..200 range, while the max-fear duration below
     * allows up to 400 ticks.
     */
    private static final ForgeConfigSpec.IntValue FREEZE_DURATION_LOW = BUILDER
            .comment("Freeze duration in ticks at fear 75-90 (random freeze)")
            .defineInRange("freezeDurationLow", 30, 0, 200);

    private static final ForgeConfigSpec.IntValue FREEZE_DURATION_MAX_FEAR = BUILDER
            .comment("Freeze duration in ticks at fear == 100")
            .defineInRange("freezeDurationMaxFear", 100, 0, 400);

    // ========== Cooldowns ==========
    private static final ForgeConfigSpec.IntValue FREEZE_COOLDOWN = BUILDER
            .comment("Minimum ticks between random freezes at fear > 75")
            .defineInRange("freezeCooldown", 200, 50, 1000);

    /**
     * Unlike freezeCooldown, whose floor is 50, this one cannot go below 100 ticks. At the default
     * of 300, that is 15 seconds at 20 ticks per second.
     */
    private static final ForgeConfigSpec.IntValue MAX_FEAR_FREEZE_COOLDOWN = BUILDER
            .comment("Minimum ticks between max-fear (100) freezes")
            .defineInRange("maxFearFreezeCooldown", 300, 100, 1000);

    /**
     * The only cooldown here whose range reaches 0. Its ceiling of 1200 ticks is one minute at 20
     * ticks per second.
     */
    private static final ForgeConfigSpec.IntValue MOB_DEATH_SPIKE_COOLDOWN = BUILDER
            .comment("Cooldown in ticks between mob-death fear spikes (prevents rapid stacking)")
            .defineInRange("mobDeathSpikeCooldown", 200, 0, 1200);

    /**
     * Built last in static-initialization order, so it contains all fifteen definitions above.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    // ========== Cached Values ==========
    public static double fearDecayRate;
    /**
     * Each field mirrors the spec entry with the matching key and changes when reloadCachedValues
     * runs.
     */
    public static boolean fearDecayRequiresFullHealth;
    public static double fearDecayRatePartialHealth;
    public static double fearIncreaseMultiplier;
    public static boolean fearIncreaseOnLowHealth;
    public static boolean enableDigSlowdown;
    public static boolean enableHotbarGlitch;
    public static boolean enableChatMessages;
    public static boolean enableVisualEffects;
    public static int freezeDurationHigh;
    public static int freezeDurationLow;
    public static int freezeDurationMaxFear;
    public static int freezeCooldown;
    public static int maxFearFreezeCooldown;
    public static int mobDeathSpikeCooldown;

    /**
     * ModConfigEvent is the parent of Forge's loading and reloading config events, so this
     * listener refreshes the cache both on first load and after a reload.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        reloadCachedValues();
    }

    /**
     * Copies all fifteen values in one pass. A setting added to the spec needs a matching line
     * here, or its cached field keeps its old value.
     */
    public static void reloadCachedValues() {
        fearDecayRate = FEAR_DECAY_RATE.get();
        fearDecayRequiresFullHealth = FEAR_DECAY_REQUIRES_FULL_HEALTH.get();
        fearDecayRatePartialHealth = FEAR_DECAY_RATE_PARTIAL_HEALTH.get();
        fearIncreaseMultiplier = FEAR_INCREASE_MULTIPLIER.get();
        fearIncreaseOnLowHealth = FEAR_INCREASE_ON_LOW_HEALTH.get();
        enableDigSlowdown = ENABLE_DIG_SLOWDOWN.get();
        enableHotbarGlitch = ENABLE_HOTBAR_GLITCH.get();
        enableChatMessages = ENABLE_CHAT_MESSAGES.get();
        enableVisualEffects = ENABLE_VISUAL_EFFECTS.get();
        freezeDurationHigh = FREEZE_DURATION_HIGH.get();
        freezeDurationLow = FREEZE_DURATION_LOW.get();
        freezeDurationMaxFear = FREEZE_DURATION_MAX_FEAR.get();
        freezeCooldown = FREEZE_COOLDOWN.get();
        maxFearFreezeCooldown = MAX_FEAR_FREEZE_COOLDOWN.get();
        mobDeathSpikeCooldown = MOB_DEATH_SPIKE_COOLDOWN.get();
    }
}
