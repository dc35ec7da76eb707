// Stand-in for the Bukkit API (org.bukkit.entity.Arrow).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Arrow extends Projectile {
    public Arrow(World world, Location location, LivingEntity shooter) {
        super(world, location, EntityType.ARROW, shooter);
    }
}
