/*
 * Adds XP to a player's skill entry, loading the player's levels first if the map has none. When
 * the total reaches the level's cost, LevelUp receives it; otherwise the total is written back
 * here. Afterwards the player's data file is read, and a gain notice is sent only if
 * XPNotifications is true there.
 */
package me.main.moxieskills.experience;

import java.io.File;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;
import me.main.moxieskills.util.MoxieSkillsAPI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Adds XP to a player's "level,xp" entry and hands it to LevelUp once it reaches the cost of the
 * current level.
 */
public class XPConstructor {

	public static void XPProcess(Player p, String skill, Double xp) {
		if (MoxieSkills.PlayerSkillLevels.get(p.getName()) == null) {
			MoxieSkillsAPI.ReloadPlayerLevels(p.getName());
		}
		String[] parts = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill).split(",");
		Double level = Double.parseDouble(parts[0]);
		Double total = Double.parseDouble(parts[1]) + xp;
		// For level 2 and multiplier 50 the threshold is 200. A stored 190 plus 15 gives 205, so
		// LevelUp gets 205 and level 2, and nothing is stored here.
		if (total >= level * level * MoxieSkills.SkillsMultipliers.get(skill)) {
			LevelUp.LevelUpEvent(p, skill, total, level);
		} else {
			MoxieSkills.PlayerSkillLevels.get(p.getName()).put(skill, level + "," + total);
		}
		File nf = new File(MoxieSkills.datafolder, "Data/" + p.getName() + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		if (cfg.getBoolean("XPNotifications")) {
			p.sendMessage(Messaging.xpgainnote(p, skill, xp));
		}
	}
}
