/*
 * Runs shadow watchers in the shared static level. The tests cover when a watcher spawns near a
 * frightened player and the cooldown after it, the fear level and ground a spawn needs, tunnels
 * that appear only below y 50 and leave bedrock and obsidian, and how a watcher turns, ignores
 * distant players, vanishes and is drawn. The helpers read entities from the level and add new
 * ones to it. Each test sends its own player away at the end. Sky light 8 is used wherever fear
 * must hold still.
 */
package org.pellevio.thanatophobia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.pellevio.thanatophobia.entity.ShadowWatcherEntity;
import org.pellevio.thanatophobia.registry.ModEntities;

class ShadowWatcherTest extends ModTest {
    static List<Entity> watchers() {
        return level.entities.stream().filter(ShadowWatcherEntity.class::isInstance).toList();
    }

    /**
     * Index i walks a 41 by 41 grid, x = i / 41 - 20 and z = i % 41 - 20, so i 0 is (-20, -20), i
     * 1680 is (20, 20) and 1681 covers every cell; only cells whose state passes m_60795_ are
     * kept.
     */
    static List<BlockPos> air(int y) {
        return IntStream.range(0, 1681).mapToObj(i -> new BlockPos(i / 41 - 20, y, i % 41 - 20)).filter(b -> level.m_8055_(b).m_60795_()).toList();
    }

    /**
     * Places a new watcher at x, 64, z; callers pass .5 coordinates.
     */
    static ShadowWatcherEntity watcher(double x, double z) {
        var w = ModEntities.SHADOW_WATCHER.get().m_20615_(level);
        w.m_6034_(x, 64, z);
        level.m_7967_(w);
        return w;
    }

    @Test
    void spawnsBehindPlayerThenCoolsDown() {
        var p = host.join("A");
        host.join("Calm"); // ticks with fear 0 beside A
        host.tick(1800);
        level.skyLight = 8; // fear neither rises nor decays
        fear(p).setFearLevel(82.5f);
        // Fear 82.5 must hold for 130 ticks before a watcher appears: there is none after 129
        // ticks and one after the 130th.
        host.tick(129);
        assertTrue(watchers().isEmpty());
        host.tick(1);
        var w = watchers().get(0);
        double d = Math.hypot(w.m_20185_() - 0.5, w.m_20189_() - 0.5);
        // It stands at y 64, 27 to 52 blocks from (0.5, 0.5) horizontally, at z below 1.
        assertTrue(w.m_20186_() == 64 && d > 27 && d < 52 && w.m_20189_() < 1);
        host.tick(1028);
        assertTrue(watchers().isEmpty());
        // 1028 ticks later it is gone, and a new one must appear within 900 further ticks.
        assertTrue(IntStream.range(0, 900).anyMatch(i -> {
            host.tick(1);
            return !watchers().isEmpty();
        }));
        host.leave(p);
    }

    @Test
    void noWatcherAtFear65OrWithoutGround() {
        var p = host.join("B");
        host.tick(1800);
        level.skyLight = 8;
        fear(p).setFearLevel(65);
        host.tick(400);
        fear(p).setFearLevel(82.5f);
        p.m_6034_(0.5, 200, 0.5);
        host.tick(130);
        // Neither 400 ticks at fear 65 nor 130 ticks at 82.5 high up at y 200 may produce a
        // watcher.
        assertTrue(watchers().isEmpty());
        p.m_6034_(0.5, 70, 0.5);
        host.tick(130);
        // Back at y 70 the same 130 ticks produce one, standing at y 64.
        assertEquals(64, watchers().get(0).m_20186_());
        host.leave(p);
    }

    @Test
    void tunnelOnlyBelowY50SparesBedrockAndObsidian() {
        var p = host.join("T");
        host.tick(801);
        p.m_6034_(0.5, 50, 0.5);
        for (int i = 0; i < 3000; i++) {
            fear(p).setFearLevel(85);
            host.tick(20);
        }
        // 3000 rounds of 20 ticks, 60000 ticks at fear 85, must leave the y 50 layer without a
        // single open cell.
        assertTrue(air(50).isEmpty());
        p.m_6034_(0.5, 40, 0.5);
        p.m_146926_(-90);
        for (var b : air(64)) { // the box: y 39 emptied, y 41 bedrock and obsidian
            level.m_7731_(b.m_7918_(0, -25, 0), Blocks.f_50016_.m_49966_(), 2);
            // (x ^ z) & 1 makes a checkerboard at y 41: (0, 0) and (1, 1) get the first block and
            // (1, 0) gets the second.
            level.m_7731_(b.m_7918_(0, -23, 0), (((b.m_123341_() ^ b.m_123343_()) & 1) == 0 ? Blocks.f_50752_ : Blocks.f_50080_).m_49966_(), 2);
        }
        for (int i = 0; i < 5000 && air(40).isEmpty(); i++) {
            fear(p).setFearLevel(85);
            host.tick(20);
        }
        var cells = air(40);
        int n = cells.size();
        long xs = cells.stream().map(BlockPos::m_123341_).distinct().count(), zs = cells.stream().map(BlockPos::m_123343_).distinct().count();
        // The opening must be a full rectangle 2 cells wide holding 24 to 40 cells, so 12 to 20
        // long; for example 2 by 15 gives xs * zs = 30 = n.
        assertTrue(Math.min(xs, zs) == 2 && xs * zs == n && n >= 24 && n <= 40);
        assertTrue(air(41).isEmpty());
        // 1681 - n open cells at y 39 means that n cells of that emptied layer are closed after
        // the tunnel, as many as the tunnel has.
        assertEquals(1681 - n, air(39).size());

        for (int y = 20; y > -60 && watchers().isEmpty(); y -= 3) { // a tunnel a layer till one has a watcher
            p.m_6034_(0.5, y, 0.5);
            for (int i = 0; i < 5000 && air(y).isEmpty(); i++) {
                fear(p).setFearLevel(85);
                host.tick(20);
            }
        }
        var w = watchers().get(0).m_20183_();
        // The watcher shares the player's block height, and exactly two open cells at that height
        // are 1 from its block by m_123331_.
        assertEquals(p.m_20183_().m_123342_(), w.m_123342_());
        assertEquals(2, air(w.m_123342_()).stream().filter(b -> b.m_123331_(w) == 1).count());
        host.leave(p);
    }

    @Test
    void turnsToPlayerVanishesWhenLookedAt() {
        var p = host.join("C");
        var w = watcher(10.5, 0.5);
        host.tick(1);
        // One tick after it is placed at x 10.5, its m_146908_ reads 90.
        assertEquals(90, w.m_146908_());
        p.m_146922_(-74);
        host.tick(1);
        assertTrue(w.m_6084_());
        p.m_146922_(-77);
        // -74 leaves it alive, while -77 removes it and plays a sound at its x of 10.5, so the
        // cut-off lies between those values.
        host.tick(1);
        assertFalse(level.entities.contains(w));
        assertTrue(level.sounds.stream().anyMatch(s -> s.x() == 10.5));
        host.leave(p);
    }

    @Test
    void ignoresFarPlayerVanishesWhenHitOrOld() {
        var p = host.join("D");
        p.m_146922_(-90);
        var far = watcher(49.5, 0.5);
        var old = watcher(-10.5, 0.5);
        host.tick(1);
        // At x 49.5 one tick leaves m_146908_ at 0; moved to 47.5, it is gone after the next tick.
        assertEquals(0, far.m_146908_());
        far.m_6034_(47.5, 64, 0.5);
        host.tick(1);
        assertFalse(far.m_6084_());
        var hit = watcher(0.5, -5);
        assertFalse(hit.m_6469_(level.m_269111_().m_269075_(p), 5));
        assertFalse(hit.m_6084_());
        // The hit returns false yet ends the watcher, and m_21223_ still reads 1, the default that
        // StartTest expects for f_22276_.
        assertEquals(1, hit.m_21223_());
        host.tick(798);
        // The old watcher has been through 1 + 1 + 798 = 800 ticks and is still alive; the 801st
        // tick removes it.
        assertTrue(old.m_6084_());
        host.tick(1);
        assertFalse(level.entities.contains(old));
        host.leave(p);
    }

    @Test
    void rendererDrawsWatcherTextureUnlit() {
        var w = watcher(0.5, 0.5);
        var d = host.render().draws().stream().filter(x -> x.entity() == w).findFirst().get();
        assertEquals("thanatophobia:textures/entity/shadow_watcher.png", d.texture().toString());
        // Packed light 0 is expected even though resetLevel set sky light to 15.
        assertEquals(0, d.packedLight());
        w.m_146870_();
    }
}
