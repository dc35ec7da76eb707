// Stand-in for the Bukkit API (org.bukkit.metadata.Metadatable): metadata held by entities and blocks, one value a key.
package org.bukkit.metadata;

import java.util.HashMap;
import java.util.Map;

public abstract class Metadatable {
    private final Map<String, MetadataValue> metadata = new HashMap<>();

    /**
     * One value a key here; Bukkit keeps one value a plug-in under each key.
     */
    public void setMetadata(String key, MetadataValue value) {
        metadata.put(key, value);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }
}
