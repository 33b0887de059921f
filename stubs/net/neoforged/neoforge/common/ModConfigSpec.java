// Stand-in for NeoForge's ModConfigSpec: TOML values, or the defaults for missing or rejected ones.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.util.function.Predicate;

public class ModConfigSpec {
    private Config config;

    public void load(String toml) {
        config = new TomlParser().parse(toml);
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        /**
         * This stub drops the comment; NeoForge's builder attaches it to the next value.
         */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(spec, path, defaultValue);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return new ConfigValue<>(spec, path, defaultValue, validator);
        }

        public ModConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final ModConfigSpec spec;
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> validator;

        ConfigValue(ModConfigSpec spec, String path, T defaultValue, Predicate<Object> validator) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
        }

        public T get() {
            // Before load this throws NullPointerException; NeoForge's get throws
            // IllegalStateException for an unloaded config.
            Object stored = spec.config.get(path);
            return validator.test(stored) ? (T) stored : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ModConfigSpec spec, String path, boolean defaultValue) {
            super(spec, path, defaultValue, Boolean.class::isInstance);
        }
    }
}
