/*
 * Runs two fear-driven events on the server at the end of each player's tick. Above fear 65 it
 * periodically tries to place a ShadowWatcherEntity 30 to 50 blocks away. Above fear 80, and only
 * when isUnderground holds, it can carve a short straight tunnel and sometimes put a watcher at
 * its far end. Per-player state lives in three static maps keyed by profile id: two countdowns
 * that drop their entries when they expire, and an attempt counter that builds toward a
 * fear-dependent interval.
 */
package org.pellevio.thanatophobia.handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.pellevio.thanatophobia.capability.FearCapabilityProvider;
import org.pellevio.thanatophobia.entity.ShadowWatcherEntity;
import org.pellevio.thanatophobia.registry.ModEntities;

@Mod.EventBusSubscriber(modid = "thanatophobia")
public class ShadowWatcherSpawner {

    /**
     * These counters are kept for each player by profile id, and only while they are above zero.
     * Every player above the fear threshold advances their own spawnAttemptTimer on their tick.
     */
    private static final Random RANDOM = new Random();
    private static final Map<UUID, Integer> spawnCooldown = new HashMap<>();
    private static final Map<UUID, Integer> spawnAttemptTimer = new HashMap<>();

    // Таймер для генерации туннелей
    private static final Map<UUID, Integer> tunnelCooldown = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        if (!(event.player instanceof ServerPlayer serverPlayer)) return;

        // Both cooldowns count down on every tick of this player whatever the fear level is.
        UUID id = serverPlayer.m_36316_().getId();
        // Returning null from computeIfPresent deletes the entry, so a counter at 1 is removed
        // instead of stored as 0, and a missing entry reads as 0 below.
        spawnCooldown.computeIfPresent(id, (key, ticks) -> ticks > 1 ? ticks - 1 : null);
        tunnelCooldown.computeIfPresent(id, (key, ticks) -> ticks > 1 ? ticks - 1 : null);

        serverPlayer.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
            float fearLevel = fear.getFearLevel();

            // ===== СПАВН SHADOW_WATCHER =====
            if (fearLevel > 65 && spawnCooldown.getOrDefault(id, 0) <= 0) {
                // merge starts a new entry at 1 and otherwise adds 1, returning the updated count.
                int attemptTimer = spawnAttemptTimer.merge(id, 1, Integer::sum);

                // Fear just above 65 gives about 200 ticks between attempts, fear 82.5 gives 200 -
                // 0.5 * 140 = 130, and fear 100 gives 60.
                int interval = (int) (200 - ((fearLevel - 65) / 35) * 140);
                // The 60-tick floor only matters once fear exceeds 100.
                interval = Math.max(60, interval);

                if (attemptTimer >= interval) {
                    // The counter restarts after every attempt. A failed spawn sets no cooldown,
                    // so the next try comes one full interval later.
                    spawnAttemptTimer.remove(id);

                    boolean spawned = trySpawnShadowWatcher(serverPlayer);
                    if (spawned) {
                        // A successful spawn blocks further attempts for 900 to 1799 ticks.
                        spawnCooldown.put(id, 900 + RANDOM.nextInt(900));
                    }
                }
            } else {
                // Falling back to fear 65 or less, or being on cooldown, throws away any progress
                // toward the interval.
                spawnAttemptTimer.remove(id);
            }

            // ===== ГЕНЕРАЦИЯ ТУННЕЛЕЙ (под землёй) =====
            if (fearLevel > 80 && tunnelCooldown.getOrDefault(id, 0) <= 0 && RANDOM.nextInt(6000) == 0) {
                // Только когда игрок под землёй
                if (isUnderground(serverPlayer)) {
                    tryGenerateTunnel(serverPlayer);
                    // The roll is 1 in 6000 per tick. The cooldown of 6000 to 11999 ticks is set
                    // only when isUnderground passes, so a winning roll while above ground costs
                    // nothing.
                    tunnelCooldown.put(id, 6000 + RANDOM.nextInt(6000));
                }
            }
        });
    }

    private static boolean trySpawnShadowWatcher(ServerPlayer player) {
        ServerLevel level = player.m_284548_();

        // Up to 20 random columns are tried. Each angle is the player's m_146908_ value turned
        // half a circle and then spread by up to a quarter circle either side, at a distance of 30
        // to 50 blocks.
        for (int attempt = 0; attempt < 20; attempt++) {
            double yawRad = Math.toRadians(player.m_146908_());
            double offsetAngle = yawRad + Math.PI + (RANDOM.nextDouble() - 0.5) * Math.PI;
            double dist = 30 + RANDOM.nextDouble() * 20;

            double spawnX = player.m_20185_() - Math.sin(offsetAngle) * dist;
            double spawnZ = player.m_20189_() + Math.cos(offsetAngle) * dist;

            int baseY = (int) player.m_20186_();

            // Heights from 8 below to 8 above the player are checked from the bottom up. The first
            // spot where the ground passes m_60804_ and both blocks above pass m_60795_ is used,
            // and the method returns at once.
            for (int y = -8; y <= 8; y++) {
                int checkY = baseY + y;
                BlockPos groundPos = new BlockPos((int) spawnX, checkY, (int) spawnZ);
                BlockPos feetPos = groundPos.m_7494_();
                BlockPos headPos = feetPos.m_7494_();

                BlockState groundState = level.m_8055_(groundPos);
                BlockState feetState = level.m_8055_(feetPos);
                BlockState headState = level.m_8055_(headPos);

                if (groundState.m_60804_(level, groundPos) &&
                        feetState.m_60795_() && headState.m_60795_()) {

                    ShadowWatcherEntity shadow = ModEntities.SHADOW_WATCHER.get().m_20615_(level);
                    // If the entity type gives back null, the scan simply moves on to the next
                    // height.
                    if (shadow != null) {
                        shadow.m_6034_(feetPos.m_123341_() + 0.5, feetPos.m_123342_(), feetPos.m_123343_() + 0.5);
                        level.m_7967_(shadow);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean isUnderground(ServerPlayer player) {
        // Проверяем, находится ли игрок ниже Y=50 и не видит ли небо
        BlockPos pos = player.m_20183_();
        // Both conditions must hold: the block y below 50 and a false result from m_45527_ at the
        // player's position.
        return pos.m_123342_() < 50 && !player.m_9236_().m_45527_(pos);
    }

    private static void tryGenerateTunnel(ServerPlayer player) {
        ServerLevel level = player.m_284548_();

        // Начальная точка туннеля — в 8-15 блоках от игрока, случайное направление
        double angle = Math.toRadians(RANDOM.nextDouble() * 360);
        // The start lies 8 to 15 blocks from the player at a random angle. If the block there
        // fails m_60804_, the method returns without carving.
        int startDist = 8 + RANDOM.nextInt(8);
        int startX = (int) (player.m_20185_() + Math.sin(angle) * startDist);
        int startZ = (int) (player.m_20189_() + Math.cos(angle) * startDist);
        int startY = (int) player.m_20186_();

        BlockPos startPos = new BlockPos(startX, startY, startZ);

        // Проверяем, что стартовая точка не в воздухе
        if (!level.m_8055_(startPos).m_60804_(level, startPos)) return;

        // Длина туннеля: от 12 до 20 блоков
        int tunnelLength = 12 + RANDOM.nextInt(9);

        // Направление туннеля (от стартовой точки обратно в сторону игрока)
        double tunnelAngle = angle + Math.PI;
        // The reversed angle is snapped to its dominant axis, so exactly one of dirX and dirZ is
        // nonzero. For angle 0, tunnelAngle is pi, sin is about 0 and cos is -1, which gives dirX
        // 0 and dirZ -1.
        int dirX = Math.abs(Math.sin(tunnelAngle)) > Math.abs(Math.cos(tunnelAngle))
                ? (Math.sin(tunnelAngle) > 0 ? 1 : -1) : 0;
        int dirZ = dirX == 0 ? (Math.cos(tunnelAngle) > 0 ? 1 : -1) : 0;

        // Копаем туннель шириной 2 блока, высотой 2 блока
        for (int i = 0; i < tunnelLength; i++) {
            int tx = startX + dirX * i;
            int tz = startZ + dirZ * i;

            // Копаем 2 высоты (y и y+1)
            for (int dy = 0; dy < 2; dy++) {
                // Копаем ширину 2 блока (перпендикулярно направлению)
                for (int dw = 0; dw < 2; dw++) {
                    // The second column is offset by one along the axis the tunnel does not run
                    // on, always in the positive direction, giving a 2 by 2 cross-section.
                    int wx = dirZ != 0 ? tx + dw : tx;
                    int wz = dirX != 0 ? tz + dw : tz;

                    BlockPos carvePos = new BlockPos(wx, startY + dy, wz);
                    BlockState current = level.m_8055_(carvePos);

                    // Не копаем бедрок и обсидиан
                    if (current.m_60804_(level, carvePos) &&
                            !current.m_60713_(Blocks.f_50752_) &&
                            !current.m_60713_(Blocks.f_50080_)) {
                        // Only blocks passing m_60804_ are replaced; anything else in the path is
                        // left as it is.
                        level.m_7731_(carvePos, Blocks.f_50016_.m_49966_(), 2);
                    }
                }
            }

            // Пол туннеля: камень там, где под туннелем пустота
            for (int dw = 0; dw < 2; dw++) {
                int wx = dirZ != 0 ? tx + dw : tx;
                int wz = dirX != 0 ? tz + dw : tz;
                BlockPos floorPos = new BlockPos(wx, startY - 1, wz);
                // The floor row at startY - 1 is filled only where m_60795_ holds, so the tunnel
                // keeps a level floor across gaps.
                if (level.m_8055_(floorPos).m_60795_()) {
                    level.m_7731_(floorPos, Blocks.f_50069_.m_49966_(), 2);
                }
            }
        }

        // Спавним Shadow Watcher в конце туннеля с вероятностью 50%
        if (RANDOM.nextBoolean()) {
            // The end is the last carved step, tunnelLength - 1 steps along the direction; a
            // length of 12 gives 11 steps.
            int endX = startX + dirX * (tunnelLength - 1);
            int endZ = startZ + dirZ * (tunnelLength - 1);
            BlockPos endFeet = new BlockPos(endX, startY, endZ);
            BlockPos endHead = endFeet.m_7494_();

            // Feet and head are checked again here, because carving leaves the excluded blocks and
            // any block failing m_60804_ untouched.
            if (level.m_8055_(endFeet).m_60795_() && level.m_8055_(endHead).m_60795_()) {
                ShadowWatcherEntity shadow = ModEntities.SHADOW_WATCHER.get().m_20615_(level);
                if (shadow != null) {
                    shadow.m_6034_(endFeet.m_123341_() + 0.5, endFeet.m_123342_(), endFeet.m_123343_() + 0.5);
                    level.m_7967_(shadow);
                }
            }
        }
    }
}
