/*
 * Grants Agility experience when a player survives a fall. The handler keeps only players hurt by
 * FALL damage, skips falls that would deal at least their current health, and skips players
 * without the skill permission. It then scales the rounded fall distance by the configured rate.
 */
package me.main.moxieskills.experience;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class AgilityXP implements Listener {

    public AgilityXP(MoxieSkills instance) {
        m = instance;
    }

    public MoxieSkills m;

    @EventHandler
    public void FallDamage(EntityDamageEvent e) {

        if (!(e.getEntity() instanceof Player)) {
            return;
        }
        Player p = (Player) e.getEntity();

        if (e.getCause() == EntityDamageEvent.DamageCause.FALL) {
            if (e.getDamage() >= p.getHealth()) {
            } else if (!p.hasPermission("moxie.agility.skill")) {
            } else {
                String skill = "Agility";
                Double distance = (double) p.getFallDistance();
                // round to one decimal place
                distance = Math.round(distance * 10) / 10.0;
                // Example: a fall of 7.46 blocks rounds to 7.5, so a FallDistance rate of 2.0
                // gives 15.0 experience.
                XPConstructor.XPProcess(p, skill, distance * MoxieSkills.SkillsXP.get(skill).get("FallDistance"));
            }
        }
    }
}
