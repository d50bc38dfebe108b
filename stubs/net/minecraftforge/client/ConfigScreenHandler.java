// Stand-in for Forge's ConfigScreenHandler: the extension point through which the mods list opens a mod's config screen.
package net.minecraftforge.client;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ConfigScreenHandler {
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
    }
}
