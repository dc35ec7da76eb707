// Stand-in for the Bukkit API (org.bukkit.entity.Wolf).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Wolf extends LivingEntity {
    public Wolf(World world, Location location) {
        super(world, location, EntityType.WOLF);
    }
}
