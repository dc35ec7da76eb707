// Stand-in for the Bukkit API (org.bukkit.FireworkEffect): only what the plug-in calls; the console shows no effect.
package org.bukkit;

public final class FireworkEffect {
    public enum Type {
        BURST
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder flicker(boolean flicker) {
            return this;
        }

        public Builder trail(boolean trail) {
            return this;
        }

        public Builder withColor(Color color) {
            return this;
        }

        public Builder with(Type type) {
            return this;
        }

        /**
         * Builds with no colour set; Bukkit throws IllegalStateException then.
         */
        public FireworkEffect build() {
            return new FireworkEffect();
        }
    }
}
