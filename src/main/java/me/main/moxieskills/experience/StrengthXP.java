/*
 * Gives Strength XP when a player kills an entity while holding a tool whose ID is listed under
 * Strength in Tools.yml. The XP comes from the Strength table, keyed by the upper-cased entity
 * type name.
 */
package me.main.moxieskills.experience;

import static me.main.moxieskills.MoxieSkills.SkillsXP;
import static me.main.moxieskills.MoxieSkills.datafolder;

import java.io.File;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class StrengthXP implements Listener {

	public MoxieSkills m;

	public StrengthXP(MoxieSkills instance) {
		m = instance;
	}

	@EventHandler
	public void EntityDeath(EntityDeathEvent e) {
		if (e.getEntity().getKiller() instanceof Player) {
			Player p = e.getEntity().getKiller();
			File nf = new File(datafolder, "Tools.yml");
			FileConfiguration cfg = YamlConfiguration
					.loadConfiguration(nf);
			if (cfg.getStringList("Strength").contains(
					String.valueOf(p.getItemInHand().getTypeId()))) {
				if (!p.hasPermission("moxie.strength.skill")) {
					return;
				}
				String skill;
				String entityName;
				skill = "Strength";
				entityName = e.getEntityType().getName();
				
				// The wither's type name is rewritten, so the table lists it as WITHER.
				if (entityName.equalsIgnoreCase("WitherBoss")) {
					
					entityName = "Wither";
				}
				
				entityName = entityName.toUpperCase();

				Double xp = 0.0;
				
				// An entity without a table entry gives no XP.
				if (!SkillsXP.get(skill).containsKey(entityName)) {
					return;
				}

				xp = SkillsXP.get(skill).get(entityName);
				
				XPConstructor.XPProcess(p, skill, xp);
			}
		}

	}
}
