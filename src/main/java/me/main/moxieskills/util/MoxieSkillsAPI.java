package me.main.moxieskills.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map.Entry;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.experience.XPConstructor;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.BlockIterator;

/**
 * Player skill data is held in memory as strings of the form "level,xp", for example "5.0,120.0",
 * keyed by player name and skill. When the player is online the methods below change both the
 * memory copy and Data/<name>.yml; when offline, only the file.
 */
public class MoxieSkillsAPI {
	/**
	 * Provides access to a list of all enabled abilities
	 * 
	 * @return A List of all registered abilities
	 */
	public static List<String> EnabledAbilities() {
		return MoxieSkills.AbilitiesEnabled;
	}
	
	public static List<String> getPlayerFiles() {
		List<String> textFiles = new ArrayList<String>();
		final File dir = new File(MoxieSkills.datafolder, "Data/");
		// listFiles returns null when the Data folder is missing, and the loop then throws.
		for (final File file : dir.listFiles()) {
			if (file.getName().endsWith(".yml")) {
				textFiles.add(file.getName());
			}
		}
		return textFiles;
	}
	
	/**
	 * Allows access to a list of registered skills.
	 * 
	 * @return A list of all registered skills
	 */
	public static List<String> getSkills() {
		List<String> t = new ArrayList<String>();
		for(Entry<String, String> s : MoxieSkills.SkillsDescriptions.entrySet()) {
			t.add(s.getKey());
		}
		return t;
	}
	
	/**
	 * Allows access to a HashMap of abilities that can be purchased from merchants
	 * 
	 * @return A HashMap of all purchasable abilities and their costs
	 */
	public static HashMap<String, Double> PurchaseAbilities() {
		return MoxieSkills.PurchasableAbilities;
	}
	
	/**
	 * Allows access to a HashMap of the level requirements for using an ability
	 * The ability is the first set of Strings, the skill is the second, the third integer is the level
	 * 
	 * @return A HashMap of skill and their respective levels required to use an ability
	 */
	public static HashMap<String, HashMap<String, Integer>> AbilitiesReq() {
		return MoxieSkills.AbilitiesRequirements;
	}

	/**
	 * Grants access to a HashMap of all levels of a single player
	 * 
	 * @param name Player to lookup
	 * @return HashMap of all skill levels of the player
	 */
	public static HashMap<String, Integer> PlayerLevels(String name) {
		// The player must be loaded into memory, otherwise t is null and the loop throws.
		HashMap<String, String> t = MoxieSkills.PlayerSkillLevels.get(name);
		HashMap<String, Integer> x = new HashMap<String, Integer>();
		Double lvl;
		String[] h;
		for(Entry<String, String> s : t.entrySet()) {
			h = s.getValue().split(",");
			lvl = Double.parseDouble(h[0]);
			// The level is parsed as a double and truncated, so a stored "5.0,120.0" yields 5.
			x.put(s.getKey(), lvl.intValue());
		}
		return x;
	}
		
	/**
	 * Grants access to a HashMap of all XP of a single player
	 * 
	 * @param name Player to lookup
	 * @return HashMap of the XP in each skill of the player
	 */
	public static HashMap<String, Integer> PlayerLevelXP(String name) {
		HashMap<String, String> t = MoxieSkills.PlayerSkillLevels.get(name);
		HashMap<String, Integer> x = new HashMap<String, Integer>();
		Double xp;
		String[] h;
		for(Entry<String, String> s : t.entrySet()) {
			h = s.getValue().split(",");
			xp = Double.parseDouble(h[1]);
			// Fractional XP is truncated the same way, so "5.0,120.7" gives 120.
			x.put(s.getKey(), xp.intValue());
		}
		return x;
	}
	
	/**
	 * Grants access to a List of all abilities of a single player
	 * 
	 * @param name Player to lookup
	 * @return List of all abilities a player has
	 */
	public static List<String> PlayerAbilities(String name) {
		return MoxieSkills.PlayerAbilities.get(name);
	}
	
	/**
	 * Sets the list of abilities of a player.
	 * 
	 * @param p The Player who should gain the abilities
	 * @param s The list of abilities the Player should have
	 * @return TRUE the abilities were set successfully. FALSE if errored
	 */
	public static boolean SetPlayerAbilities(Player p, List<String> s) {
		try {
			MoxieSkills.PlayerAbilities.put(p.getName(), s);
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Allows a player to target a player or a mob at a distance. The two booleans
	 * are to indicate what type of target you want to be able to scan for. This way you can 
	 * decided who you want to target, exclude specific targets, or scan for both
	 * 
	 * @param player Player to target from
	 * @param range Max distance to lookup a target
	 * @param targetPlayers Boolean if the player is to target other players
	 * @param targetNonPlayers Boolean if the player is to target entities like zombies, etc
	 * @return The first targeted entity in the line of sight, or null if there is none
	 */
	public static LivingEntity getTargetedEntity(Player player, int range, boolean targetPlayers, boolean targetNonPlayers){
		// The box extends range blocks on every axis, so entities near the box corners can sit
		// farther than range from the player. The block iterator below still limits hits to the
		// sight line.
		List<Entity> nearby = player.getNearbyEntities(range, range, range);
	    LinkedList<LivingEntity> entities = new LinkedList<LivingEntity>();
	    
	    // Checks to see what entities are nearby, whether they should be targeted, and what is included/excluded
	    for (Entity e : nearby) {
	        if (e instanceof LivingEntity) {
	            // Each flag widens the filter. Players pass only if targetPlayers is set, and
	            // every other living entity passes only if targetNonPlayers is set. With both
	            // false nothing is collected and the method returns null.
	            if ((targetPlayers || !(e instanceof Player)) && (targetNonPlayers || e instanceof Player)) {
	                entities.add((LivingEntity)e);
	            }
	        }
	    }
	    
	    BlockIterator bi;
	    
	    // Creates a new blockiterator
	    try {
	        // The iterator can throw when the player's view starts outside the world. That case is
	        // treated as no target.
	        bi = new BlockIterator(player, range);
	    } catch (Exception e) {
	        return null;
	    }
	    Block b;
	    double x,y,z;
	    int ox,oy,oz;
	    
	    // loops through all blocks in the line of sight
	    while (bi.hasNext()) {
	        b = bi.next();
	        ox = b.getX();
	        oy = b.getY();
	        oz = b.getZ();
	        
	        //and then a looping through all entities within targeting range
	        for (LivingEntity e : entities) {
	            x = e.getLocation().getX();
	            y = e.getLocation().getY();
	            z = e.getLocation().getZ();
	            
	            // checks to see if the targeted entity actually falls within the bounds of the block
	            if ((ox-.75 <= x && x <= ox+1.75) && (oz-.75 <= z && z <= oz+1.75) && (oy-1 <= y && y <= oy+2.5)) {
	                return e;
	            }
	        }
	    }
	    return null;
	}
	
	/**
	 * Reset a player's levels to 0. Uses the in-memory levels if the player is online,
	 * otherwise the player's data file
	 * 
	 * @param pname The player to reset levels of
	 * @param sender The command sender for output purposes
	 */
	public static void ResetPlayerLevels(String pname, CommandSender sender) {
		if(Bukkit.getPlayer(pname) != null) {
			Player p1 = Bukkit.getPlayer(pname);
			//pull current player info into memory
			HashMap<String,String> levels = MoxieSkills.PlayerSkillLevels.get(p1.getName());
			// The entry is removed while it is edited and put back after the file is saved, so for
			// that span lookups of this player find nothing.
			MoxieSkills.PlayerSkillLevels.remove(p1.getName());
						
			// load current player levels from file
			File nf = new File(MoxieSkills.datafolder, "Data/" + p1.getName() + ".yml");
			FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
			// reset every skill in memory and in the file
			
			for(Entry<String,String> t : levels.entrySet()) {
				t.setValue("0.0,0.0");
				cf.set("Skills." +  t.getKey(), "0.0,0.0");
			}
			try {cf.save(nf);} catch (IOException e) {e.printStackTrace();}
			//save stats to memory
			MoxieSkills.PlayerSkillLevels.put(p1.getName(), levels);

		} else {
			// load current player levels from file
			File nf = new File(MoxieSkills.datafolder, "Data/" + pname + ".yml");
			if(nf.exists()) {
				FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
				ConfigurationSection sec = cf.getConfigurationSection("Skills");
				// reset every skill in the file
				for(String k : sec.getKeys(false)) {
					cf.set("Skills." + k, "0.0,0.0");
				}
				try {cf.save(nf);} catch (IOException e) {e.printStackTrace();}	
			} else {
				sender.sendMessage(Messaging.incorrectargument());
			}
		}			
	}
	
	public static void setPlayerLevel(String pname, String skill, Integer level, CommandSender sender) {
		//is player online?
		if(Bukkit.getPlayer(pname) != null) {
			Player p1 = Bukkit.getPlayer(pname);
			//pull current player info into memory
			HashMap<String,String> levels = MoxieSkills.PlayerSkillLevels.get(p1.getName());
			MoxieSkills.PlayerSkillLevels.remove(p1.getName());
						
			// load current player levels from file
			File nf = new File(MoxieSkills.datafolder, "Data/" + p1.getName() + ".yml");
			FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
			// set the new level with no XP in memory and in the file
			
			for(Entry<String,String> t : levels.entrySet()) {
				// Skill names match ignoring case, but the stored key keeps its own spelling when
				// written back.
				if(t.getKey().equalsIgnoreCase(skill)) {
					// The level is written as an Integer, so the value becomes "7,0.0" rather than
					// "7.0,0.0". Either form parses as a double.
					t.setValue(level + "," + "0.0");
					cf.set("Skills." +  t.getKey(), level + ",0.0");
				}
			}
			try {cf.save(nf);} catch (IOException e) {e.printStackTrace();}
			//save stats to memory
			MoxieSkills.PlayerSkillLevels.put(p1.getName(), levels);

		} else {
			// load current player levels from file
			File nf = new File(MoxieSkills.datafolder, "Data/" + pname + ".yml");
			if(nf.exists()) {
				FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
				ConfigurationSection sec = cf.getConfigurationSection("Skills");
				// set the new level with no XP in the file
				for(String k : sec.getKeys(false)) {
					if(k.equalsIgnoreCase(skill)) {
						cf.set("Skills." + k, level + ",0.0");
					}
				}
				try {cf.save(nf);} catch (IOException e) {e.printStackTrace();}
				
			} else {
				sender.sendMessage(Messaging.incorrectargument());
			}
		}
	}
	
	
	
	public static void givePlayerLevel(String pname, String skill, Integer level, CommandSender sender) {
		//is player online?
		if(Bukkit.getPlayer(pname) != null) {
			Player p1 = Bukkit.getPlayer(pname);
			//pull current player info into memory
			HashMap<String,String> levels = MoxieSkills.PlayerSkillLevels.get(p1.getName());
			MoxieSkills.PlayerSkillLevels.remove(p1.getName());
						
			// load current player levels from file
			File nf = new File(MoxieSkills.datafolder, "Data/" + p1.getName() + ".yml");
			FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
			// add the levels to the current level and set to file
			
			for(Entry<String,String> t : levels.entrySet()) {
				if(t.getKey().equalsIgnoreCase(skill)) {
					String[] cur = t.getValue().split(",");
					Double lvl = Double.parseDouble(cur[0]);
					// Adds to the current level and clears XP. For example "4.0,55.0" given 3
					// becomes "7.0,0.0".
					lvl += level;
					t.setValue(lvl + ",0.0");
					cf.set("Skills." + t.getKey(), lvl + ",0.0");
				}
			}
			try {cf.save(nf);} catch (IOException e) {e.printStackTrace();}
			//save stats to memory
			MoxieSkills.PlayerSkillLevels.put(p1.getName(), levels);

		} else {
			// load current player levels from file
			File nf = new File(MoxieSkills.datafolder, "Data/" + pname + ".yml");
			if(nf.exists()) {
				FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
				ConfigurationSection sec = cf.getConfigurationSection("Skills");
				// add the levels to the current level and set to file
				for(String k : sec.getKeys(false)) {
					if(k.equalsIgnoreCase(skill)) {
						String[] cur = cf.getString("Skills." + k).split(",");
						Double lvl = Double.parseDouble(cur[0]);
						lvl += level;
						cf.set("Skills." + k, lvl + ",0.0");
					}
				}
				try {cf.save(nf);} catch (IOException e) {e.printStackTrace();}
				
			} else {
				sender.sendMessage(Messaging.incorrectargument());
			}
		}			
	}
	
	
	
	public static void givePlayerXP(String pname, String skill, Double xp, CommandSender sender) {
		//is player online?
		if(Bukkit.getPlayer(pname) != null) {
			// Normalises the skill name to the registered spelling before XP is processed, since
			// online players go through XPConstructor rather than the file.
			for(String s : MoxieSkillsAPI.getSkills()) {
				if(s.equalsIgnoreCase(skill)) {
					skill = s;
				}
			}
			XPConstructor.XPProcess(Bukkit.getPlayer(pname), skill, xp);

		} else {
			// load current player levels from file
			File nf = new File(MoxieSkills.datafolder, "Data/" + pname + ".yml");
			if(nf.exists()) {
				FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
				ConfigurationSection sec = cf.getConfigurationSection("Skills");
				// add new XP to current XP and set to file
				for(String k : sec.getKeys(false)) {
					if(k.equalsIgnoreCase(skill)) {
						String[] cur = cf.getString("Skills." + k).split(",");
						Double xp1 = Double.parseDouble(cur[1]);
						xp1 += xp;
						// The level text is kept unchanged and only XP is added. For example
						// "4.0,10.0" plus 5 becomes "4.0,15.0".
						cf.set("Skills." + k, cur[0] + "," + xp1);
					}
				}
				try {cf.save(nf);} catch (IOException e) {e.printStackTrace();}
				
			} else {
				sender.sendMessage(Messaging.incorrectargument());
			}
		}			
	}	
	
	
	
	
	public static void givePlayerAbility(String pname, String ability, CommandSender sender) {
		//is player online?
		if(Bukkit.getPlayer(pname) != null) {
			Player p1 = Bukkit.getPlayer(pname);
			//pull current player info into memory
			List<String> abilities = MoxieSkills.PlayerAbilities.get(p1.getName());
						
			// load current player data from file
			File nf = new File(MoxieSkills.datafolder, "Data/" + p1.getName() + ".yml");
			FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
			// add the ability if it is enabled and set to file
			
			if(!abilities.contains(ability)) {
				// Ability names must match exactly here. The lookup below returns the same string,
				// so the spelling does not change.
				if(MoxieSkills.AbilitiesEnabled.contains(ability)) {
					int i = MoxieSkills.AbilitiesEnabled.lastIndexOf(ability);
					ability = MoxieSkills.AbilitiesEnabled.get(i);
					abilities.add(ability);
					MoxieSkills.PlayerAbilities.put(p1.getName(), abilities);					
				}
				// Runs even when the ability is not enabled, which rewrites the file list
				// unchanged.
				cf.set("Abilities", abilities);				
			}
			try {cf.save(nf);} catch (IOException e) {e.printStackTrace();}

		} else {
			// load current player data from file
			File nf = new File(MoxieSkills.datafolder, "Data/" + pname + ".yml");
			if(nf.exists()) {
				FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
				List<String> abilities = cf.getStringList("Abilities");
				if(!abilities.contains(ability)) {
					if(MoxieSkills.AbilitiesEnabled.contains(ability)) {
						int i = MoxieSkills.AbilitiesEnabled.lastIndexOf(ability);
						ability = MoxieSkills.AbilitiesEnabled.get(i);
						abilities.add(ability);
						MoxieSkills.PlayerAbilities.put(pname, abilities);
					}
					cf.set("Abilities", abilities);				
				}
				try {cf.save(nf);} catch (IOException e) {e.printStackTrace();}				
			} else {
				sender.sendMessage(Messaging.incorrectargument());
			}
		}			
	}	


	
	public static void takePlayerAbility(String pname, String ability, CommandSender sender) {
		//is player online?
		if(Bukkit.getPlayer(pname) != null) {
			Player p1 = Bukkit.getPlayer(pname);
			//pull current player info into memory
			List<String> abilities = MoxieSkills.PlayerAbilities.get(p1.getName());
						
			// load current player data from file
			File nf = new File(MoxieSkills.datafolder, "Data/" + p1.getName() + ".yml");
			FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
			// remove the ability and set to file
			
			if(abilities.contains(ability)) {
					// lastIndexOf removes one copy, so with duplicates an earlier entry stays.
					int i = abilities.lastIndexOf(ability);
					abilities.remove(i);
					MoxieSkills.PlayerAbilities.put(p1.getName(), abilities);					
					cf.set("Abilities", abilities);				
			}
			
			try {cf.save(nf);} catch (IOException e) {e.printStackTrace();}

		} else {
			// load current player data from file
			File nf = new File(MoxieSkills.datafolder, "Data/" + pname + ".yml");
			if(nf.exists()) {
				FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
				List<String> abilities = cf.getStringList("Abilities");
				if(abilities.contains(ability)) {
					int i = abilities.lastIndexOf(ability);
					abilities.remove(i);
					MoxieSkills.PlayerAbilities.put(pname, abilities);					
					cf.set("Abilities", abilities);				
				}
				
				try {cf.save(nf);} catch (IOException e) {e.printStackTrace();}				
			} else {
				sender.sendMessage(Messaging.incorrectargument());
			}
		}			
	}
	/**
	 * Registers new an ability to the system.
	 * 
	 * @param ability The name of the ability
	 * @param purchase Whether the ability can be purchased from a merchant
	 * @param cost The cost of the ability
	 * @param wand The wand that the ability is bound to
	 * @param requirements The skills and abilities required to use the ability
	 */
	public static void RegisterAbility(String ability, Boolean purchase, Double cost, Integer wand, HashMap<String, Integer> requirements) {
	try {
		// Registering an already-enabled ability does nothing apart from the log line.
		if(!MoxieSkills.AbilitiesEnabled.contains(ability)) {
			if(purchase) {
				MoxieSkills.PurchasableAbilities.put(ability, cost);
			}
			
			// Each skill name takes the registered skill's case; a copy is iterated as the map changes.
			for(Entry<String,Integer> s : new HashMap<String,Integer>(requirements).entrySet()) {
				for(String s2 : getSkills()) {
					if(s2.equalsIgnoreCase(s.getKey())) {
						requirements.remove(s.getKey());
						requirements.put(s2,s.getValue());
					}
				}
			}
			
			MoxieSkills.AbilitiesRequirements.put(ability, requirements);
			
			// Several abilities can share one wand, so they are kept in a list per wand id.
			if(MoxieSkills.WandAbilities.containsKey(wand)) {
				MoxieSkills.WandAbilities.get(wand).add(ability);
			} else {
				List<String> t = new ArrayList<String>();
				t.add(ability);
				MoxieSkills.WandAbilities.put(wand, t);
			}				
			// Enabled last, so a failure above leaves the ability out.
			MoxieSkills.AbilitiesEnabled.add(ability);
		}
		MoxieSkills.log.finest("Registered ability: " + ability);
	} catch (Exception e1) {e1.printStackTrace();}
	}
	
	/**
	 * Reloads all player levels into memory, creating a new data file for unknown players
	 * 
	 * @param name The player's levels to reload
	 */
	public static void ReloadPlayerLevels(String name) {
		if(MoxieSkills.PlayerSkillLevels.containsKey(name)) {
			MoxieSkills.PlayerSkillLevels.remove(name);
		}
		File nf = new File(MoxieSkills.datafolder,"Data/" +  name + ".yml");
		// New players start every listed skill at level 1 with 1 XP, and the stored string is
		// "1.0,1.0".
		if(!nf.exists()) {
			MoxieSkills.log.info("New Player found - " + name + ".");
			FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
			cf.set("Name", name);
			cf.set("FirstLogin", new Date());
			cf.set("LastLogin", new Date());
			cf.set("PlayingTime", (long) 0);
			cf.set("Kills", 0);
			cf.set("Deaths", 0);
			cf.set("FireworksEnabled", true);
			cf.set("AbilitiesEnabled", true);
			cf.set("XPNotifications", true);
			
			cf.set("Skills.Attack", "1.0,1.0");
			cf.set("Skills.Strength", "1.0,1.0");
			cf.set("Skills.Defence", "1.0,1.0");
			cf.set("Skills.Archery", "1.0,1.0");
			cf.set("Skills.Enchanting", "1.0,1.0");
			cf.set("Skills.Constitution", "1.0,1.0");
			cf.set("Skills.Crafting", "1.0,1.0");
			cf.set("Skills.Mining", "1.0,1.0");
			cf.set("Skills.Smelting", "1.0,1.0");
			cf.set("Skills.Fishing", "1.0,1.0");
			cf.set("Skills.Cooking", "1.0,1.0");
			cf.set("Skills.Woodcutting", "1.0,1.0");
			cf.set("Skills.Agility", "1.0,1.0"); 

			cf.set("Abilities", null);
			
			try {cf.save(nf);} catch (IOException e1) {e1.printStackTrace();}
		} 
			// Reloads from disk after the file may have just been created, so memory always
			// reflects the file contents.
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
			ConfigurationSection sec = cfg.getConfigurationSection("Skills");
			HashMap<String, String> b = new HashMap<String,String>();
			
			for(String k : sec.getKeys(false)) {
				b.put(k, cfg.getString("Skills." + k));
			}
			
			MoxieSkills.PlayerSkillLevels.put(name, b);

	}
	
}
