// Stand-in for the Bukkit API (org.bukkit.entity.LivingEntity): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
    /**
     * Starts at a fixed 20, with no max-health setting as Bukkit has.
     */
    private double health = 20;
    private Player killer;
    private EntityDamageEvent lastDamageCause;

    public LivingEntity(World world, Location location, EntityType type) {
        super(world, location, type);
    }

    public double getHealth() {
        return health;
    }

    // As the server does, health outside 0 to 20 is refused.
    public void setHealth(double health) {
        if (health < 0 || health > 20) {
            throw new IllegalArgumentException("Health must be between 0 and 20, not " + health);
        }
        this.health = health;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    public void setLastDamageCause(EntityDamageEvent event) {
        lastDamageCause = event;
    }

    public Location getEyeLocation() {
        Location l = getLocation();
        return new Location(getWorld(), l.getX(), l.getY() + 1.62, l.getZ(), l.getYaw(), l.getPitch());
    }

    public boolean addPotionEffect(PotionEffect effect) {
        // Only prints the effect and reports success; unlike Bukkit, nothing is applied to the
        // entity.
        Bukkit.getServer().print("* potion " + effect.getType().getName() + " " + effect.getDuration()
                + " ticks amplifier " + effect.getAmplifier() + " on " + this);
        return true;
    }
}
