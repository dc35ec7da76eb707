/*
 * Awards Archery experience for mobs a player kills with a projectile. The death handler checks
 * the killer's permission, that the last damage cause was PROJECTILE, and that the held item's
 * numeric type id is in the Archery list of Tools.yml. It then looks up the entity's upper-cased
 * type name in the Archery rate table and hands that amount to XPConstructor.XPProcess.
 */
package me.main.moxieskills.experience;

import java.io.File;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class ArcheryXP implements Listener{
    public ArcheryXP(MoxieSkills instance)
    {
        m = instance;
    }
    public MoxieSkills m;
    
        @EventHandler
    public void EntityDeath(EntityDeathEvent e){
        if (e.getEntity().getKiller() instanceof Player)
            {
                Player p = e.getEntity().getKiller();
                if (!p.hasPermission("moxie.archery.skill")){return;}
            if (e.getEntity().getLastDamageCause().getCause() != EntityDamageEvent.DamageCause.PROJECTILE){return;}
                // Tools.yml is read again from the data folder on each qualifying kill, so edits
                // to the tool lists apply without a reload.
                File toolsFile = new File(MoxieSkills.datafolder, "Tools.yml");
                FileConfiguration config = YamlConfiguration.loadConfiguration(toolsFile);
                if (!config.getStringList("Archery").contains(p.getItemInHand().getTypeId() + ""))
                {
                    return;
                }
                String skill = "Archery";
                String entityName = e.getEntityType().getName();
                // A type named WitherBoss is renamed so its table key becomes WITHER.
                if (entityName.equalsIgnoreCase("WitherBoss"))
                {
                    entityName = "Wither";
                }
                entityName = entityName.toUpperCase();
                Double x = 0.0;
                // Entities with no entry in the Archery table give no experience.
                if (!MoxieSkills.SkillsXP.get(skill).containsKey(entityName)){return;}
                    x = MoxieSkills.SkillsXP.get(skill).get(entityName);
                    XPConstructor.XPProcess(p, skill, x);
                }
        }
    }
