// Stand-in for the Bukkit API (org.bukkit.event.entity.EntityTameEvent): only what the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class EntityTameEvent extends EntityEvent implements Cancellable {
    private final Player owner;
    private boolean cancelled;

    public EntityTameEvent(LivingEntity entity, Player owner) {
        super(entity);
        this.owner = owner;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    /**
     * Typed as Player here; Bukkit returns the wider AnimalTamer type.
     */
    public Player getOwner() {
        return owner;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
