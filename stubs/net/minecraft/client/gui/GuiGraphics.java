// Stand-in for Minecraft's GuiGraphics: paints the 2D GUI onto a BufferedImage.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
    }

    public BufferedImage getImage() {
        return image;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    // Vertical gradient, colorFrom at the top.
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        g.setPaint(new GradientPaint(x1, y1, new Color(colorFrom, true), x1, y2, new Color(colorTo, true)));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    // Draws the part u, v, w, h of the texture (scaled to texW x texH) at x, y, times the shader colour.
    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        BufferedImage img = RenderSystem.loadTexture(tex);
        float[] c = RenderSystem.getShaderColor();
        // With blending off the texture's own alpha is dropped and it covers what is below.
        boolean blend = RenderSystem.isBlendEnabled();
        img = new RescaleOp(new float[] {c[0], c[1], c[2], blend ? c[3] : 0},
                new float[] {0, 0, 0, blend ? 0 : 255}, null).filter(img, null);
        float sx = img.getWidth() / (float) texW, sy = img.getHeight() / (float) texH;
        g.drawImage(img, x, y, x + w, y + h, Math.round(u * sx), Math.round(v * sy),
                Math.round((u + w) * sx), Math.round((v + h) * sy), null);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        return font.draw(g, text, x, y, color);
    }

    public void m_280137_(Font font, String text, int centreX, int y, int color) {
        font.draw(g, text, centreX - font.m_92895_(text) / 2, y, color);
    }

    public void m_280653_(Font font, Component text, int centreX, int y, int color) {
        m_280137_(font, text.getString(), centreX, y, color);
    }
}
