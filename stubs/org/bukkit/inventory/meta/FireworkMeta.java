// Stand-in for the Bukkit API (org.bukkit.inventory.meta.FireworkMeta): only what the plug-in calls; the console shows no effect.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public class FireworkMeta {
    /**
     * Effects and power are dropped here; on Bukkit they stay on the meta.
     */
    public void addEffect(FireworkEffect effect) {
    }

    public void setPower(int power) {
    }
}
