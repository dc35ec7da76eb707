// Stand-in for the Bukkit API (org.bukkit.entity.Firework): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
    private FireworkMeta meta = new FireworkMeta();

    public Firework(World world, Location location) {
        super(world, location, EntityType.FIREWORK);
    }

    public FireworkMeta getFireworkMeta() {
        // Returns the stored meta, not a copy as Bukkit gives.
        return meta;
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta;
    }
}
