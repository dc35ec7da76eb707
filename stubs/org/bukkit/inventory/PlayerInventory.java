// Stand-in for the Bukkit API (org.bukkit.inventory.PlayerInventory): 36 slots, slot 0 is the item in hand.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
    /**
     * Only the 36 main slots, and slot 0 always stands for the held item, where Bukkit follows the
     * selected hotbar slot.
     */
    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack getItemInHand() {
        return slots[0] == null ? new ItemStack(Material.AIR) : slots[0];
    }

    public void setItemInHand(ItemStack item) {
        slots[0] = empty(item) ? null : item;
    }

    // Fills stacks of the same type and durability up to 64 first, then empty slots; returns what did not fit.
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < items.length; n++) {
            ItemStack add = items[n];
            if (empty(add)) {
                continue;
            }
            int todo = add.getAmount();
            for (int i = 0; i < slots.length && todo > 0; i++) {
                if (slots[i] != null && same(slots[i], add)) {
                    // Every type stacks to 64 here, while Bukkit caps each stack at the material's
                    // own maximum, such as 1 for tools.
                    int put = Math.max(0, Math.min(todo, 64 - slots[i].getAmount()));
                    slots[i].setAmount(slots[i].getAmount() + put);
                    todo -= put;
                }
            }
            for (int i = 0; i < slots.length && todo > 0; i++) {
                if (slots[i] == null) {
                    int put = Math.min(todo, 64);
                    slots[i] = new ItemStack(add.getType(), put, add.getDurability());
                    todo -= put;
                }
            }
            if (todo > 0) {
                left.put(n, new ItemStack(add.getType(), todo, add.getDurability()));
            }
        }
        return left;
    }

    // Takes the amounts from stacks of the same type and durability; returns what could not be taken.
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < items.length; n++) {
            ItemStack take = items[n];
            int todo = take.getAmount();
            for (int i = 0; i < slots.length && todo > 0; i++) {
                if (slots[i] != null && same(slots[i], take)) {
                    int got = Math.min(todo, slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() - got);
                    slots[i] = slots[i].getAmount() > 0 ? slots[i] : null;
                    todo -= got;
                }
            }
            if (todo > 0) {
                left.put(n, new ItemStack(take.getType(), todo, take.getDurability()));
            }
        }
        return left;
    }

    public boolean contains(Material type, int amount) {
        int sum = 0;
        for (ItemStack s : slots) {
            sum += s != null && s.getType() == type ? s.getAmount() : 0;
        }
        return sum >= amount;
    }

    // Copies of the stacks, null for an empty slot.
    public ItemStack[] getContents() {
        ItemStack[] copy = new ItemStack[slots.length];
        for (int i = 0; i < slots.length; i++) {
            copy[i] = slots[i] == null ? null : slots[i].clone();
        }
        return copy;
    }

    public void setContents(ItemStack[] items) {
        for (int i = 0; i < slots.length; i++) {
            // A longer array is cut to 36 here, while Bukkit refuses one larger than the
            // inventory.
            slots[i] = items != null && i < items.length && !empty(items[i]) ? items[i].clone() : null;
        }
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    private static boolean empty(ItemStack item) {
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
    }

    private static boolean same(ItemStack a, ItemStack b) {
        return a.getType() == b.getType() && a.getDurability() == b.getDurability();
    }
}
