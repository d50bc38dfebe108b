/*
 * Turns a player's fear level into server-side penalties: timed effects, a dark-area effect near
 * maximum fear, private fake chat lines, occasional damage and freezes. onPlayerTick runs once per
 * server player tick and reads the fear level from the capability. It calls applyFearEffects every
 * 40 ticks and applyFreeze every tick. The panic and freeze cooldowns live in the capability; this
 * class only checks and sets them, and FearUpdateHandler counts them down. The damage cooldown
 * lives here in fearDamageCooldown, keyed by profile id, and is counted down in this class.
 */
package org.pellevio.thanatophobia.handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.pellevio.thanatophobia.Config;
import org.pellevio.thanatophobia.capability.FearCapabilityProvider;
import org.pellevio.thanatophobia.capability.IFearCapability;

@Mod.EventBusSubscriber(modid = "thanatophobia")
public class FearEffectsHandler {

    private static final Random RANDOM = new Random();

    /**
     * When a panic line fires, one entry is picked uniformly, so adding or removing entries only
     * changes the pool.
     */
    private static final String[] PANIC_MESSAGES = {
        "I don't want to die...",
        "Please not yet...",
        "I'm not ready...",
        "Someone help me...",
        "I can't breathe...",
        "Make it stop...",
        "Why won't it end...",
        "Let me go...",
        "I can't do this anymore...",
        "Is anybody there?",
        "Don't leave me alone...",
        "I hear something...",
        "What was that?",
        "It's getting closer...",
        "I'm so scared...",
        "Please...",
        "Not like this...",
        "I want to go home...",
        "Why is this happening...",
        "I think I'm going to die..."
    };

    /**
     * Each player's fear damage cooldown by profile id, kept only while it runs. The panic line
     * cooldown is in the player's fear state.
     */
    private static final Map<UUID, Integer> fearDamageCooldown = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the work runs once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        if (event.player instanceof ServerPlayer player) {
            UUID id = player.m_36316_().getId();
            // Counts this player's damage cooldown down by one. At 1 the lambda returns null,
            // which removes the entry, so 3 becomes 2, then 1, then gone. A missing entry reads as
            // 0 in the checks below.
            fearDamageCooldown.computeIfPresent(id, (key, ticks) -> ticks > 1 ? ticks - 1 : null);

            player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                float fearLevel = fear.getFearLevel();
                int tick = player.f_19797_;

                // Effects applied here last 60 ticks and are refreshed every 40, so they overlap
                // by 20 ticks and never lapse between refreshes.
                if (tick % 40 == 0) {
                    applyFearEffects(player, fearLevel);
                }

                if (fearLevel >= 95.0f) {
                    BlockPos pos = player.m_20183_();
                    int blockLight = player.m_9236_().m_45517_(LightLayer.BLOCK, pos);
                    int skyLight = player.m_9236_().m_45517_(LightLayer.SKY, pos);
                    int effectiveLight = Math.max(blockLight, skyLight);

                    if (effectiveLight < 8) {
                        // Lasts 30 ticks at amplifier 2 and is reapplied every tick while fear is
                        // at least 95 and the brighter light is below 8. It ends within 30 ticks
                        // after either condition stops holding.
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 2, false, false, false));
                    }
                }

                if (fearLevel > 80 && fear.getPanicCooldown() <= 0 && Config.enableChatMessages) {
                    // Odds scale from 1 in 2000 at fear 80 toward 1 in 1000 at fear 100; fear 90
                    // gives 2000 − 0.5 × 1000 = 1500. The floor of 800 only takes hold above fear
                    // 104, and it keeps nextInt's bound positive.
                    int chance = (int) (2000 - ((fearLevel - 80.0f) / 20.0f) * 1000);
                    chance = Math.max(800, chance);

                    if (RANDOM.nextInt(chance) == 0) {
                        // Shown only to this player, formatted like a chat line from themselves
                        String playerName = player.m_36316_().getName();
                        String message = PANIC_MESSAGES[RANDOM.nextInt(PANIC_MESSAGES.length)];
                        Component fakeChat = Component.m_237113_("<" + playerName + "> " + message);
                        player.m_213846_(fakeChat);

                        // nextInt(600) gives 0–599, so the next panic line waits 400–999 ticks.
                        fear.setPanicCooldown(400 + RANDOM.nextInt(600));
                    }
                }

                // At fear 100 or more, each tick without a running damage cooldown has a 1 in 200
                // chance of 1–2 damage, followed by a 100–199 tick cooldown.
                if (fearLevel >= 100.0f && fearDamageCooldown.getOrDefault(id, 0) <= 0) {
                    if (RANDOM.nextInt(200) == 0) {
                        float damage = 1.0f + RANDOM.nextFloat() * 1.0f;
                        player.m_6469_(player.m_269291_().m_269425_(), damage);
                        fearDamageCooldown.put(id, 100 + RANDOM.nextInt(100));
                    }
                }

                // Between 90 and 100 exclusive the roll is rarer (1 in 1500) but deals 1–3 damage,
                // with a 600–1199 tick cooldown. The two fear ranges don't overlap, so at most one
                // branch rolls per tick, and both share one cooldown entry.
                if (fearLevel > 90 && fearLevel < 100 && fearDamageCooldown.getOrDefault(id, 0) <= 0) {
                    if (RANDOM.nextInt(1500) == 0) {
                        float damage = 1.0f + RANDOM.nextFloat() * 2.0f;
                        player.m_6469_(player.m_269291_().m_269425_(), damage);
                        fearDamageCooldown.put(id, 600 + RANDOM.nextInt(600));
                    }
                }

                // Runs every tick rather than on the 40-tick gate; its own cooldowns and random
                // roll pace it.
                applyFreeze(player, fear, fearLevel);

                if (fearLevel > 90) {
                    // Every 160 ticks a 42-tick effect is applied, so it shows briefly and then
                    // stays absent until the next multiple. applyFearEffects removes it once fear
                    // is 90 or less.
                    if (tick % 160 == 0) {
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 42, 0, false,
                                false, true));
                    }
                }
            });
        }
    }

    /**
     * At fear 100 the max-fear freeze comes as soon as its cooldown allows; otherwise above 75 a
     * random freeze, longer above 90, waits for its own cooldown. A frozen player cannot move.
     */
    private static void applyFreeze(ServerPlayer player, IFearCapability fear, float fearLevel) {
        // When fear is 100 but the max-fear cooldown is still running, this branch fails and the
        // else branch can still roll a random freeze at the high duration.
        if (fearLevel >= 100.0f && fear.getMaxFearFreezeCooldown() <= 0) {
            freeze(player, Config.freezeDurationMaxFear);
            fear.setMaxFearFreezeCooldown(Config.maxFearFreezeCooldown);
        } else if (fearLevel > 75 && fear.getFreezeCooldown() <= 0 && RANDOM.nextInt(400) == 0) {
            // The 1 in 400 roll is made only once the freeze cooldown is 0. Above 90 the high
            // duration is used, otherwise the low one.
            freeze(player, fearLevel > 90 ? Config.freezeDurationHigh : Config.freezeDurationLow);
            fear.setFreezeCooldown(Config.freezeCooldown);
        }
    }

    private static void freeze(ServerPlayer player, int ticks) {
        // Duration comes straight from config; the three false flags mean the effect is not
        // ambient, shows no particles and shows no icon.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, ticks, 255, false, false, false));
    }

    /**
     * Applies or removes tiered effects on the 40-tick gate. Above 60 it adds two 60-tick effects,
     * the second only with enableDigSlowdown; above 75 it adds a third. At or below each threshold
     * the same effects are removed, so a drop from 80 to 50 clears them at the next gate instead
     * of after 60 ticks. Removal at 60 or below also clears a leftover freeze, since it uses the
     * same effect.
     */
    private static void applyFearEffects(ServerPlayer player, float fearLevel) {
        if (fearLevel > 60) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0, false, false, true));
            if (Config.enableDigSlowdown) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 60, 0, false, false, true));
            }
        }

        if (fearLevel > 75) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0, false, false, true));
        }

        if (fearLevel <= 60) {
            player.m_21195_(MobEffects.f_19597_);
            player.m_21195_(MobEffects.f_19599_);
        }

        if (fearLevel <= 75) {
            player.m_21195_(MobEffects.f_19613_);
        }

        if (fearLevel <= 90) {
            player.m_21195_(MobEffects.f_19610_);
        }

    }
}
