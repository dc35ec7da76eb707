// Stand-in for the Bukkit API (org.bukkit.metadata.FixedMetadataValue): only its presence under a key is asked.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    /**
     * The value is dropped here; Bukkit keeps it and returns it from value().
     */
    public FixedMetadataValue(Plugin owner, Object value) {
    }
}
