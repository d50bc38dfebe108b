// Stand-in for Minecraft's AbstractWidget: a box on a screen with a text, that can be clicked and focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected static final Font FONT = new Font();

    public int x, y, width, height;
    public Component message;
    public boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(x, y, x + width, y + height, focused || m_5953_(mouseX, mouseY) ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF505050);
        g.m_280653_(FONT, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    public boolean m_5953_(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    // A left click inside runs onClick.
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0 || !m_5953_(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    protected void onClick(double mouseX, double mouseY) {
    }

    // charTyped and keyPressed: true when the widget used the input.
    public boolean m_5534_(char c, int modifiers) {
        return false;
    }

    public boolean m_7933_(int key, int scanCode, int modifiers) {
        return false;
    }
}
