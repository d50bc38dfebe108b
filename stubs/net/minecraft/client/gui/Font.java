// Stand-in for Minecraft's Font: an AWT monospaced font that reads § formatting codes.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Font {
    private static final java.awt.Font AWT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);
    private static final FontMetrics METRICS =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(AWT);
    // RGB of the colour codes 0-9, a-f
    private static final int[] COLOURS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00,
            0xAAAAAA, 0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        return METRICS.stringWidth(text.replaceAll("§.", ""));
    }

    /** Draws text with its top left at x, y in the ARGB colour; returns the x where it ends. */
    public int draw(Graphics2D g, String text, int x, int y, int argb) {
        g.setFont(AWT);
        int colour = argb;
        int start = 0;
        for (int i = 0; i < text.length() - 1; i++) {
            if (text.charAt(i) != '§') continue;
            x = run(g, text.substring(start, i), x, y, colour);
            char code = text.charAt(++i);
            int index = Character.digit(code, 16);
            if (index >= 0) colour = argb & 0xFF000000 | COLOURS[index];
            else if (code == 'r' || code == 'R') colour = argb;
            start = i + 1;
        }
        return run(g, text.substring(start), x, y, colour);
    }

    private static int run(Graphics2D g, String s, int x, int y, int argb) {
        g.setColor(new Color(argb, true));
        g.drawString(s, x, y + 7);
        return x + METRICS.stringWidth(s);
    }
}
