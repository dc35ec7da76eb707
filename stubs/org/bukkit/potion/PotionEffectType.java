// Stand-in for the Bukkit API (org.bukkit.potion.PotionEffectType): the effects the plug-in uses.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, JUMP, DAMAGE_RESISTANCE, POISON, CONFUSION, REGENERATION;

    public String getName() {
        return name();
    }
}
