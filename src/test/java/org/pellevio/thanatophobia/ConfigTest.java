/*
 * Checks the common config both as a file and through its screen. Edits to the TOML are read back
 * on the next server tick, with bad values replaced. The screen is driven by synthetic clicks,
 * keys and wheel turns on its widget list. Helpers pick widgets by index in m_6702_(), so the
 * indexes depend on the order the screen lists them: twelve value rows, then Done, then the scroll
 * arrows.
 */
package org.pellevio.thanatophobia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.*;
import java.util.Arrays;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

class ConfigTest extends ModTest {
    /**
     * An empty parent screen, so tests can check that leaving the config screen returns to this
     * very object.
     */
    static final Screen MODS = new Screen(Component.m_237113_("Mods")) {};

    static Path file() {
        return gameDir.resolve("config/thanatophobia-common.toml");
    }

    // From the mods list, in an 854x480 window where all 12 rows fit
    static Screen open() {
        host.resize(854, 480);
        host.client.m_91152_(MODS);
        return host.openConfigScreen();
    }

    static void click(Screen s, int i) {
        AbstractWidget w = s.m_6702_().get(i);
        // Presses button 0 one pixel inside the widget's top-left corner.
        s.m_6375_(w.x + 1, w.y + 1, 0);
    }

    static void type(Screen s, int i, String text) {
        click(s, i);
        for (int k = 0; k < 9; k++) s.m_7933_(259, 0, 0);
        text.chars().forEach(c -> s.m_5534_((char) c, 0));
    }

    static String kinds(Screen s) {
        // One code per widget: N for a number box, T for a cycle button, otherwise the widget's
        // message text, so Done and the arrow glyphs appear as written.
        return s.m_6702_().stream().map(w -> w instanceof EditBox ? "N" : w instanceof CycleButton ? "T" : w.message.getString()).collect(Collectors.joining());
    }

    // Painting the scroll text again over the frame changes no pixel
    static boolean shows(String text) {
        // Two frames are rendered, and the second gets the text drawn centred 45 px above the
        // bottom in the scroll text's grey. If no pixel changes, exactly that text was already
        // shown.
        BufferedImage a = host.render().image(), b = host.render().image();
        int w = a.getWidth(), h = a.getHeight();
        new GuiGraphics(b).m_280137_(host.client.f_91062_, text, w / 2, h - 45, 0xFF999999);
        return Arrays.equals(a.getRGB(0, 0, w, h, null, 0, w), b.getRGB(0, 0, w, h, null, 0, w));
    }

    @Test
    void editedFileReloadsOnTickWithBadValuesCorrected() throws Exception {
        String toml = Files.readString(file());
        // Splitting on a comment line followed by a key counts the commented settings: 15.
        assertEquals(15, toml.split("#.*\n\\w+ = ").length - 1);
        assertTrue(toml.contains("#Minimum ticks between random freezes at fear > 75\n#Range: 50 ~ 1000\nfreezeCooldown = "));
        // 50.0 is out of range and "often" is not a number. After one server tick they read as
        // 10.0 and 200, and the corrected value is written back to the file.
        Files.writeString(file(), toml.replaceAll("fearDecayRate = .*", "fearDecayRate = 50.0").replaceAll("(?m)^freezeCooldown = .*", "freezeCooldown = \"often\"")
                .replace("enableChatMessages = true", "enableChatMessages = false"));
        host.tickServer();
        assertEquals(10.0, Config.fearDecayRate);
        assertEquals(200, Config.freezeCooldown);
        assertFalse(Config.enableChatMessages);
        assertTrue(Files.readString(file()).contains("fearDecayRate = 10.0\n"));
    }

    @Test
    void doneSavesAndGoesBack() throws Exception {
        Screen s = open();
        boolean full = Config.fearDecayRequiresFullHealth;
        // Row 0 is fearDecayRate, clicking toggle row 1 flips fearDecayRequiresFullHealth, and
        // widget 12 is Done.
        type(s, 0, "1.5");
        click(s, 1);
        click(s, 12);
        assertSame(MODS, host.client.f_91080_);
        assertEquals(1.5, Config.fearDecayRate);
        assertEquals(!full, Config.fearDecayRequiresFullHealth);
        assertTrue(Files.readString(file()).contains("fearDecayRate = 1.5\n"));
    }

    @Test
    void frameShowsRedTitleAndNamesBesideWidgets() throws Exception {
        open();
        BufferedImage img = host.render().image();
        ImageIO.write(img, "png", new File("target/config-screen.png"));
        // Each of the first 12 widgets must end above y 435 and have a white pixel in the 20 px
        // band from x 10 to its left edge, where its name is drawn.
        assertTrue(host.client.f_91080_.m_6702_().stream().limit(12).allMatch(w -> w.y + 20 < 435
                && Arrays.stream(img.getRGB(10, w.y, w.x - 10, 20, null, 0, w.x - 10)).anyMatch(c -> c == -1)));
        // A pixel of 0xFFAA0000 in the band y 15 to 23 marks the red title.
        assertTrue(Arrays.stream(img.getRGB(0, 15, 854, 9, null, 0, 854)).anyMatch(c -> c == 0xFFAA0000));
    }

    @Test
    void arrowsAndWheelScroll() {
        Screen s = open();
        // At the top only ▼ exists, as widget 13. After one step down, ▲ is widget 13 and ▼ is
        // widget 14.
        assertEquals("NTNNTTTTTNNNDone▼", kinds(s));
        assertTrue(shows("1-12 / 15"));
        // Scrolling up at the top changes nothing.
        s.m_6050_(0, 0, 1);
        assertTrue(shows("1-12 / 15"));
        s.m_6050_(0, 0, -1);
        assertEquals("TNNTTTTTNNNNDone▲▼", kinds(s));
        assertTrue(shows("2-13 / 15"));
        // Two ▼ clicks and one wheel step reach rows 4-15, where ▼ is gone, so widget 13 is ▲ and
        // clicking it goes back to 3-14.
        click(s, 14);
        click(s, 14);
        s.m_6050_(0, 0, -1);
        assertEquals("NTTTTTNNNNNNDone▲", kinds(s));
        assertTrue(shows("4-15 / 15"));
        click(s, 13);
        assertTrue(shows("3-14 / 15"));
    }

    @Test
    void badTextKeepsNumberDoneClampsEscapeDiscards() throws Exception {
        Screen s = open();
        // Text that is not a number leaves the last number in place, so freezeDurationHigh stays
        // 7.
        type(s, 9, "7x");
        // 15 is above fearDecayRate's range and is saved as 10.0.
        type(s, 0, "15");
        // Three steps down shift rows by three, so index 9 now holds freezeCooldown, whose range
        // starts at 50; Done raises 20 to 50.
        s.m_6050_(0, 0, -3);
        type(s, 9, "20");
        click(s, 12);
        assertEquals(7, Config.freezeDurationHigh);
        assertEquals(10.0, Config.fearDecayRate);
        assertEquals(50, Config.freezeCooldown);
        String saved = Files.readString(file());
        // A fresh screen is edited and left with key 256. The file stays exactly as saved, and
        // reopening shows the saved 10.0.
        type(open(), 0, "3");
        host.client.f_91080_.m_7933_(256, 0, 0);
        assertSame(MODS, host.client.f_91080_);
        assertEquals(saved, Files.readString(file()));
        assertEquals("10.0", ((EditBox) open().m_6702_().get(0)).m_94155_());
    }
}
