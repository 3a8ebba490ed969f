// Stand-in for Minecraft/Forge: a config spec of named values with defaults, read from and written to a TOML file by night-config.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    // Reads the file, creating it, or correcting its invalid entries, with the defaults.
    public void load(Path file) {
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
            config.load();
            boolean corrected = false;
            for (ConfigValue<?> value : values) {
                Object raw = config.get(value.path);
                // Replaces only a missing or invalid value with its default and leaves in the file
                // any key the spec does not define, where Forge's correction also removes such
                // keys.
                if (raw == null || !value.validator.test(raw)) {
                    config.set(value.path, value.defaultSupplier.get());
                    corrected = true;
                }
                if (value.comment != null) {
                    config.setComment(value.path, value.comment);
                }
                value.raw = config.get(value.path);
            }
            if (corrected) {
                config.save();
            }
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        String comment;

        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(path, () -> defaultValue, raw -> defaultValue.getClass().isInstance(raw)));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, Supplier<List<? extends T>> defaultSupplier, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(String.join(".", path), defaultSupplier,
                    raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final Supplier<? extends T> defaultSupplier;
        private final Predicate<Object> validator;
        String comment;
        Object raw;

        ConfigValue(String path, Supplier<? extends T> defaultSupplier, Predicate<Object> validator) {
            this.path = List.of(path.split("\\."));
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            if (raw == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return (T) raw;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, () -> defaultValue, raw -> raw instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, () -> defaultValue, raw -> raw instanceof Number number && number.longValue() >= min && number.longValue() <= max);
        }

        @Override
        public Integer get() {
            return ((Number) super.get()).intValue();
        }
    }
}
