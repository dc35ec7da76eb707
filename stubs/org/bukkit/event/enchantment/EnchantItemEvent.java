// Stand-in for the Bukkit API (org.bukkit.event.enchantment.EnchantItemEvent): only what the plug-in calls.
package org.bukkit.event.enchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EnchantItemEvent extends Event implements Cancellable {
    private final Player enchanter;
    /**
     * Final here, because there is no setExpLevelCost as Bukkit offers.
     */
    private final int levelCost;
    private boolean cancelled;

    public EnchantItemEvent(Player enchanter, int levelCost) {
        this.enchanter = enchanter;
        this.levelCost = levelCost;
    }

    public Player getEnchanter() {
        return enchanter;
    }

    public int getExpLevelCost() {
        return levelCost;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
