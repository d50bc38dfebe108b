// Stand-in for Forge's ModConfig: one mod's config spec bound to its TOML file under the config directory.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.Consumer;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Unlike Forge, which watches config files and reloads them on its own, this one rereads its file
 * only when reloadIfChanged is called and the bytes differ, and save posts Reloading at once.
 */
public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private CommentedFileConfig data;
    private Consumer<ModConfigEvent> post;
    private byte[] lastSeen; // file content as of the last load or save

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public CommentedConfig getConfigData() {
        return data;
    }

    public void load(Path configDir, Consumer<ModConfigEvent> post) {
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.post = post;
        data = CommentedFileConfig.builder(configDir.resolve(getFileName()), TomlFormat.instance())
                .sync().preserveInsertionOrder().build();
        read();
        spec.bind(this);
        post.accept(new ModConfigEvent.Loading(this));
    }

    public boolean reloadIfChanged() {
        if (data == null || Arrays.equals(lastSeen, content())) return false;
        read();
        post.accept(new ModConfigEvent.Reloading(this));
        return true;
    }

    // Writes the current values to the file; ForgeConfigSpec.save comes here.
    public void save() {
        data.save();
        lastSeen = content();
        post.accept(new ModConfigEvent.Reloading(this));
    }

    private void read() {
        data.load(); // a missing file is created empty, then filled with defaults below
        if (spec.correct(data)) data.save();
        lastSeen = content();
    }

    private byte[] content() {
        try {
            return Files.readAllBytes(data.getNioPath());
        } catch (IOException e) {
            return null;
        }
    }
}
