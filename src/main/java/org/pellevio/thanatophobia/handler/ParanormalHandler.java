/*
 * Runs a server-side scare that flips a door, trapdoor or fence gate near a frightened player. On
 * the end phase of each player tick, a player whose fear value is above 50 has a small chance to
 * trigger it. onPlayerTick decides when, tryToggleNearbyDoor searches a box around the player
 * using isDoorLike as the filter, and toggleDoor inverts the open property and plays a sound. One
 * static cooldown is shared by every player, so after any attempt nobody can trigger another until
 * it runs out.
 */
package org.pellevio.thanatophobia.handler;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.pellevio.thanatophobia.capability.FearCapabilityProvider;

@Mod.EventBusSubscriber(modid = "thanatophobia")
public class ParanormalHandler {

    private static final Random RANDOM = new Random();
    /**
     * Shared by all players rather than kept per player: each player's tick takes one off, so with
     * three players online it falls by three per server tick.
     */
    private static int doorCooldown = 0;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        if (!(event.player instanceof ServerPlayer serverPlayer)) return;

        if (doorCooldown > 0) {
            doorCooldown--;
            return;
        }

        serverPlayer.getCapability(FearCapabilityProvider.FEAR_CAPABILITY).ifPresent(fear -> {
            float fearLevel = fear.getFearLevel();

            if (fearLevel > 50) {
                // The odds scale linearly with fear above 50: fear 75 gives 3000 - 0.5 * 2000 =
                // 2000, a 1 in 2000 chance this tick, and fear 100 gives 1000.
                int chance = (int) (3000 - ((fearLevel - 50) / 50) * 2000);
                // The floor of 800 only takes effect once fear exceeds 105; it also keeps the
                // bound passed to nextInt positive.
                chance = Math.max(800, chance);

                if (RANDOM.nextInt(chance) == 0) {
                    tryToggleNearbyDoor(serverPlayer);
                    // The cooldown of 300 to 599 ticks is set even when the search finds no door,
                    // so a failed search still uses up the roll.
                    doorCooldown = 300 + RANDOM.nextInt(300);
                }
            }
        });
    }

    private static void tryToggleNearbyDoor(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos playerPos = player.m_20183_();

        // The search covers a 21 by 7 by 21 box centred on the player, which is 3087 positions
        // read on every attempt.
        int searchRadius = 10;

        BlockPos bestDoor = null;
        double bestDist = Double.MAX_VALUE;

        // Ищем ближайшую дверь, но не вплотную к игроку (квадрат расстояния больше 16)
        for (int x = -searchRadius; x <= searchRadius; x++) {
            for (int y = -3; y <= 3; y++) {
                for (int z = -searchRadius; z <= searchRadius; z++) {
                    BlockPos checkPos = playerPos.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);

                    if (isDoorLike(state)) {
                        double dist = checkPos.m_123331_(playerPos);
                        // Candidates with a distance value of 16 or less are skipped so the
                        // flipped block is not right beside the player. The strict comparison
                        // keeps the first one found among equal distances, scanning in x, then y,
                        // then z order.
                        if (dist > 16 && dist < bestDist) {
                            bestDist = dist;
                            bestDoor = checkPos;
                        }
                    }
                }
            }
        }

        if (bestDoor != null) {
            BlockState state = level.m_8055_(bestDoor);
            toggleDoor(level, bestDoor, state);
        }
    }

    private static boolean isDoorLike(BlockState state) {
        return state.m_60734_() instanceof net.minecraft.world.level.block.DoorBlock ||
                state.m_60734_() instanceof net.minecraft.world.level.block.TrapDoorBlock ||
                state.m_60734_() instanceof net.minecraft.world.level.block.FenceGateBlock;
    }

    /**
     * Each branch inverts the same boolean property and writes the new state with flag value 10.
     * The sound is chosen from the state before the flip, so opening and closing each play their
     * own sound.
     */
    private static void toggleDoor(ServerLevel level, BlockPos pos, BlockState state) {
        if (state.m_60734_() instanceof net.minecraft.world.level.block.DoorBlock) {
            boolean isOpen = state.m_61143_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61446_);
            level.m_7731_(pos, state.m_61124_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61446_, !isOpen), 10);

            if (!isOpen) {
                // Doors get a random pitch between 0.9 and 1.1, while trapdoors and gates below
                // use a fixed 0.9.
                level.m_5594_(null, pos, SoundEvents.f_12627_, net.minecraft.sounds.SoundSource.BLOCKS, 0.7F, 0.9F + RANDOM.nextFloat() * 0.2F);
            } else {
                level.m_5594_(null, pos, SoundEvents.f_12626_, net.minecraft.sounds.SoundSource.BLOCKS, 0.7F, 0.9F + RANDOM.nextFloat() * 0.2F);
            }
        } else if (state.m_60734_() instanceof net.minecraft.world.level.block.TrapDoorBlock) {
            boolean isOpen = state.m_61143_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61446_);
            level.m_7731_(pos, state.m_61124_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61446_, !isOpen), 10);

            if (!isOpen) {
                level.m_5594_(null, pos, SoundEvents.f_12629_, net.minecraft.sounds.SoundSource.BLOCKS, 0.7F, 0.9F);
            } else {
                level.m_5594_(null, pos, SoundEvents.f_12628_, net.minecraft.sounds.SoundSource.BLOCKS, 0.7F, 0.9F);
            }
        } else if (state.m_60734_() instanceof net.minecraft.world.level.block.FenceGateBlock) {
            boolean isOpen = state.m_61143_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61446_);
            level.m_7731_(pos, state.m_61124_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61446_, !isOpen), 10);

            if (!isOpen) {
                level.m_5594_(null, pos, SoundEvents.f_11873_, net.minecraft.sounds.SoundSource.BLOCKS, 0.7F, 0.9F);
            } else {
                level.m_5594_(null, pos, SoundEvents.f_11872_, net.minecraft.sounds.SoundSource.BLOCKS, 0.7F, 0.9F);
            }
        }
    }
}
