// Stand-in for the Bukkit API (org.bukkit.entity.Entity): an entity of the stand-in world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.Vector;

public class Entity extends Metadatable {
    private final World world;
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private float fallDistance;

    public Entity(World world, Location location, EntityType type) {
        this.world = world;
        this.location = location;
        this.type = type;
        world.getEntities().add(this);
    }

    public World getWorld() {
        return world;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        // Returns the stored Location itself, so changing it moves this entity, while Bukkit
        // returns a copy.
        return location;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity e : world.getEntities()) {
            Location l = e.getLocation();
            // Compares entity positions only, while Bukkit expands the entity's bounding box.
            if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) {
                near.add(e);
            }
        }
        return near;
    }

    public void remove() {
        world.getEntities().remove(this);
    }

    // How the stand-in prints an entity: a player by name, anything else by type.
    @Override
    public String toString() {
        return type.name();
    }
}
