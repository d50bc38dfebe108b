// Stand-in for Minecraft's EditBox: a one-line text field that reports each change to its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String value) {
        this.value = value;
        changed();
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public String m_94155_() {
        return value;
    }

    private void changed() {
        if (responder != null) responder.accept(value);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        // Here § is accepted, text has no length cap and always goes at the end, while Minecraft's
        // EditBox refuses §, caps length at 32 by default and inserts at the cursor.
        if (!focused || Character.isISOControl(c)) return false;
        value += c;
        changed();
        return true;
    }

    // Backspace (259) removes the last character.
    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (!focused || key != 259 || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        changed();
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(x, y, x + width, y + height, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        g.m_280488_(font, focused ? value + "_" : value, x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
    }
}
