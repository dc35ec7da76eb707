// Stand-in for the Bukkit API (org.bukkit.metadata.FixedMetadataValue).
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Object value;

    public FixedMetadataValue(Plugin owner, Object value) {
        this.value = value;
    }

    public Object value() {
        return value;
    }

    public String asString() {
        return String.valueOf(value);
    }
}
