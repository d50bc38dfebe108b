/*
 * Drives the client side of the fear system through the game host. Each test fixes Steve's fear
 * with the /fear command, ticks, and then inspects either sounds recorded by the client level or
 * pixels of rendered frames. The setup pins fear in place, so only the level set through run
 * matters. sounds is cleared at the start of each run, so every list holds only that run's plays.
 */
package org.pellevio.thanatophobia;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.*;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.*;
import net.minecraft.world.level.Level.PlayedSound;
import org.junit.jupiter.api.*;
import org.pellevio.thanatophobia.registry.ModSounds;

class ClientTest extends ModTest {
    /**
     * Holds the client level's own list, not a copy, so clearing it here also clears what the host
     * records into.
     */
    List<PlayedSound> sounds;

    // Meditating (no gain, no hurt spikes) in light 8 (no decay) holds fear; at y 200 no Shadow Watcher spawns
    @BeforeEach
    void hold() {
        var p = host.join("Steve");
        p.m_6034_(0.5, 200, 0.5);
        fear(p).setMeditating(true);
        level.skyLight = 8;
        sounds = host.client.f_91073_.sounds;
    }

    /**
     * Sets fear through the console, drops earlier plays, then ticks. The returned list is the
     * live sounds field, so the next run empties it.
     */
    List<PlayedSound> run(int fear, int ticks) {
        host.command(null, "fear set Steve " + fear);
        sounds.clear();
        host.tick(ticks);
        return sounds;
    }

    /**
     * Volumes of SoundEvents.f_215762_ plays in 100 ticks; both the count and the values are
     * checked. At 55 the test expects three plays at 0.185; at 95 it expects six at 0.465.
     */
    List<Float> beats(int fear) {
        return run(fear, 100).stream().filter(s -> s.sound() == SoundEvents.f_215762_).map(PlayedSound::volume).toList();
    }

    @Test
    void tickPlaysHeartbeatBreathingAndNearbySounds() {
        var p = host.client.f_91074_;
        // Keeps only AMBIENT plays from 1000 ticks at fear 95. Each must be off the player's own x
        // yet within 8 blocks on x and z, and there must be more than five.
        var around = run(95, 1000).stream().filter(s -> s.source() == SoundSource.AMBIENT).toList();
        assertTrue(sounds.stream().map(PlayedSound::sound).toList().containsAll(List.of(SoundEvents.f_215762_, ModSounds.FEAR_BREATHING.get())));
        assertTrue(around.size() > 5 && around.stream().allMatch(s -> s.x() != p.m_20185_()
                && Math.abs(s.x() - p.m_20185_()) <= 8 && Math.abs(s.z() - p.m_20189_()) <= 8));
    }

    @Test
    void soundsFollowFearBandsAndStopWhenPausedOrNoPlayer() {
        // At 45 only FEAR_BREATHING plays, and it must play at least once.
        assertTrue(run(45, 100).stream().allMatch(s -> s.sound() == ModSounds.FEAR_BREATHING.get()) && !sounds.isEmpty());
        assertEquals(List.of(.185f, .185f, .185f), beats(55));
        // After beats(55) the list still holds that run, so this checks there was no AMBIENT play
        // at 55.
        assertTrue(sounds.stream().noneMatch(s -> s.source() == SoundSource.AMBIENT));
        assertEquals(List.of(.465f, .465f, .465f, .465f, .465f, .465f), beats(95));
        // With the config screen open, not even fear 95 makes a sound.
        host.openConfigScreen();
        assertEquals(List.of(), run(95, 100));
        host.client.m_91152_(null);
        var p = host.client.f_91074_;
        // With the client player null, a run must give no sounds and no failure. The player is put
        // back afterwards so later steps still have one.
        host.client.f_91074_ = null;
        assertEquals(List.of(), run(95, 100));
        host.client.f_91074_ = p;
    }

    @Test
    void jumpscareShowsAFaceWithASoundThenFades() {
        // Drops the warm-up's plays so the loop below sees only fresh ones.
        run(85, 200).clear();
        // Ticks one at a time until a MASTER play at volume 1 appears, which the test takes as the
        // jumpscare. The 30000 bound turns an endless wait into a failure.
        for (int i = 0; sounds.stream().noneMatch(s -> s.volume() == 1 && s.source() == SoundSource.MASTER); i++) {
            assertTrue(i < 30000);
            host.tick(1);
        }
        // Frames are taken at the jumpscare tick, 35 ticks later and 10 ticks after that. The tint
        // at x 0, 213 and 426 is 0x99 alpha white, then drops to 0x4c, then is gone.
        BufferedImage a = host.render().image();
        // The last bound texture must be one of face1 to face10.
        assertTrue(RenderSystem.getShaderTexture(0).path().matches("textures/jumpscare/face([1-9]|10).png"));
        host.tick(35);
        BufferedImage b = host.render().image();
        host.tick(10);
        assertEquals(List.of(0x99ffffff, 0x99ffffff, 0x99ffffff, 0x4cffffff, 0), List.of(a.getRGB(0, 120),
                a.getRGB(213, 120), a.getRGB(426, 120), b.getRGB(213, 120), host.render().image().getRGB(213, 120)));
    }

    @Test
    void overlayDrawsVignetteGreyAndTheBarOncePerFrame() throws Exception {
        while (run(95, 200).stream().anyMatch(s -> s.volume() == 1)); // until no jumpscare is on screen
        // The loop above ends on a 200-tick run with no volume-1 play, so no face covers this
        // frame.
        BufferedImage f = host.render().image();
        ImageIO.write(f, "png", new File("target/fear95.png"));
        // Switching Effects off in the file only takes hold after a tick, which run(45, 1)
        // supplies, matching ConfigTest's reload on tick.
        Path toml = gameDir.resolve("config/thanatophobia-common.toml");
        String on = Files.readString(toml);
        Files.writeString(toml, on.replace("Effects = true", "Effects = false"));
        run(45, 1);
        BufferedImage g = host.render().image();
        // Restores the file so the fear-15 frame, and later tests, see effects on.
        Files.writeString(toml, on);
        run(15, 200);
        BufferedImage h = host.render().image();
        // 95: vignette, grey, bar 52 px up 172/182 px full; effects off: bar alone, border drawn once, 165 px
        // (smoothed 91) in the colour of 45; 15: no vignette or grey
        assertEquals(List.of(0xb4231012, 0xaf231013, 0x264a4a57, 0xfdf41e1e, 0xdf210606, 0, 0, 0xdd280808,
                0xdd280808, 0xfdc41414, 0xd9200404, 0, 0), List.of(f.getRGB(213, 0), f.getRGB(213, 239),
                f.getRGB(213, 120), f.getRGB(293, 190), f.getRGB(294, 190), g.getRGB(213, 0), g.getRGB(213, 120),
                g.getRGB(121, 187), g.getRGB(304, 192), g.getRGB(286, 190), g.getRGB(287, 190), h.getRGB(213, 0),
                h.getRGB(213, 120)));
    }

    @Test
    void assetsDefineTheThreeSoundsAndTenFaces() throws Exception {
        // Each of the three sounds must be a one-entry event in sounds.json named like its file,
        // with whitespace ignored. Each .ogg file must start with the OggS header.
        String dir = "/assets/thanatophobia/sounds", json = new String(getClass().getResourceAsStream(dir + ".json").readAllBytes());
        for (var s : List.of(ModSounds.FEAR_BREATHING, ModSounds.FEAR_AMBIENT, ModSounds.FEAR_SCARY)) {
            String n = s.get().m_11660_().path();
            assertTrue(json.replaceAll("\\s", "").contains("\"" + n + "\":{\"sounds\":[\"thanatophobia:" + n + "\"]}"));
            assertEquals("OggS", new String(getClass().getResourceAsStream(dir + "/" + n + ".ogg").readNBytes(4)));
        }
        // All ten face textures must load, matching the face1 to face10 pattern checked in the
        // jumpscare test.
        for (int i = 1; i <= 10; i++) assertNotNull(RenderSystem.loadTexture(new ResourceLocation("thanatophobia", "textures/jumpscare/face" + i + ".png")));
    }
}
