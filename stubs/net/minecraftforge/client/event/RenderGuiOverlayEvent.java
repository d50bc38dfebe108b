// Stand-in for Forge's RenderGuiOverlayEvent: Post is posted after each HUD overlay is drawn.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/**
 * Carries no window or partial tick, unlike Forge's event, which gives both.
 */
public class RenderGuiOverlayEvent extends Event {
    private final NamedGuiOverlay overlay;
    private final GuiGraphics guiGraphics;

    public RenderGuiOverlayEvent(NamedGuiOverlay overlay, GuiGraphics guiGraphics) {
        this.overlay = overlay;
        this.guiGraphics = guiGraphics;
    }

    public NamedGuiOverlay getOverlay() {
        return overlay;
    }

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    public static class Post extends RenderGuiOverlayEvent {
        public Post(NamedGuiOverlay overlay, GuiGraphics guiGraphics) {
            super(overlay, guiGraphics);
        }
    }
}
