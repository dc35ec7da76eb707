/*
 * Awards Defence experience in two ways: for mob kills made while holding an item listed under
 * Defence in Tools.yml, and for taking entity damage while blocking. Kills use the entity's
 * upper-cased type name, with WitherBoss renamed to Wither, as the key into the Defence rate
 * table. Blocked hits give a fixed 0.5. Both handlers check moxie.defence.skill and share the
 * skill field.
 */
package me.main.moxieskills.experience;

import java.io.File;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class DefenceXP implements Listener {
    public DefenceXP(MoxieSkills instance)
    {
        m = instance;
    }
    public MoxieSkills m;
    
    String skill = "Defence";

    @EventHandler
    public void EntityDeath(EntityDeathEvent e) {
        if (e.getEntity().getKiller() instanceof Player) {
            Player p = e.getEntity().getKiller();

            File toolsFile = new File(MoxieSkills.datafolder, "Tools.yml");
            FileConfiguration config = YamlConfiguration.loadConfiguration(toolsFile);
            // Ids in the tool list are compared as strings, so a held id of 268 must appear in the
            // list as "268".
            if (config.getStringList("Defence").contains(p.getItemInHand().getTypeId() + "") || p.getItemInHand() == null) {

                if (!p.hasPermission("moxie.defence.skill")) {
                    return;
                }
                String entityName = e.getEntityType().getName();
                if (entityName.equalsIgnoreCase("WitherBoss")) {
                    entityName = "Wither";
                }
                entityName = entityName.toUpperCase();
                Double x = 0.0;
                if (!MoxieSkills.SkillsXP.get(skill).containsKey(entityName)) {
                    return;
                }
                x = MoxieSkills.SkillsXP.get(skill).get(entityName);
                XPConstructor.XPProcess(p, skill, x);
            }
        }
    }

    /**
     * At HIGHEST priority this runs after most other handlers; each hit taken while blocking adds
     * 0.5, whatever the damage or attacker.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void EntityHit(EntityDamageByEntityEvent e) {
        if (e.getEntity() instanceof Player) {
            Player p = (Player) e.getEntity();

            if (!p.hasPermission("moxie.defence.skill")) {
                return;
            }
            if (p.isBlocking()) {
                XPConstructor.XPProcess(p, skill, 0.5);
            }
        }
    }
}
