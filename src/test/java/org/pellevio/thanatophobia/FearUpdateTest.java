/*
 * Measures the server's per-tick fear changes and the events that make fear jump, in a level whose
 * light, weather, time, dimension and biome the test sets directly. gain resets fear to 50,
 * applies one condition, runs one server tick and returns the change, so each assertion reads as
 * what one source adds per tick. The level and player are shared within a test, so each condition
 * is undone before the next. Other tests check that fear reaches the client and survives relog and
 * respawn.
 */
package org.pellevio.thanatophobia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FearUpdateTest extends ModTest {
    ServerPlayer p;

    @BeforeEach
    void join() {
        level.skyLight = 8; // light 7 to 8 neither raises fear nor lets it decay
        p = host.join("Steve");
    }

    /**
     * Starting at 50 leaves room both up and down.
     */
    float gain(Runnable setup) {
        fear(p).setFearLevel(50);
        setup.run();
        host.tickServer();
        return fear(p).getFearLevel() - 50;
    }

    float client() {
        return fear(host.client.f_91074_).getFearLevel();
    }

    @Test
    void lowHealthInTheDarkRaisesFearEveryTick() {
        p.m_21153_(5);
        level.skyLight = 0;
        host.tick(20);
        // Health 5 in the dark adds 0.4, 0.06 and 0.03 each tick, so 20 ticks give 9.8.
        assertEquals(20 * (0.4f + 0.06f + 0.03f), fear(p).getFearLevel(), 1e-3);
    }

    @Test
    void eachPerTickSourceAddsItsAmount() {
        assertEquals(0, gain(() -> {}), 1e-4);
        // Health 3 adds 1.0, 10 adds 0.15 and 15 adds 0.06; health goes back to 20 before the
        // light cases.
        assertEquals(1.0, gain(() -> p.m_21153_(3)), 1e-4);
        assertEquals(0.15, gain(() -> p.m_21153_(10)), 1e-4);
        assertEquals(0.06, gain(() -> p.m_21153_(15)), 1e-4);
        p.m_21153_(20);
        // Skylight 3 adds 0.09 and 5 adds 0.055. Block light 8 at skylight 0 removes the darkness
        // gain.
        assertEquals(0.09, gain(() -> level.skyLight = 3), 1e-4);
        assertEquals(0.055, gain(() -> level.skyLight = 5), 1e-4);
        assertEquals(0, gain(() -> { level.skyLight = 0; level.blockLight = 8; }), 1e-4);
        // In full darkness with Items.f_42747_ on the head, the gain is 0.06.
        assertEquals(0.06, gain(() -> { level.skyLight = 0; level.blockLight = 0; p.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42747_)); }), 1e-4);
        p.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        level.skyLight = 8;
        assertEquals(0.04, gain(() -> level.thundering = true), 1e-4);
        // Thunder is still on here, so 0.04 is thunder and night together; night alone gives 0.015
        // further down.
        assertEquals(0.04, gain(() -> level.dayTime = 18000), 1e-4);
        // A block at y 70 above the player with block light 8 gives 0, even with thunder and night
        // set.
        assertEquals(0, gain(() -> { level.blockLight = 8; level.m_7731_(new BlockPos(0, 70, 0), Blocks.f_50069_.m_49966_(), 2); }), 1e-4);
        level.m_7731_(new BlockPos(0, 70, 0), Blocks.f_50016_.m_49966_(), 2);
        level.blockLight = 0;
        level.thundering = false;
        assertEquals(0.015, gain(() -> {}), 1e-4);
        level.dayTime = 0;
        // Dimension Level.f_46429_ adds 0.05 and f_46430_ adds 0.1; f_46428_ puts the level back.
        assertEquals(0.05, gain(() -> level.dimension = Level.f_46429_), 1e-4);
        assertEquals(0.1, gain(() -> level.dimension = Level.f_46430_), 1e-4);
        level.dimension = Level.f_46428_;
        // deep_dark adds 0.12 and soul_sand_valley adds 0.05.
        assertEquals(0.12, gain(() -> level.biome = new ResourceLocation("minecraft", "deep_dark")), 1e-4);
        assertEquals(0.05, gain(() -> level.biome = new ResourceLocation("minecraft", "soul_sand_valley")), 1e-4);
        level.biome = new ResourceLocation("minecraft", "plains");
        // y 40 adds 0.02, with block light 8 so darkness adds nothing.
        assertEquals(0.02, gain(() -> { p.m_6034_(0.5, 40, 0.5); level.blockLight = 8; }), 1e-4);
        p.m_6034_(0.5, 64, 0.5);
        // eyeInWater alone adds 0.15; m_20301_(40) on top raises the total to 0.55.
        assertEquals(0.15, gain(() -> p.eyeInWater = true), 1e-4);
        assertEquals(0.55, gain(() -> p.m_20301_(40)), 1e-4);
        p.eyeInWater = false;
        // m_38705_(5) adds 0.04, and m_38705_(20) undoes it.
        assertEquals(0.04, gain(() -> p.m_36324_().m_38705_(5)), 1e-4);
        p.m_36324_().m_38705_(20);
        // The two effects together add 0.08.
        assertEquals(0.08, gain(() -> { p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100)); p.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100)); }), 1e-4);
        p.m_21195_(MobEffects.f_19614_);
        p.m_21195_(MobEffects.f_19615_);
        // m_20254_(1) adds 0.25.
        assertEquals(0.25, gain(() -> p.m_20254_(1)), 1e-4);
    }

    @Test
    void multiplierTotemGoldenAppleAndCompanyShapeTheGain() {
        Config.fearIncreaseMultiplier = 2;
        // Multiplier 2 doubles the health-3 gain from 1.0 to 2.0.
        assertEquals(2.0, gain(() -> p.m_21153_(3)), 1e-4);
        Config.fearIncreaseMultiplier = 1;
        p.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42747_));
        // Health is still 3 from above, so the off-hand item cuts the 1.0 gain to 0.7.
        assertEquals(0.7, gain(() -> {}), 1e-4);
        // At 95, with that item in the off hand, one tick leaves fear at 80.
        fear(p).setFearLevel(95);
        host.tickServer();
        assertEquals(80, fear(p).getFearLevel(), 1e-4);
        p.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        // Golden apple ticks above zero stop gain even at health 3.
        assertEquals(0, gain(() -> fear(p).setGoldenAppleTicks(5)), 1e-4);
        fear(p).setGoldenAppleTicks(0);
        p.m_21153_(20);
        ServerPlayer other = host.join("Alex");
        assertEquals(0, gain(() -> {}), 1e-4);
        // With Alex at Steve's side the gain is 0; once Alex is moved to 100, 100, the gain
        // becomes 0.03.
        assertEquals(0.03, gain(() -> other.m_6034_(100, 64, 100)), 1e-4);
    }

    @Test
    void safeLightLetsFearDecay() {
        level.skyLight = 15;
        // Skylight 15 at full health decays 0.15 per tick, and at health 19 only 0.05.
        assertEquals(-0.15, gain(() -> {}), 1e-4);
        assertEquals(-0.05, gain(() -> p.m_21153_(19)), 1e-4);
        Config.fearDecayRequiresFullHealth = true;
        // Health is still 19, so requiring full health stops the decay.
        assertEquals(0, gain(() -> {}), 1e-4);
        Config.fearDecayRequiresFullHealth = false;
    }

    @Test
    void eventsSpikeAndDropFearAndSyncAtOnce() {
        // A 4-point hurt from m_269425_ adds 10, which is 2.5 per point, and the client sees it
        // without a tick.
        p.m_6469_(p.m_269291_().m_269425_(), 4);
        assertEquals(10, client(), 1e-4);
        ServerPlayer near = host.join("Alex"), far = host.join("Bob");
        far.m_6034_(20, 64, 0);
        // Bob dies 20 blocks away and adds nothing; Alex dies at the join spot and adds 5.
        far.m_6469_(p.m_269291_().m_269425_(), 100);
        assertEquals(10, fear(p).getFearLevel(), 1e-4);
        near.m_6469_(p.m_269291_().m_269425_(), 100);
        assertEquals(15, fear(p).getFearLevel(), 1e-4);
        // A third death nearby, right after, adds nothing.
        host.join("Carl").m_6469_(p.m_269291_().m_269425_(), 100);
        assertEquals(15, fear(p).getFearLevel(), 1e-4);
        Villager villager = EntityType.f_20492_.m_20615_(level);
        level.m_7967_(villager);
        // A villager killed from m_269425_ adds nothing; killed through m_269075_(p), it adds 30
        // to 40.
        villager.m_6469_(p.m_269291_().m_269425_(), 100);
        assertEquals(15, fear(p).getFearLevel(), 1e-4);
        villager = EntityType.f_20492_.m_20615_(level);
        villager.m_6469_(p.m_269291_().m_269075_(p), 100);
        float afterKill = client();
        assertTrue(afterKill >= 45 && afterKill < 55, "villager kill adds 30 to 40: " + afterKill);
        // m_6145_(true, true) leaves fear alone; m_6145_(false, true) takes 20 off.
        p.m_6145_(true, true);
        assertEquals(afterKill, fear(p).getFearLevel(), 1e-4);
        p.m_6145_(false, true);
        assertEquals(afterKill - 20, client(), 1e-4);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42436_));
        // Using Items.f_42436_ for 32 ticks takes off 10 more, and afterwards health 3 gains
        // nothing.
        p.m_21120_(InteractionHand.MAIN_HAND).m_41682_(level, p, InteractionHand.MAIN_HAND);
        host.tick(32);
        assertEquals(afterKill - 30, client(), 1e-4);
        assertEquals(0, gain(() -> p.m_21153_(3)), 1e-4);
    }

    @Test
    void stateSurvivesRelogAndRespawn() {
        fear(p).setFearLevel(40);
        fear(p).setMobDeathCooldown(77);
        // Relog keeps fear and cooldowns; respawn keeps fear and sends it to the client.
        p = host.relog(p);
        assertEquals(40, fear(p).getFearLevel(), 1e-4);
        assertEquals(77, fear(p).getMobDeathCooldown());
        p = host.respawn(p);
        assertEquals(40, client(), 1e-4);
        // After this death, respawn leaves fear 15 below 100.
        p.m_6469_(p.m_269291_().m_269425_(), 100);
        p = host.respawn(p);
        assertEquals(100 - 15, client(), 1e-4);
    }

    @Test
    void tickSyncWaitsForAHalfPointMoveOrTwentyTicks() {
        // The first tick sends 20. A 0.4 move is then held back until 20 ticks after that send. A
        // move of 9.6 is sent on the next tick.
        fear(p).setFearLevel(20);
        host.tick(1);
        fear(p).setFearLevel(20.4f);
        host.tick(1);
        assertEquals(20, client(), 1e-4);
        host.tick(19);
        assertEquals(20.4, client(), 1e-4);
        fear(p).setFearLevel(30);
        host.tick(1);
        assertEquals(30, client(), 1e-4);
    }
}
