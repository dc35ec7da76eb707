// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerEggThrowEvent): only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class PlayerEggThrowEvent extends PlayerEvent {
    /**
     * Final here, because Bukkit's setters for hatching and hatch type are missing.
     */
    private final boolean hatching;
    private final EntityType hatchingType;

    public PlayerEggThrowEvent(Player player, boolean hatching, EntityType hatchingType) {
        super(player);
        this.hatching = hatching;
        this.hatchingType = hatchingType;
    }

    public boolean isHatching() {
        return hatching;
    }

    public EntityType getHatchingType() {
        return hatchingType;
    }
}
