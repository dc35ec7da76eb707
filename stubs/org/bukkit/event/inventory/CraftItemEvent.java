// Stand-in for the Bukkit API (org.bukkit.event.inventory.CraftItemEvent): only what the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Has no recipe or inventory, which Bukkit's event provides.
 */
public class CraftItemEvent extends Event implements Cancellable {
    private final Player whoClicked;
    private final ItemStack current;
    private final boolean shiftClick;
    private boolean cancelled;

    public CraftItemEvent(Player whoClicked, ItemStack current, boolean shiftClick) {
        this.whoClicked = whoClicked;
        this.current = current;
        this.shiftClick = shiftClick;
    }

    /**
     * Typed as Player here; Bukkit's getWhoClicked returns HumanEntity.
     */
    public Player getWhoClicked() {
        return whoClicked;
    }

    public ItemStack getCurrentItem() {
        return current;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
