// Stand-in for the Bukkit API (org.bukkit.entity.Item): a dropped item holding an ItemStack.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private final ItemStack stack;

    public Item(World world, Location location, ItemStack stack) {
        super(world, location, EntityType.DROPPED_ITEM);
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }
}
