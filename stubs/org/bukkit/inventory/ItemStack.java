// Stand-in for the Bukkit API (org.bukkit.inventory.ItemStack): only what the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Unlike Bukkit's, it has no equals or hashCode, so stacks compare by identity, not by contents.
 */
public class ItemStack {
    private final Material type;
    private int amount;
    private final short durability;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(type, amount, durability);
    }
}
