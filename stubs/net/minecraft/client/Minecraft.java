// Stand-in for Minecraft's client: the local player, its level, the window, the font and the open screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    private final Window window;

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** The game pauses while a pausing screen is open. */
    public boolean m_91104_() {
        return f_91080_ != null && f_91080_.m_7043_();
    }

    public Window m_91268_() {
        return window;
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }
}
