// Stand-in for the Bukkit API (org.bukkit.World): the one world; blocks by position, entities, and printed effects.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class World {
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z, Material.AIR));
    }

    public Block getBlockAt(Location l) {
        return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ());
    }

    // Stand-in: a fresh block (no metadata, no lines) replaces the one at that position.
    public Block setBlock(Location l, Material type) {
        Block b = new Block(this, l.getBlockX(), l.getBlockY(), l.getBlockZ(), type);
        blocks.put(b.getX() + "," + b.getY() + "," + b.getZ(), b);
        return b;
    }

    // The live list: entities add themselves when made and leave it on remove().
    public List<Entity> getEntities() {
        return entities;
    }

    public void strikeLightning(Location l) {
        print("* lightning at " + at(l));
    }

    public void strikeLightningEffect(Location l) {
        print("* lightning effect at " + at(l));
    }

    /**
     * Only a line is printed and true returned, so no blocks break and no fire starts whatever the
     * arguments, unlike Bukkit.
     */
    public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        print("* explosion at " + at(new Location(this, x, y, z)) + " power " + power + " fire " + setFire
                + " break " + breakBlocks);
        return true;
    }

    public Item dropItem(Location l, ItemStack item) {
        short d = item.getDurability();
        print("* drop " + item.getType() + (d != 0 ? ":" + d : "") + " x" + item.getAmount() + " at " + at(l));
        return new Item(this, l, item.clone());
    }

    /**
     * Drops at the exact spot, as dropItem does, without the random offset Bukkit's
     * dropItemNaturally adds.
     */
    public Item dropItemNaturally(Location l, ItemStack item) {
        return dropItem(l, item);
    }

    public Entity spawnEntity(Location l, EntityType type) {
        print("* spawn " + type + " at " + at(l));
        switch (type) {
            case FIREWORK:
                return new Firework(this, l);
            case WOLF:
                return new Wolf(this, l);
            case OCELOT:
                return new Ocelot(this, l);
            case ARROW:
                return new Arrow(this, l, null);
            default:
                return new LivingEntity(this, l, type);
        }
    }

    /**
     * spread is ignored, so the velocity is exactly the direction scaled to length speed, unlike
     * Bukkit, which scatters the arrow by spread.
     */
    public Arrow spawnArrow(Location l, Vector direction, float speed, float spread) {
        print("* arrow at " + at(l));
        Arrow a = new Arrow(this, l, null);
        double f = speed / direction.length();
        a.setVelocity(new Vector(direction.getX() * f, direction.getY() * f, direction.getZ() * f));
        return a;
    }

    private static String at(Location l) {
        return l.getBlockX() + "," + l.getBlockY() + "," + l.getBlockZ();
    }

    private static void print(String line) {
        Bukkit.getServer().print(line);
    }
}
