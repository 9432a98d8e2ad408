// Stand-in for Forge's ForgeConfigSpec (host loader, not available here); values live in memory.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import net.minecraftforge.fml.config.IConfigSpec;

/** A config's values, each with its path, default and allowed range. */
public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    @Override
    public void resetToDefaults() {
        values.forEach(ConfigValue::reset);
    }

    public List<ConfigValue<?>> getValues() {
        return Collections.unmodifiableList(values);
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Forge attaches the comment to the next value defined. This stub ignores it, as it also
         * ignores the translation key and the world-restart flag.
         */
        public Builder comment(String... comment) {
            return this;
        }

        public Builder translation(String key) {
            return this;
        }

        public Builder worldRestart() {
            return this;
        }

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private String path(String name) {
            return currentPath.isEmpty() ? name : String.join(".", currentPath) + "." + name;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(path(name), defaultValue, v -> v != null));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max));
        }

        public LongValue defineInRange(String name, long defaultValue, long min, long max) {
            return add(new LongValue(path(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) {
            return add(new EnumValue<>(path(name), defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(name), defaultValue, list -> list != null && list.stream().allMatch(elementValidator)));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new ArrayList<>(values));
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<T> validator;
        private T value;

        ConfigValue(String path, T defaultValue, Predicate<T> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.value = defaultValue;
        }

        public List<String> getPath() {
            return List.of(path.split("\\."));
        }

        /**
         * This stub returns the value held in memory straight away. Forge throws when a value is
         * read before its config file is loaded.
         */
        public T get() {
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        /** Stores a value; one outside the allowed range is replaced by the default, as on load. */
        public void set(T newValue) {
            // Forge's set writes the new value into the config without checking it against the
            // allowed range.
            this.value = validator.test(newValue) ? newValue : defaultValue;
        }

        void reset() {
            this.value = defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, v -> v != null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, v -> v != null && v >= min && v <= max);
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(String path, long defaultValue, long min, long max) {
            super(path, defaultValue, v -> v != null && v >= min && v <= max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, v -> v != null && v >= min && v <= max);
        }
    }

    public static class EnumValue<V extends Enum<V>> extends ConfigValue<V> {
        EnumValue(String path, V defaultValue) {
            super(path, defaultValue, v -> v != null);
        }
    }
}
