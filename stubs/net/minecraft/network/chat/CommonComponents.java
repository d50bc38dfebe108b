// Stand-in for Minecraft's CommonComponents: only the "Done" text.
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component f_130655_ = Component.m_237113_("Done");
}
