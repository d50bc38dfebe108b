/*
 * Covers what the server does to players at high fear: status effects, chat lines, damage,
 * freezes, hotbar slips and door flips. The setup keeps fear where each test puts it. tickUntil
 * waits up to 40000 ticks for random events and fails if they never come. Several tests set
 * per-player cooldowns through the capability to hold one behaviour back while another is checked.
 */
package org.pellevio.thanatophobia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HighFearTest extends ModTest {
    ServerPlayer p;

    @BeforeEach
    void join() {
        level.skyLight = 8; // fear neither rises nor decays at full health
        p = host.join("Steve");
    }

    void tickUntil(java.util.function.BooleanSupplier done) {
        // The condition is checked before each tick and again afterwards, so one already met
        // passes with no tick.
        for (int i = 0; i < 40000 && !done.getAsBoolean(); i++) host.tick(1);
        assertTrue(done.getAsBoolean());
    }

    int slowness() {
        // Amplifier of MobEffects.f_19597_, or -1 when the player lacks it, so 255 and 2 can be
        // compared directly.
        return p.m_21023_(MobEffects.f_19597_) ? p.m_21124_(MobEffects.f_19597_).m_19564_() : -1;
    }

    @Test
    void statusEffectsFollowFearEvery40Ticks() {
        // A huge freeze cooldown keeps freezes out of the slowness checks.
        fear(p).setFreezeCooldown(100000);
        fear(p).setFearLevel(70);
        host.tick(40);
        // At 70 only f_19597_ is given; at 80, with enableDigSlowdown on, f_19599_ and f_19613_
        // are added.
        assertTrue(p.m_21023_(MobEffects.f_19597_) && !p.m_21023_(MobEffects.f_19599_) && !p.m_21023_(MobEffects.f_19613_));
        Config.enableDigSlowdown = true;
        fear(p).setFearLevel(80);
        host.tick(40);
        assertTrue(p.m_21023_(MobEffects.f_19599_) && p.m_21023_(MobEffects.f_19613_));
        fear(p).setFearLevel(91);
        // At 91, f_19610_ is waited for rather than checked after a fixed 40 ticks.
        tickUntil(() -> p.m_21023_(MobEffects.f_19610_));
        fear(p).setFearLevel(60);
        host.tick(40);
        // Dropping to 60 clears all four effects within 40 ticks.
        assertFalse(p.m_21023_(MobEffects.f_19597_) || p.m_21023_(MobEffects.f_19599_) || p.m_21023_(MobEffects.f_19613_) || p.m_21023_(MobEffects.f_19610_));
        fear(p).setFearLevel(95);
        level.skyLight = 7;
        host.tick(1);
        // At 95 in light 7, one tick gives amplifier 2.
        assertEquals(2, slowness());
    }

    @Test
    void panicLinesReachOnlyTheirPlayerAndOnlyWhenEnabled() {
        ServerPlayer other = host.join("Alex");
        fear(p).setFearLevel(85);
        tickUntil(() -> !p.messages.isEmpty());
        // At 85 a panic line comes, prefixed like chat with the speaker's name, reaches only
        // Steve, and sets a cooldown of at least 399.
        assertTrue(p.messages.get(0).getString().startsWith("<Steve> "));
        assertTrue(other.messages.isEmpty());
        assertTrue(fear(p).getPanicCooldown() >= 399);
        fear(p).setPanicCooldown(100000); // Steve's wait holds back only Steve
        fear(other).setFearLevel(85);
        tickUntil(() -> !other.messages.isEmpty());
        assertEquals(1, p.messages.size());
        // With chat messages off, 20000 ticks add nothing to Alex's one line.
        Config.enableChatMessages = false;
        host.tick(20000);
        assertEquals(1, other.messages.size());
    }

    @Test
    void fearDamageHurtsAndTheHurtRaisesFear() {
        fear(p).setFearLevel(92);
        tickUntil(() -> p.m_21223_() < 20);
        // After the first fear hit, fear rises by 2.5 per point lost; losing 2 points gives 97.
        assertEquals(92 + 2.5 * (20 - p.m_21223_()), fear(p).getFearLevel(), 1e-3);
    }

    @Test
    void eachPlayerWaitsOnlyTheirOwnFearDamageCooldown() {
        ServerPlayer[] both = { p, host.join("Alex") };
        int[] hurtAt = { -1000, -2000 };
        // Both players are held at fear 100 and healed after each hit, keeping the tick of their
        // latest hit. The wait ends once hits land within 40 ticks of each other, which separate
        // cooldowns allow.
        tickUntil(() -> {
            for (int i = 0; i < 2; i++) {
                fear(both[i]).setFearLevel(100);
                if (both[i].m_21223_() < 20) {
                    both[i].m_21153_(20);
                    hurtAt[i] = p.f_19797_;
                }
            }
            return Math.abs(hurtAt[0] - hurtAt[1]) <= 40; // one shared cooldown keeps hits 50 ticks apart
        });
    }

    @Test
    void freezesStopThePlayerForTheirTimeThenWaitTheirCooldown() {
        fear(p).setFearLevel(100);
        host.tick(1);
        // At 100 one tick freezes: amplifier 255, attribute f_22279_ at 0, 100 ticks long, and a
        // max-fear cooldown of 300.
        assertEquals(255, slowness());
        assertEquals(0, p.m_21133_(Attributes.f_22279_));
        assertEquals(100, p.m_21124_(MobEffects.f_19597_).m_19557_());
        assertEquals(300, fear(p).getMaxFearFreezeCooldown());
        fear(p).setFearLevel(80);
        p.m_21195_(MobEffects.f_19597_);
        tickUntil(() -> slowness() == 255);
        // At 80 the random freeze lasts 30 ticks and sets freezeCooldown to 200.
        assertEquals(30, p.m_21124_(MobEffects.f_19597_).m_19557_());
        assertEquals(200, fear(p).getFreezeCooldown());
        fear(p).setFearLevel(95);
        fear(p).setFreezeCooldown(0);
        fear(p).setMaxFearFreezeCooldown(100000); // fear damage may lift fear to 100
        p.m_21195_(MobEffects.f_19597_);
        tickUntil(() -> slowness() == 255);
        // At 95 the random freeze lasts 60 ticks.
        assertEquals(60, p.m_21124_(MobEffects.f_19597_).m_19557_());
    }

    @Test
    void hotbarSlotSlipsOneStepAndWrapsUnlessDisabled() {
        fear(p).setFearLevel(65);
        host.tick(1);
        int slot = p.m_150109_().f_35977_;
        // At 65 one tick moves the slot one step, to 1 or wrapping to 8, and the client shows the
        // same slot.
        assertTrue(slot == 1 || slot == 8);
        assertEquals(slot, host.client.f_91074_.m_150109_().f_35977_);
        int wait = fear(p).getHotbarGlitchCooldown();
        // The next slip waits 80 to 140 ticks.
        assertTrue(wait >= 80 && wait <= 140);
        Config.enableHotbarGlitch = false;
        // With slips off, 200 ticks, more than the longest wait, leave the slot unchanged.
        host.tick(200);
        assertEquals(slot, p.m_150109_().f_35977_);
    }

    @Test
    void nearestDoorLikeBlockBeyondFourBlocksFlips() {
        // The door 3 blocks away is inside the four-block limit, and the gate 5 away is the
        // nearest beyond it. So only the gate opens, the door 7 away stays shut, and
        // SoundEvents.f_11873_ must be among the level's sounds.
        BlockPos tooClose = new BlockPos(3, 64, 0), gate = new BlockPos(0, 64, -5), door = new BlockPos(7, 64, 0);
        level.m_7731_(tooClose, new DoorBlock().m_49966_(), 2);
        level.m_7731_(gate, new FenceGateBlock().m_49966_(), 2);
        level.m_7731_(door, new DoorBlock().m_49966_(), 2);
        fear(p).setFearLevel(100);
        tickUntil(() -> level.m_8055_(gate).m_61143_(BlockStateProperties.f_61446_));
        assertFalse(level.m_8055_(tooClose).m_61143_(BlockStateProperties.f_61446_) || level.m_8055_(door).m_61143_(BlockStateProperties.f_61446_));
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11873_));
    }
}
