// Stand-in for the Bukkit API (org.bukkit.entity.Projectile): an entity shot by a living entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Projectile extends Entity {
    private final LivingEntity shooter;

    public Projectile(World world, Location location, EntityType type, LivingEntity shooter) {
        super(world, location, type);
        this.shooter = shooter;
    }

    public LivingEntity getShooter() {
        return shooter;
    }
}
