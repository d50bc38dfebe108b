// Stand-in for Forge's ForgeConfigSpec: typed config entries with defaults and ranges, kept in a TOML file once loaded.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraftforge.fml.config.ModConfig;

public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;
    private ModConfig owner;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
        values.values().forEach(v -> v.spec = this);
    }

    public Map<String, ConfigValue<?>> getValues() {
        return values;
    }

    // Called by ModConfig.load: from then on values live in the owner's file config.
    public void bind(ModConfig owner) {
        this.owner = owner;
    }

    public void save() {
        if (owner == null) throw new IllegalStateException("config not loaded yet");
        owner.save();
    }

    /** Resets missing or mistyped values to their defaults, moves out-of-range numbers to the nearest bound and restores comments; true if anything changed. */
    public boolean correct(CommentedConfig data) {
        // Returns only whether anything changed, where Forge's correct returns a count of
        // corrections, and it leaves keys the spec does not define, which Forge removes from the
        // file.
        boolean changed = false;
        for (ConfigValue<?> v : values.values()) {
            Object raw = data.get(v.path), fixed = raw == null ? null : v.fix(raw);
            if (fixed == null) fixed = v.def;
            if (!fixed.equals(raw)) {
                data.set(v.path, fixed);
                changed = true;
            }
            if (v.comment != null && !v.comment.equals(data.getComment(v.path))) {
                data.setComment(v.path, v.comment);
                changed = true;
            }
        }
        return changed;
    }

    private CommentedConfig data() {
        return owner == null ? null : owner.getConfigData();
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String path, boolean def) {
            return add(new BooleanValue(path, def), null);
        }

        public DoubleValue defineInRange(String path, double def, double min, double max) {
            return add(new DoubleValue(path, def, min, max), min + " ~ " + max);
        }

        public IntValue defineInRange(String path, int def, int min, int max) {
            return add(new IntValue(path, def, min, max), min + " ~ " + max);
        }

        private <V extends ConfigValue<?>> V add(V v, String range) {
            v.comment = range == null ? comment : (comment == null ? "" : comment + "\n") + "Range: " + range;
            comment = null;
            values.put(v.path, v);
            return v;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new LinkedHashMap<>(values));
        }
    }

    public static class ConfigValue<T> {
        final String path;
        final T def;
        String comment;
        ForgeConfigSpec spec;

        ConfigValue(String path, T def) {
            this.path = path;
            this.def = def;
        }

        public T get() {
            CommentedConfig data = spec == null ? null : spec.data();
            return data == null ? def : data.get(path);
        }

        public void set(T value) {
            CommentedConfig data = spec == null ? null : spec.data();
            if (data == null) throw new IllegalStateException("config not loaded yet: " + path);
            data.set(path, value);
        }

        // The value to store, or null when the file's value has the wrong type.
        Object fix(Object raw) {
            return def.getClass().isInstance(raw) ? raw : null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean def) {
            super(path, def);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(String path, double def, double min, double max) {
            super(path, def);
            this.min = min;
            this.max = max;
        }

        @Override
        Object fix(Object raw) {
            return raw instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : null;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(String path, int def, int min, int max) {
            super(path, def);
            this.min = min;
            this.max = max;
        }

        @Override
        Object fix(Object raw) {
            return raw instanceof Integer || raw instanceof Long ? (int) Math.max(min, Math.min(max, ((Number) raw).longValue())) : null;
        }
    }
}
