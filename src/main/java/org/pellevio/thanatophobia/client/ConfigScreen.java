/*
 * Builds a scrollable settings screen that copies fifteen values from Config into a working list
 * and shows twelve at a time, as ON/OFF toggles or text fields. Widgets write edits into each
 * ConfigEntry's value. refreshWidgets rebuilds the visible window from those values whenever the
 * scroll offset changes, so unsaved edits survive scrolling. Ranges are enforced only in
 * saveConfig, which clamps numbers, sets the matching ForgeConfigSpec values, saves the spec and
 * reloads Config; the Done button saves, while m_7379_ returns to the parent without saving.
 */
package org.pellevio.thanatophobia.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

import org.pellevio.thanatophobia.Config;

public class ConfigScreen extends Screen {
    private final Screen parent;
    /**
     * Working copies of the settings, edited in place by the widgets and read back only by
     * saveConfig.
     */
    private final List<ConfigEntry> entries = new ArrayList<>();
    /**
     * Index of the first visible entry, kept between 0 and entries.size() - VISIBLE_ROWS; with 15
     * entries that is 0 to 3.
     */
    private int scrollOffset = 0;
    private static final int ROW_HEIGHT = 24;
    private static final int VISIBLE_ROWS = 12;

    public ConfigScreen(Screen parent) {
        super(Component.m_237113_("§4Thanatophobia Settings"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Clearing first means each run of m_7856_ reloads every value from Config and drops any
        // unsaved edits held in entries.
        entries.clear();

        // The last argument must match a key in Config.SPEC's values, or saveConfig skips that
        // entry; min and max bound only DOUBLE and INT entries and are 0, 0 for booleans.
        entries.add(new ConfigEntry("Fear Decay Rate", "Speed of fear decay when safe", ConfigType.DOUBLE, Config.fearDecayRate, 0.0, 10.0, "fearDecayRate"));
        entries.add(new ConfigEntry("Decay Requires Full HP", "Require full health for fear decay", ConfigType.BOOLEAN, Config.fearDecayRequiresFullHealth, 0, 0, "fearDecayRequiresFullHealth"));
        entries.add(new ConfigEntry("Partial HP Decay Rate", "Fear decay rate at partial health + light", ConfigType.DOUBLE, Config.fearDecayRatePartialHealth, 0.0, 10.0, "fearDecayRatePartialHealth"));
        entries.add(new ConfigEntry("Fear Increase Multiplier", "Global multiplier for fear sources", ConfigType.DOUBLE, Config.fearIncreaseMultiplier, 0.0, 10.0, "fearIncreaseMultiplier"));
        entries.add(new ConfigEntry("Low Health Increases Fear", "Whether low HP increases fear", ConfigType.BOOLEAN, Config.fearIncreaseOnLowHealth, 0, 0, "fearIncreaseOnLowHealth"));
        entries.add(new ConfigEntry("Mining Fatigue", "Enable dig slowdown at high fear", ConfigType.BOOLEAN, Config.enableDigSlowdown, 0, 0, "enableDigSlowdown"));
        entries.add(new ConfigEntry("Hotbar Glitch", "Enable hotbar switching at high fear", ConfigType.BOOLEAN, Config.enableHotbarGlitch, 0, 0, "enableHotbarGlitch"));
        entries.add(new ConfigEntry("Chat Messages", "Enable panic chat messages", ConfigType.BOOLEAN, Config.enableChatMessages, 0, 0, "enableChatMessages"));
        entries.add(new ConfigEntry("Visual Effects", "Enable vignette, desaturation, jumpscares", ConfigType.BOOLEAN, Config.enableVisualEffects, 0, 0, "enableVisualEffects"));
        entries.add(new ConfigEntry("Freeze Duration (High)", "Freeze ticks at fear > 90", ConfigType.INT, Config.freezeDurationHigh, 0, 200, "freezeDurationHigh"));
        entries.add(new ConfigEntry("Freeze Duration (Low)", "Freeze ticks at fear 75-90", ConfigType.INT, Config.freezeDurationLow, 0, 200, "freezeDurationLow"));
        entries.add(new ConfigEntry("Max Fear Freeze Duration", "Freeze ticks at fear 100", ConfigType.INT, Config.freezeDurationMaxFear, 0, 400, "freezeDurationMaxFear"));
        entries.add(new ConfigEntry("Freeze Cooldown", "Min ticks between freezes", ConfigType.INT, Config.freezeCooldown, 50, 1000, "freezeCooldown"));
        entries.add(new ConfigEntry("Max Fear Freeze Cooldown", "Min ticks between max-fear freezes", ConfigType.INT, Config.maxFearFreezeCooldown, 100, 1000, "maxFearFreezeCooldown"));
        entries.add(new ConfigEntry("Mob Death Spike Cooldown", "Cooldown between mob-death fear spikes", ConfigType.INT, Config.mobDeathSpikeCooldown, 0, 1200, "mobDeathSpikeCooldown"));

        refreshWidgets();
    }

    private void refreshWidgets() {
        this.m_169413_();

        // The 120-wide fields end 20 pixels before f_96543_, leaving room for the 12-wide arrow
        // buttons placed at f_96543_ - 15.
        int rightX = this.f_96543_ - 140;
        int startY = 35;

        int maxScroll = Math.max(0, entries.size() - VISIBLE_ROWS);
        // Re-clamping here keeps the offset valid even if entries shrink; e.g. 15 entries give
        // maxScroll 3, so an offset of 5 becomes 3.
        scrollOffset = Math.min(scrollOffset, maxScroll);

        for (int i = 0; i < VISIBLE_ROWS && (i + scrollOffset) < entries.size(); i++) {
            int idx = i + scrollOffset;
            ConfigEntry entry = entries.get(idx);
            int y = startY + i * ROW_HEIGHT;

            if (entry.type == ConfigType.BOOLEAN) {
                // The cast assumes the Config field behind a BOOLEAN entry holds a Boolean; any
                // other type throws ClassCastException here.
                boolean currentVal = (Boolean) entry.value;
                var toggle = CycleButton.m_168896_(Component.m_237113_("§aON"), Component.m_237113_("§cOFF"))
                        .m_168948_(currentVal).m_168936_(
                        rightX, y, 120, 20, Component.m_237119_(),
                        (btn, val) -> entry.value = val);
                this.m_142416_(toggle);
            } else {
                EditBox box = new EditBox(this.f_96547_, rightX, y, 120, 20, Component.m_237113_(entry.name));
                box.m_94144_(String.valueOf(entry.value));
                // Each keystroke reparses the whole text. Empty, partial or malformed input such
                // as "-" or "1.5" for an INT throws NumberFormatException and is ignored, so the
                // last value that parsed stays in entry.value.
                box.m_94151_(text -> {
                    try {
                        if (entry.type == ConfigType.DOUBLE) {
                            entry.value = Double.parseDouble(text);
                        } else if (entry.type == ConfigType.INT) {
                            entry.value = Integer.parseInt(text);
                        }
                    } catch (NumberFormatException e) {}
                });
                this.m_142416_(box);
            }
        }

        // Saving happens before switching back to parent, so the new values are written before the
        // parent screen is shown.
        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, btn -> {
            saveConfig();
            this.f_96541_.m_91152_(parent);
        }).m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 28, 200, 20).m_253136_());

        // The arrows are only added when a move is possible, so the up arrow is absent at offset 0
        // and the down arrow at maxScroll.
        if (scrollOffset > 0) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("▲"), btn -> {
                scrollOffset--;
                refreshWidgets();
            }).m_252987_(this.f_96543_ - 15, startY, 12, 12).m_253136_());
        }
        if (scrollOffset < Math.max(0, entries.size() - VISIBLE_ROWS)) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("▼"), btn -> {
                scrollOffset++;
                refreshWidgets();
            }).m_252987_(this.f_96543_ - 15, startY + VISIBLE_ROWS * ROW_HEIGHT - 16, 12, 12).m_253136_());
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 15, 0xFFFF4444);

        int leftX = 10;
        int startY = 35;
        for (int i = 0; i < VISIBLE_ROWS && (i + scrollOffset) < entries.size(); i++) {
            int idx = i + scrollOffset;
            ConfigEntry entry = entries.get(idx);
            int y = startY + i * ROW_HEIGHT;
            // The y + 6 offset puts the label text roughly in the middle of the 20-pixel widget
            // drawn at the same row y.
            graphics.m_280488_(this.f_96547_, entry.name, leftX, y + 6, 0xFFFFFFFF);
        }

        if (entries.size() > VISIBLE_ROWS) {
            // Shows the visible range as 1-based positions; at offset 3 with 15 entries this reads
            // "4-15 / 15".
            String scrollText = (scrollOffset + 1) + "-" + Math.min(scrollOffset + VISIBLE_ROWS, entries.size()) + " / " + entries.size();
            graphics.m_280137_(this.f_96547_, scrollText, this.f_96543_ / 2, this.f_96544_ - 45, 0xFF999999);
        }

        // Called after the labels are drawn, so whatever the superclass draws lands on top of
        // them.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int maxScroll = Math.max(0, entries.size() - VISIBLE_ROWS);
        // Positive delta moves toward the top. The (int) cast truncates, so a delta of 0.5 moves
        // nothing and a delta of 2.0 moves two rows, and the result is clamped to 0..maxScroll.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) delta));
        refreshWidgets();
        return true;
    }

    private void saveConfig() {
        for (ConfigEntry entry : entries) {
            // Looks the key up in the spec's value map; an entry whose key is absent there is not
            // written.
            var configValue = Config.SPEC.getValues().get(entry.configKey);
            if (configValue != null) {
                if (entry.type == ConfigType.BOOLEAN) {
                    ((ForgeConfigSpec.ConfigValue<Boolean>) configValue).set((Boolean) entry.value);
                } else if (entry.type == ConfigType.DOUBLE) {
                    double val = ((Number) entry.value).doubleValue();
                    // Clamps to the entry's range at save time, e.g. 12.5 with range 0.0 to 10.0
                    // is stored as 10.0.
                    val = Math.max(entry.min, Math.min(entry.max, val));
                    ((ForgeConfigSpec.ConfigValue<Double>) configValue).set(val);
                } else if (entry.type == ConfigType.INT) {
                    int val = ((Number) entry.value).intValue();
                    // Math.max works in double here, so the cast is needed; freezeCooldown entered
                    // as 20 is saved as 50, its minimum.
                    val = (int) Math.max(entry.min, Math.min(entry.max, val));
                    ((ForgeConfigSpec.ConfigValue<Integer>) configValue).set(val);
                }
            }
        }
        // Saving happens only after the loop has set every entry, and Config.reloadCachedValues
        // runs last, after the spec is saved.
        Config.SPEC.save();
        Config.reloadCachedValues();
    }

    @Override
    public void m_7379_() {
        // Returns to parent without calling saveConfig, so edits made on this screen are not
        // written.
        this.f_96541_.m_91152_(parent);
    }

    private enum ConfigType { BOOLEAN, DOUBLE, INT }
    /**
     * Holds one row's label, its type, a mutable boxed value shared with its widget callback, and
     * the numeric range applied in saveConfig.
     */
    private static class ConfigEntry {
        String name, description, configKey;
        ConfigType type;
        Object value;
        double min, max;
        ConfigEntry(String name, String description, ConfigType type, Object value, double min, double max, String configKey) {
            this.name = name; this.description = description; this.type = type; this.value = value;
            this.min = min; this.max = max; this.configKey = configKey;
        }
    }
}
