// Stand-in for the Bukkit API (org.bukkit.FireworkEffect): only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
    public enum Type {
        BURST
    }

    private final boolean flicker;
    private final boolean trail;
    private final List<Color> colors;
    private final Type type;

    private FireworkEffect(boolean flicker, boolean trail, List<Color> colors, Type type) {
        this.flicker = flicker;
        this.trail = trail;
        this.colors = colors;
        this.type = type;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean flicker;
        private boolean trail;
        private final List<Color> colors = new ArrayList<>();
        private Type type = Type.BURST;

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public FireworkEffect build() {
            return new FireworkEffect(flicker, trail, new ArrayList<>(colors), type);
        }
    }
}
