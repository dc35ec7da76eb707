/*
 * Builds ranked leaderboard lines from the per-player YAML files in the plugin's Data folder. Both
 * ranking methods load each file named by MoxieSkillsAPI.getPlayerFiles and skip any file with no
 * Skills section or with HiscoreToggle set true. They key each player's level by the file name and
 * pass the map to sortByValues. The first entries of the sorted map are formatted as "# rank: name
 * - level" lines.
 */
package me.main.moxieskills.commands.player;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.MoxieSkillsAPI;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Hiscores {


	/**
	 * Sums the first field of every skill entry into one total per player. If total is 0 the
	 * result is empty; a negative or null total never equals the counter, so every qualifying
	 * player is listed.
	 */
	public static List<String> topTotalLevel(Integer total) {
		List <String> files = MoxieSkillsAPI.getPlayerFiles();
		HashMap<String, Double> stats = new HashMap<String, Double>();
		for (String file : files) {
			File nf = new File(MoxieSkills.datafolder, "Data/" +file);
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
			ConfigurationSection sec = cfg.getConfigurationSection("Skills");
			Double lvl = 0.0;
			if (sec != null) {
				if (!cfg.getBoolean("HiscoreToggle")) {
					for (String key : sec.getKeys(false)) {
						// Each skill value is a comma-separated string whose first field is the
						// level, so a value of "12,5" adds 12.0.
						String[] x = cfg.getString("Skills." + key).split(",");
						lvl += Double.parseDouble(x[0]);
					}
					// Drops the last four characters, the file extension, so "Steve.yml" is listed
					// as "Steve".
					stats.put(file.substring(0, file.length()-4), lvl);
				}
			}
		}
		Map <String, Double> sorted = sortByValues(stats);
		Integer i = 0;
		List <String> fin = new ArrayList <String>();
		for (Entry <String, Double> t : sorted.entrySet()) {
			// With total 3 and five qualifying players, ranks 1 to 3 are produced and the loop
			// then stops.
			if (i.equals(total)) {
				break;
			}
			// The level prints as a Double, for example "# 1: Steve - 42.0".
			fin.add("# " + (i+1) + ": " + t.getKey() + " - " + t.getValue());
			i++;
		}
		return fin;
	}

	/**
	 * Returns null when no skill in MoxieSkillsAPI.getSkills matches, unlike the empty list
	 * returned when no player qualifies. The name is replaced by the listed spelling, so "MINING"
	 * reads the same key as the registered name.
	 */
	public static List<String> topSkillLevel (Integer total, String skill) {
		Boolean check = false;
		for (String x : MoxieSkillsAPI.getSkills()) {
			if (x.equalsIgnoreCase(skill)) {
				skill = x;
				check = true;
				break;
			}
		}
		if (!check) {
			return null;
		}
		List <String> files = MoxieSkillsAPI.getPlayerFiles();
		HashMap<String, Double> stats = new HashMap<String, Double>();
		for (String file : files) {
			File nf = new File(MoxieSkills.datafolder, "Data/" +file);
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
			ConfigurationSection sec = cfg.getConfigurationSection("Skills");
			Double lvl = 0.0;
			if (sec != null) {
				// A player with no entry for this skill is left out.
				if (!cfg.getBoolean("HiscoreToggle") && cfg.getString("Skills." + skill) != null) {
					String[] x = cfg.getString("Skills." + skill).split(",");
					lvl += Double.parseDouble(x[0]);
					stats.put(file.substring(0, file.length()-4), lvl);
				}
			}
		}
		Map <String, Double> sorted = sortByValues(stats);
		Integer i = 0;
		List <String> fin = new ArrayList <String>();
		for (Entry <String, Double> t : sorted.entrySet()) {
			if (i.equals(total)) {
				break;
			}
			fin.add("# " + (i+1) + ": " + t.getKey() + " - " + t.getValue());
			i++;
		}
		return fin;
	}

	/**
	 * Keys are ordered by looking up their values in the passed map, so every key must map to a
	 * non-null value.
	 */
	public static <K,V extends Comparable<V>> Map<K,V> sortByValues(final Map<K,V> map) {
		// Sorts descending by value; equal values never compare as equal so no entry is dropped
		Comparator <K> valueComparator = new Comparator<K> () {
			@Override
			public int compare(K k1, K k2) {
				// Comparing k2 against k1 reverses the natural order, so higher levels come first.
				int compare = map.get(k2).compareTo(map.get(k1));
				if (compare == 0){
					return 1;
				}
				else {
					return compare;
				}
			}
		};
		Map <K,V> sortedByValues = new TreeMap<K,V>(valueComparator);
		sortedByValues.putAll(map);
		return sortedByValues;
	}
}
