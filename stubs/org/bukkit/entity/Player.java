// Stand-in for the Bukkit API (org.bukkit.entity.Player): only what the plug-in calls, plus console setters.
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private ItemStack cursor = new ItemStack(Material.AIR);
    private int totalExperience;
    private int level;
    /**
     * Points toward the next level as a whole number, where Bukkit's getExp gives that progress as
     * a fraction from 0 to 1.
     */
    private int exp;
    private boolean blocking;
    private boolean sneaking;
    // The block the player looks at, set by the console (place, sign); null when none.
    public Block target;

    public Player(World world, Location location, String name, boolean op) {
        super(world, location, EntityType.PLAYER);
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        // Prints to the console with colors stripped, rather than messaging a client.
        Bukkit.getServer().print("[" + name + "] " + ChatColor.stripColor(message));
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String node) {
        return op || Bukkit.getServer().defaultPermissions.contains(node.toLowerCase());
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item == null ? new ItemStack(Material.AIR) : item;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    // As the game counts experience: each level takes more points than the one before.
    public void giveExp(int amount) {
        totalExperience += amount;
        exp += amount;
        while (exp >= toNextLevel()) {
            exp -= toNextLevel();
            level++;
        }
    }

    private int toNextLevel() {
        return level >= 30 ? 9 * level - 158 : level >= 15 ? 5 * level - 38 : 2 * level + 7;
    }

    public int getLevel() {
        return level;
    }

    public boolean isBlocking() {
        return blocking;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    // The target block if the player has one, else the block 10 ahead of the eyes.
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        // The transparent set and maxDistance are ignored, while Bukkit walks along the line of
        // sight up to maxDistance and skips transparent blocks.
        if (target != null) {
            return target;
        }
        Location eye = getEyeLocation();
        Vector d = eye.getDirection();
        return getWorld().getBlockAt(new Location(getWorld(), eye.getX() + d.getX() * 10, eye.getY() + d.getY() * 10,
                eye.getZ() + d.getZ() * 10));
    }

    @Override
    public String toString() {
        return name;
    }
}
