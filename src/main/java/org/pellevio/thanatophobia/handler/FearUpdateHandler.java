/*
 * Keeps each server player's fear level current and sends it to the client. At the end of every
 * tick it counts the capability's cooldowns down and records whether the offhand holds the
 * f_42747_ item. It then adds fear from surroundings and status unless the player is meditating,
 * and subtracts decay in bright light. Fear is clamped to 80 while that item is held, and the tick
 * ends with syncFearToClient. Event hooks raise fear on villager deaths traced to the player,
 * nearby deaths and damage taken. Others lower it on waking or eating, and one copies the state to
 * the new player on a clone.
 */
package org.pellevio.thanatophobia.handler;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.pellevio.thanatophobia.Config;
import org.pellevio.thanatophobia.capability.FearCapabilityProvider;
import org.pellevio.thanatophobia.capability.IFearCapability;
import org.pellevio.thanatophobia.network.FearSyncPacket;
import org.pellevio.thanatophobia.network.NetworkHandler;

@Mod.EventBusSubscriber(modid = "thanatophobia")
public class FearUpdateHandler {

    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        if (event.player instanceof ServerPlayer player) {
            player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {

                // Every capability timer falls by one each tick. The effect and glitch handlers
                // only test these for ≤ 0 and set them.
                fear.decrementPanicCooldown();
                fear.decrementMobDeathCooldown();
                fear.decrementFreezeCooldown();
                fear.decrementMaxFearFreezeCooldown();
                fear.decrementHotbarGlitchCooldown();
                fear.decrementGoldenAppleTicks();
                fear.decrementSyncTimer();

                // Stored so updateFearIncrease, onLivingDeath and onPlayerHurt can apply the 0.7
                // multiplier without rechecking the offhand.
                boolean hasTotem = player.m_21206_().m_150930_(Items.f_42747_);
                fear.setTotemInOffhand(hasTotem);

                if (!fear.isMeditating()) {
                    updateFearIncrease(player, fear);
                }
                // Decay runs even while meditating, so meditation stops gains but not loss.
                updateFearDecrease(player, fear);

                // Applied after this tick's increase and decrease, so the tick's gains cannot
                // leave fear above 80 while the item is held.
                if (hasTotem && fear.getFearLevel() > 80) {
                    fear.setFearLevel(80);
                }

                // Called every tick, but it only sends a packet when its throttle allows.
                syncFearToClient(player, fear);
            });
        }
    }

    /**
     * Adds per-tick gains, each scaled by the config multiplier, times 0.7 with the totem flag.
     * Each condition adds separately, so gains stack. Example with multiplier 1 and no totem: hp 6
     * (0.4), light 3 (0.06) and no armor (0.03) give 0.49 per tick, about 9.8 per second at 20
     * ticks.
     */
    private static void updateFearIncrease(ServerPlayer player, IFearCapability fear) {
        float multiplier = (float) Config.fearIncreaseMultiplier;

        if (fear.hasTotemInOffhand()) {
            multiplier *= 0.7f;
        }

        // The golden-apple window blocks every per-tick gain. The check comes after the multiplier
        // is built but before any addFear.
        if (fear.getGoldenAppleTicks() > 0) {
            return;
        }
        // The biome lambda below can only capture an effectively final variable, so this copy is
        // needed.
        final float finalMultiplier = multiplier;

        float hp = player.m_21223_();
        Level level = player.m_9236_();
        BlockPos pos = player.m_20183_();

        if (Config.fearIncreaseOnLowHealth) {
            // Only the first matching tier adds: below 4, 8, 12 or 16 hp. At 16 hp or more nothing
            // is added.
            if (hp < 4) {
                fear.addFear(1.0f * finalMultiplier);
            } else if (hp < 8) {
                fear.addFear(0.4f * finalMultiplier);
            } else if (hp < 12) {
                fear.addFear(0.15f * finalMultiplier);
            } else if (hp < 16) {
                fear.addFear(0.06f * finalMultiplier);
            }
        }

        int blockLight = level.m_45517_(LightLayer.BLOCK, pos);
        int skyLight = level.m_45517_(LightLayer.SKY, pos);
        int effectiveLight = Math.max(blockLight, skyLight);

        // Light below 4 adds 0.06, light 4–6 adds 0.025, and 7 or more adds nothing.
        if (effectiveLight < 4) {
            fear.addFear(0.06f * finalMultiplier);
        } else if (effectiveLight < 7) {
            fear.addFear(0.025f * finalMultiplier);
        }

        if (level.m_46470_() && level.m_45527_(pos)) {
            fear.addFear(0.04f * finalMultiplier);
        }

        // This branch requires m_46470_ to be false and the branch above requires it true, so at
        // most one of the two adds per tick.
        if (level.m_46462_() && level.m_45527_(pos) && !level.m_46470_()) {
            fear.addFear(0.015f * finalMultiplier);
        }

        if (level.m_46472_() == Level.f_46430_) {
            fear.addFear(0.1f * finalMultiplier);
        }

        if (level.m_46472_() == Level.f_46429_) {
            fear.addFear(0.05f * finalMultiplier);
        }

        // The path string is compared as it stands. If m_203543_ yields an empty Optional, nothing
        // is added.
        level.m_204166_(pos).m_203543_().ifPresent(biome -> {
            String biomePath = biome.m_135782_().m_135815_();
            if (biomePath.equals("deep_dark")) {
                fear.addFear(0.12f * finalMultiplier);
            }
            if (biomePath.equals("soul_sand_valley")) {
                fear.addFear(0.05f * finalMultiplier);
            }
        });

        if (pos.m_123342_() < 50 && !level.m_45527_(pos)) {
            fear.addFear(0.02f * finalMultiplier);
        }

        // Adds 0.15, plus another 0.4 when m_20146_ is below 60, for 0.55 in total.
        if (player.m_5842_()) {
            fear.addFear(0.15f * finalMultiplier);
            if (player.m_20146_() < 60) {
                fear.addFear(0.4f * finalMultiplier);
            }
        }

        if (player.m_6060_()) {
            fear.addFear(0.25f * finalMultiplier);
        }

        boolean hasArmor = false;
        // Stops at the first non-empty slot. The flag only adds fear when light is below 7.
        for (ItemStack armorSlot : player.m_6168_()) {
            if (!armorSlot.m_41619_()) {
                hasArmor = true;
                break;
            }
        }

        if (!hasArmor && effectiveLight < 7) {
            fear.addFear(0.03f * finalMultiplier);
        }

        if (player.m_36324_().m_38702_() < 6) {
            fear.addFear(0.04f * finalMultiplier);
        }

        if (player.m_21023_(MobEffects.f_19614_) || player.m_21023_(MobEffects.f_19615_)) {
            fear.addFear(0.08f * finalMultiplier);
        }

        // Only runs when m_7416_ exceeds 1. Any other ServerPlayer inside the m_82400_(32.0) box
        // counts as company and prevents the 0.03 gain.
        if (player.m_20194_() != null && player.m_20194_().m_7416_() > 1) {
            AABB searchBox = player.m_20191_().m_82400_(32.0);
            List<ServerPlayer> nearbyPlayers = level.m_6443_(ServerPlayer.class, searchBox,
                    p -> p != player);
            if (nearbyPlayers.isEmpty()) {
                fear.addFear(0.03f * finalMultiplier);
            }
        }

    }

    /**
     * Decay applies only where the brighter light exceeds 8. At full health the full rate is
     * subtracted. Below full health the partial rate is subtracted, unless
     * fearDecayRequiresFullHealth is set, in which case nothing decays. Example: light 9, hp 10 of
     * 20, flag off subtracts fearDecayRatePartialHealth.
     */
    private static void updateFearDecrease(ServerPlayer player, IFearCapability fear) {
        float hp = player.m_21223_();
        float maxHp = player.m_21233_();
        Level level = player.m_9236_();
        BlockPos pos = player.m_20183_();

        int blockLight = level.m_45517_(LightLayer.BLOCK, pos);
        int skyLight = level.m_45517_(LightLayer.SKY, pos);
        int effectiveLight = Math.max(blockLight, skyLight);

        if (hp >= maxHp && effectiveLight > 8) {
            fear.addFear((float) -Config.fearDecayRate);
        } else if (!Config.fearDecayRequiresFullHealth && hp < maxHp && effectiveLight > 8) {
            fear.addFear((float) -Config.fearDecayRatePartialHealth);
        }
    }

    /**
     * Takes two paths. A villager death only affects the ServerPlayer reached through the source's
     * m_7639_, adding fear and syncing at once. Any other death gives 5 × multiplier to each
     * ServerPlayer in the m_82400_(8.0) box around the body. That gain depends on each player's
     * mob-death cooldown, meditation and golden-apple window.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;

        if (event.getEntity() instanceof Villager) {
            if (event.getSource().m_7639_() instanceof ServerPlayer killer) {
                killer.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                    // nextFloat is in [0, 1), so the gain is 30 to under 40. No multiplier, totem,
                    // meditation or golden-apple check applies here.
                    float fearGain = 30.0f + RANDOM.nextFloat() * 10.0f;
                    fear.addFear(fearGain);
                    syncFearToClient(killer, fear);
                });
            }
            // Ends here, so a villager death never also counts as a nearby death.
            return;
        }

        Level level = event.getEntity().m_9236_();
        AABB searchBox = event.getEntity().m_20191_().m_82400_(8.0);
        level.m_45976_(ServerPlayer.class, searchBox).forEach(player -> {
            player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                if (fear.getMobDeathCooldown() <= 0 && !fear.isMeditating()) {
                    float multiplier = (float) Config.fearIncreaseMultiplier;
                    if (fear.hasTotemInOffhand()) multiplier *= 0.7f;
                    // This return leaves only the lambda for this player; other players are still
                    // processed, and no cooldown is set for this one.
                    if (fear.getGoldenAppleTicks() > 0) return;
                    
                    // Nothing is sent here; the next tick's syncFearToClient sends the new value
                    // if it moved more than 0.5 or the timer is due.
                    fear.addFear(5.0f * multiplier);
                    fear.setMobDeathCooldown(Config.mobDeathSpikeCooldown);
                }
            });
        });
    }


    @SubscribeEvent
    public static void onPlayerHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (event.getEntity() instanceof ServerPlayer player) {
            player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                if (fear.isMeditating()) return;
                if (fear.getGoldenAppleTicks() > 0) return;

                float damage = event.getAmount();
                // Gives 2.5 fear per point of event damage before the multiplier. For example, 4
                // damage with multiplier 1 and the totem flag gives 10 × 0.7 = 7.
                float fearGain = damage * 2.5f;
                
                float multiplier = (float) Config.fearIncreaseMultiplier;
                if (fear.hasTotemInOffhand()) multiplier *= 0.7f;
                
                fear.addFear(fearGain * multiplier);
                syncFearToClient(player, fear);
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (event.getEntity() instanceof ServerPlayer player) {
            // Fear drops by 20 only when wakeImmediately() is false.
            if (!event.wakeImmediately()) {
                player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                    fear.addFear(-20.0f);
                    syncFearToClient(player, fear);
                });
            }
        }
    }

    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (event.getEntity() instanceof ServerPlayer player) {
            if (event.getItem().m_150930_(Items.f_42436_) || event.getItem().m_150930_(Items.f_42437_)) {
                player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                    // For the next 600 ticks this blocks fear gains from ticks, nearby deaths and
                    // damage, and the remaining count goes into the sync packet.
                    fear.setGoldenAppleTicks(600); // 30 seconds
                    fear.addFear(-10.0f);
                    syncFearToClient(player, fear);
                });
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (event.getEntity() instanceof ServerPlayer player) {
            player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                syncFearToClient(player, fear);
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        
        // reviveCaps makes the old player's capabilities readable for the copy below, and
        // invalidateCaps releases them once it is done. Both must wrap the reads.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(oldFear -> {
            event.getEntity().getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(newFear -> {
                // The whole state is copied through NBT, and a death then takes off 15 and ends
                // meditating, whose effect died with the old player.
                newFear.readNBT(oldFear.writeNBT());
                if (event.isWasDeath()) {
                    newFear.addFear(-15.0f);
                    newFear.setMeditating(false);
                }
            });
        });
        event.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (event.getEntity() instanceof ServerPlayer player) {
            player.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
                syncFearToClient(player, fear);
            });
        }
    }

    private static void syncFearToClient(ServerPlayer player, IFearCapability fear) {
        // Sends when the 20-tick timer has run out or fear moved more than 0.5 from the last sent
        // value. Example: last sent 40.0 with timer 7; at 40.4 nothing is sent, at 40.6 a packet
        // goes and the timer resets to 20.
        if (fear.getSyncTimer() <= 0 || Math.abs(fear.getFearLevel() - fear.getLastSyncedFear()) > 0.5f) {
            NetworkHandler.sendToPlayer(player, new FearSyncPacket(
                fear.getFearLevel(),
                fear.isMeditating(),
                fear.getGoldenAppleTicks()
            ));
            fear.setLastSyncedFear(fear.getFearLevel());
            fear.setSyncTimer(20);
        }
    }
}
