// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerPickupItemEvent): only what the plug-in calls; the item may be an Item or an Arrow.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerPickupItemEvent extends PlayerEvent implements Cancellable {
    private final Entity item;
    private boolean cancelled;

    public PlayerPickupItemEvent(Player player, Entity item) {
        super(player);
        this.item = item;
    }

    public Entity getItem() {
        return item;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
