// Stand-in for NeoForge 21.1: a config spec of sections and typed values, bound to a loaded TOML config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import java.util.*;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /**
     * Keys in the file that no value defines are left in place here, whereas NeoForge's spec
     * removes them and counts that as a correction.
     */
    @Override
    public boolean correct(CommentedConfig data) {
        boolean changed = false;
        for (ConfigValue<?> value : values) {
            Object raw = data.get(value.path);
            Object fixed = value.correct(raw);
            if (fixed != raw) {
                data.set(value.path, fixed);
                changed = true;
            }
            String comment = value.fileComment();
            if (comment != null) data.setComment(value.path, comment);
        }
        sectionComments.forEach(data::setComment);
        return changed;
    }

    @Override
    public void acceptConfig(CommentedConfig data) { config = data; }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) { return push(List.of(name.split("\\."))); }

        public Builder push(List<String> names) {
            path.addAll(names);
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalArgumentException("Attempted to pop more elements than pushed");
            path.remove(path.size() - 1);
            return this;
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(defaultValue, min, max), name);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(defaultValue), name);
        }

        private <V extends ConfigValue<?>> V add(V value, String name) {
            List<String> full = new ArrayList<>(path);
            full.addAll(List.of(name.split("\\.")));
            value.path = List.copyOf(full);
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values), new LinkedHashMap<>(sectionComments));
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        List<String> path;
        String comment;
        ModConfigSpec spec;

        ConfigValue(T defaultValue) { this.defaultValue = defaultValue; }

        public T getDefault() { return defaultValue; }

        @SuppressWarnings("unchecked")
        public T get() { return (T) raw(); }

        Object raw() { return loaded().get(path); }

        private CommentedConfig loaded() {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return spec.config;
        }

        String fileComment() { return comment; }

        /** The stored value if valid, else what replaces it (the same object when nothing changes). */
        Object correct(Object raw) { return defaultValue.getClass().isInstance(raw) ? raw : defaultValue; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(double defaultValue, double min, double max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        public Double get() { return ((Number) raw()).doubleValue(); }

        @Override
        Object correct(Object raw) {
            if (!(raw instanceof Number n)) return getDefault();
            double d = Math.max(min, Math.min(max, n.doubleValue()));
            return raw instanceof Double && d == n.doubleValue() ? raw : d;
        }

        @Override
        String fileComment() { return (comment == null ? "" : comment + "\n") + "Range: " + min + " ~ " + max; }
    }
}
