// Stand-in for Minecraft's Screen: a titled, pausing GUI that holds widgets and routes input to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
    private final List<AbstractWidget> widgets = new ArrayList<>();

    public final Component f_96539_;
    public Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    public Font f_96547_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected void m_169413_() {
        widgets.clear();
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<AbstractWidget> m_6702_() {
        return widgets;
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : widgets) w.m_88315_(g, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics g) {
        // This stub fills one flat colour, while Minecraft draws a gradient over a level, or a
        // dirt backdrop without one.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public boolean m_7043_() {
        return true;
    }

    // Focuses the widget under the mouse (none when it hits nothing), then clicks it.
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        AbstractWidget hit = widgets.stream().filter(w -> w.m_5953_(mouseX, mouseY)).findFirst().orElse(null);
        for (AbstractWidget w : widgets) w.focused = w == hit;
        return hit != null && hit.m_6375_(mouseX, mouseY, button);
    }

    public boolean m_5534_(char c, int modifiers) {
        return widgets.stream().anyMatch(w -> w.focused && w.m_5534_(c, modifiers));
    }

    // Escape (256) closes the screen; other keys go to the focused widget.
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Escape closes the screen here without asking shouldCloseOnEsc, which Minecraft checks
        // first.
        if (key == 256) {
            m_7379_();
            return true;
        }
        return widgets.stream().anyMatch(w -> w.focused && w.m_7933_(key, scanCode, modifiers));
    }
}
