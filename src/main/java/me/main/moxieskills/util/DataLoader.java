/*
 * Fills the static maps of MoxieSkills from four YAML files in the data folder, and moves one
 * player's state between memory and Data/<name>.yml. The loaders each read a whole file and put
 * one entry per key. Existing entries for those keys are replaced and others are left alone.
 * PlayerBootUp and PlayerBootDown are a pair. Boot-up creates the player's entries in
 * PlayerAbilities, PlayerDates and PlayerSelectedAbility. Boot-down reads those entries and the
 * player's PlayerSkillLevels entry, saves them and then removes all four. It must therefore follow
 * a boot-up for the same name.
 */
package me.main.moxieskills.util;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map.Entry;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Fills the shared maps of MoxieSkills from the files in its data folder, and moves a player's
 * data between Data/<name>.yml and memory.
 */
public class DataLoader {

	/**
	 * Reads every skill under Skills and every switch under Defaults of Config.yml.
	 */
	public static void LoadConfigData() {
		File nf = new File(MoxieSkills.datafolder, "Config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		// Only the direct children of Skills are taken as skill names. Each skill's fields are
		// read through full dotted paths rather than through the section.
		for (String skill : cfg.getConfigurationSection("Skills").getKeys(false)) {
			// The trailing dot lets the field name be appended directly, e.g. "Skills.Mining." +
			// "multiplier".
			String path = "Skills." + skill + ".";
			MoxieSkills.SkillsDescriptions.put(skill, cfg.getString(path + "description"));
			MoxieSkills.SkillsMultipliers.put(skill, cfg.getDouble(path + "multiplier"));
			MoxieSkills.SkillsMaxLevels.put(skill, cfg.getInt(path + "maxlevel"));
			// Every loaded skill gets both reward maps, and a map is empty when its section is
			// absent, so a lookup for a loaded skill never yields null.
			MoxieSkills.SingleRewards.put(skill, loadRewards(cfg, path + "Rewards.Single"));
			MoxieSkills.RecursiveRewards.put(skill, loadRewards(cfg, path + "Rewards.Recursive"));
		}
		for (String key : cfg.getConfigurationSection("Defaults").getKeys(false)) {
			// getBoolean yields false for a missing or non-boolean value, so such a switch counts
			// as off.
			MoxieSkills.DefaultSettings.put(key, cfg.getBoolean("Defaults." + key));
		}
	}

	/**
	 * A reward section maps a level to a "type,id,amount" string.
	 */
	private static HashMap<Integer, String> loadRewards(FileConfiguration cfg, String path) {
		HashMap<Integer, String> rewards = new HashMap<Integer, String>();
		ConfigurationSection sec = cfg.getConfigurationSection(path);
		if (sec != null) {
			// Each key is a level and must parse as a whole number, otherwise
			// NumberFormatException ends the whole load; e.g. "5: item,263,1" maps 5 to
			// "item,263,1".
			for (String level : sec.getKeys(false)) {
				rewards.put(Integer.parseInt(level), cfg.getString(path + "." + level));
			}
		}
		return rewards;
	}

	/**
	 * Each top-level key is a skill whose children map an action key to the XP it gives. Each
	 * skill gets a new map, so reloading replaces that skill's values rather than merging them.
	 */
	public static void loadXPValues() {
		File nf = new File(MoxieSkills.datafolder, "XPValues.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		for (String skill : cfg.getKeys(false)) {
			HashMap<String, Double> values = new HashMap<String, Double>();
			for (String key : cfg.getConfigurationSection(skill).getKeys(false)) {
				values.put(key, cfg.getDouble(skill + "." + key));
			}
			MoxieSkills.SkillsXP.put(skill, values);
		}
	}

	public static void LoadLocaleData() {
		File nf = new File(MoxieSkills.datafolder, "Locale.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		// Every top-level key becomes one message string, keyed exactly as written in the file.
		for (String key : cfg.getKeys(false)) {
			MoxieSkills.LocaleList.put(key, cfg.getString(key));
		}
	}

	/**
	 * Registers every enabled ability of Abilities.yml. AbilitiesData holds "increment,duration".
	 */
	public static void loadAbilityData() {
		File nf = new File(MoxieSkills.datafolder, "Abilities.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		for (String ability : cfg.getKeys(false)) {
			// A disabled or unset ability is skipped completely: it is not registered and gets no
			// cost or data entry.
			if (!cfg.getBoolean(ability + ".enabled")) {
				continue;
			}
			HashMap<String, Integer> requirements = new HashMap<String, Integer>();
			for (String req : cfg.getStringList(ability + ".requirements")) {
				// Each requirement is "skill,level", e.g. "Agility,15" puts Agility → 15. The
				// level must parse as an int.
				String[] parts = req.split(",");
				requirements.put(parts[0], Integer.parseInt(parts[1]));
			}
			// Missing keys give the getters' defaults of false, 0.0 and 0.
			MoxieSkillsAPI.RegisterAbility(ability, cfg.getBoolean(ability + ".purchase"), cfg.getDouble(ability + ".cost"), cfg.getInt(ability + ".wand"), requirements);
			MoxieSkills.AbilitiesCosts.put(ability, cfg.getStringList(ability + ".costtocast"));
			// A double concatenates with its decimal point, e.g. increment 1000.0 and duration 5
			// give "1000.0,5", and a missing duration gives "1000.0,0".
			MoxieSkills.AbilitiesData.put(ability, cfg.getDouble(ability + ".increment") + "," + cfg.getInt(ability + ".duration"));
		}
		// The doubledrop key is also one of the abilities looped above, and its values subsection
		// is read separately here. Each block name maps to its raw string.
		ConfigurationSection drops = cfg.getConfigurationSection("doubledrop.values");
		if (drops != null) {
			for (String block : drops.getKeys(false)) {
				MoxieSkills.doubledrops.put(block, cfg.getString("doubledrop.values." + block));
			}
		}
	}

	/**
	 * Loads a joining player: levels, abilities, the join time and an unbound selection for every
	 * wand. The file's LastLogin becomes now.
	 */
	public static void PlayerBootUp(Player p) {
		String name = p.getName();
		MoxieSkillsAPI.ReloadPlayerLevels(name);
		File nf = new File(MoxieSkills.datafolder, "Data/" + name + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		// getStringList gives an empty list when the key is absent, so a first-time player starts
		// with no abilities.
		MoxieSkills.PlayerAbilities.put(name, cfg.getStringList("Abilities"));
		// The session start, which PlayerBootDown subtracts from its own clock reading to add to
		// PlayingTime.
		MoxieSkills.PlayerDates.put(name, new Date());
		HashMap<Integer, String> selected = new HashMap<Integer, String>();
		// "-1" marks a wand with nothing bound. Only wand ids present at join get an entry.
		for (Integer wand : MoxieSkills.WandAbilities.keySet()) {
			selected.put(wand, "-1");
		}
		MoxieSkills.PlayerSelectedAbility.put(name, selected);
		// LastLogin is written after the in-memory maps are filled. A failed save is only printed,
		// so the player keeps playing with the data already loaded.
		cfg.set("LastLogin", new Date());
		try {cfg.save(nf);} catch (IOException e) {e.printStackTrace();}
	}

	/**
	 * Writes a player's levels, abilities and playing time to the file and drops them from memory.
	 */
	public static void PlayerBootDown(Player p) {
		String name = p.getName();
		File nf = new File(MoxieSkills.datafolder, "Data/" + name + ".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		// Level strings are written as held in memory, "level,xp", e.g. "7.0,4.0".
		for (Entry<String, String> skill : MoxieSkills.PlayerSkillLevels.get(name).entrySet()) {
			cfg.set("Skills." + skill.getKey(), skill.getValue());
		}
		cfg.set("Abilities", MoxieSkills.PlayerAbilities.get(name));
		// Milliseconds since join are added to the stored total. For example, 3725000 more is what
		// /minfo shows as 1 hours, 2 minutes and 5 seconds.
		long session = new Date().getTime() - MoxieSkills.PlayerDates.get(name).getTime();
		cfg.set("PlayingTime", cfg.getLong("PlayingTime") + session);
		try {cfg.save(nf);} catch (IOException e) {e.printStackTrace();}
		// Removal comes after the save because the save reads these entries. A later join rebuilds
		// them from the file.
		MoxieSkills.PlayerSkillLevels.remove(name);
		MoxieSkills.PlayerAbilities.remove(name);
		MoxieSkills.PlayerDates.remove(name);
		MoxieSkills.PlayerSelectedAbility.remove(name);
	}
}
