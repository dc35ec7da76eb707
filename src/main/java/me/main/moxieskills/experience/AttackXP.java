/*
 * Awards Attack experience when a player kills a mob while holding an item whose numeric type id
 * is listed under Attack in Tools.yml. After the permission check, the entity's type name, with
 * WitherBoss renamed to Wither, is upper-cased and used as the key into the Attack rate table. The
 * amount stored there goes to XPConstructor.XPProcess.
 */
package me.main.moxieskills.experience;

import java.io.File;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class AttackXP implements Listener {

    public AttackXP(MoxieSkills instance) {
        m = instance;
    }

    public MoxieSkills m;

    @EventHandler
    public void EntityDeath(EntityDeathEvent e) {
        if (e.getEntity().getKiller() instanceof Player) {
            Player p = e.getEntity().getKiller();

            File toolsFile = new File(MoxieSkills.datafolder, "Tools.yml");
            FileConfiguration config = YamlConfiguration.loadConfiguration(toolsFile);
            // The tool list holds ids as strings, so the held id is turned into text before
            // matching; an id of 276 is matched as "276".
            if (config.getStringList("Attack").contains(p.getItemInHand().getTypeId() + "")) {
                if (!p.hasPermission("moxie.attack.skill")) {
                    return;
                }
                String skill = "Attack";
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
}
