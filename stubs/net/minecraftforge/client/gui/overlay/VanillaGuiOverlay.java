// Stand-in for Forge's VanillaGuiOverlay: the game's HUD overlays, in drawing order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    VIGNETTE, HOTBAR, PLAYER_HEALTH, CHAT_PANEL;

    private final NamedGuiOverlay type = new NamedGuiOverlay(new ResourceLocation("minecraft", name().toLowerCase()));

    public NamedGuiOverlay type() {
        return type;
    }
}
