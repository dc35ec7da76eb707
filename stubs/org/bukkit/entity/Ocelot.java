// Stand-in for the Bukkit API (org.bukkit.entity.Ocelot).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Ocelot extends LivingEntity {
    public Ocelot(World world, Location location) {
        super(world, location, EntityType.OCELOT);
    }
}
