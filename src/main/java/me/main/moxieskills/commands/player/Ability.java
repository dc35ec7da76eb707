/*
 * Answers /ability for players who hold moxie.ability, given exactly one argument. The argument is
 * first tried as a skill name: it is lowercased, its first letter is capitalised, and it is looked
 * up in the player's entry in MoxieSkills.PlayerSkillLevels. If found, the abilities in
 * AbilitiesRequirements whose requirement keys mention that skill are listed. Otherwise the
 * lowercased argument must be in AbilitiesEnabled, and that ability's section of Abilities.yml is
 * printed field by field, ending with its requirements coloured by whether the player meets them.
 */
package me.main.moxieskills.commands.player;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Ability implements CommandExecutor {
	@SuppressWarnings("unused")
	public MoxieSkills m;
	public Ability(MoxieSkills instance) {
	    this.m = instance;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args){
		if (cmd.getName().equalsIgnoreCase("ability")){
			if(!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
				return true;
			}
			else{
				Player p = (Player)sender;
				if (args.length == 0){
					p.sendMessage(Messaging.incorrectargument());
					return true;
				}
				else if (args.length == 1){
					if (p.hasPermission("moxie.ability") == false){
						p.sendMessage(Messaging.permissionserror());
						return true;
					}
					else{
						// Define the Ability and Skill
						String abil = args[0].toLowerCase();
						// The same argument is kept twice: lowercased to match ability names, and
						// capitalised below to match skill keys.
						String skill = args[0].toLowerCase();
						
						char[] stringArray = skill.toCharArray();
						// Capitalising only the first character turns "mining" or "MINING" into
						// "Mining".
						stringArray[0] = Character.toUpperCase(stringArray[0]);
						skill = new String(stringArray);
						
						// Does the skill exist?
						if(MoxieSkills.PlayerSkillLevels.get(p.getName()).containsKey(skill)){
							List<String> t = new ArrayList<String>(); 
							// This is the skill, look for abilities that need this skill
							for(Map.Entry<String, HashMap<String, Integer>> s : MoxieSkills.AbilitiesRequirements.entrySet()){
								
								// This is an ability, loop thru requirements
								for(Map.Entry<String, Integer> b : s.getValue().entrySet()){
									// This contains the skills required!
									if (b.getKey().contains(skill)){
										t.add(s.getKey());
										
									}
								}
							}
						
						p.sendMessage("");
						p.sendMessage(ChatColor.GREEN + "" + ChatColor.UNDERLINE + "Abilities that need " + skill + ":");
						p.sendMessage("");
						for(String s : t){
							p.sendMessage(ChatColor.GOLD + "  - " + s);
						}
						// Returning here means an argument that names a skill is never also looked
						// up as an ability.
						return true;
							
							
						}
						if (MoxieSkills.AbilitiesEnabled.contains(abil) == false){
							p.sendMessage(Messaging.abilitynotfound());
							return true;
						}
						else{
							// Abilities.yml is read again from the data folder on every call, so
							// edits to the file appear on the next use of the command.
							File nf = new File(MoxieSkills.datafolder, "Abilities.yml");
							FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
							// This must be an ability
							Double increment;
							Integer duration;
							Integer wand;
							List<String> costtocast = new ArrayList<String>();
							String cooldown; 
							
							p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.UNDERLINE + abil + ":");
							p.sendMessage("");
							try {
								p.sendMessage(ChatColor.DARK_GREEN + "Description: " + ChatColor.GOLD + cfg.getString(abil + ".description"));
							}catch(Exception e){
								
							}
							
							try{
								// Bukkit's getDouble gives 0.0 for a missing key, so the chance
								// line is printed even when the ability has no increment.
								increment = cfg.getDouble(abil + ".increment");
								p.sendMessage(ChatColor.DARK_GREEN + "Chance Increase per Level: " + ChatColor.GOLD + increment);
							}catch(Exception e){
								
								increment = 0.0;
								}
							
							try {
								// A missing cost list comes back empty, so no cost lines are
								// printed.
								costtocast = cfg.getStringList(abil + ".costtocast");
								for (int i = 0; i < costtocast.size(); i ++){
									p.sendMessage(ChatColor.GOLD + "  - " + costtocast.get(i));
								}
							}catch (Exception e){
								costtocast = null;
								}
							
							try{
								// getInt gives 0 for a missing key, and the check below hides a
								// zero duration; the boxed value is never null here.
								duration = cfg.getInt(abil + ".duration");
								if (duration != null && duration != 0){
									p.sendMessage(ChatColor.DARK_GREEN + "Duration: " + ChatColor.GOLD + duration + " Seconds");
								}
							}catch(Exception e){
								
								duration = 0;
								}
							
							try{
								// Cooldown is read as text, so a missing key gives null and a
								// value of "0" is hidden, while any other text is printed as it
								// stands.
								cooldown = cfg.getString(abil + ".cooldown");
								if (cooldown != null && !cooldown.equals("0")){
									p.sendMessage(ChatColor.DARK_GREEN + "Cooldown: " + ChatColor.GOLD + cooldown + " Seconds");
								}
							}catch(Exception e){
								
								cooldown = "none";
								}
							
							try{
								wand = cfg.getInt(abil + ".wand");
								if (wand != null && wand != 0){
									// The wand is stored as a numeric material id; an id that
									// matches no material ends in the catch below, and no wand
									// line is printed.
									p.sendMessage(ChatColor.DARK_GREEN + "Wand: " + ChatColor.GOLD + Material.getMaterial(wand).name());
								}
							}catch(Exception e){
								
								wand = 0;
								}
							if(abil.equalsIgnoreCase("doubledrop")){
								p.sendMessage(ChatColor.DARK_GREEN + "Rewards:");
								// Only doubledrop has a values section; getKeys(false) lists its
								// direct children only, each printed as "key:value".
								ConfigurationSection section = cfg.getConfigurationSection("doubledrop.values");
								if(section != null){
								Set<String> keys = section.getKeys(false);
								for (String k : keys){
									String x = cfg.getString("doubledrop.values."+k);
									p.sendMessage(ChatColor.GOLD + "  - " + k + ":" + x);
									}
								}
							}
							// Get requirements
							List<String> t = cfg.getStringList(abil + ".requirements");
							// Expecting skill,level
							p.sendMessage(ChatColor.DARK_GREEN + "Requirements: ");
							Iterator<String> itr = t.iterator();
							while (itr.hasNext()){
								String s = itr.next();
								// Each requirement is expected as "skill,level", for example
								// "Mining,20".
								String[] x = s.split(",");
								
								// The player's stored entry for a skill is also comma-separated,
								// with the level first; an entry of "25,..." against "Mining,20"
								// prints the line in green, and "15,..." prints it in red.
								String[] q = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(x[0]).split(",");
								
								if (Double.parseDouble(q[0]) >= Double.parseDouble(x[1])){
									p.sendMessage(ChatColor.GREEN + "  - " + x[0] + ": Level " + x[1]);
									
								}
								else{
									p.sendMessage(ChatColor.RED + "  - " + x[0] + ": Level " + x[1]);
								}
								
							}
														
							
							return true;
							}
					}

					
				}
				else{
					p.sendMessage(Messaging.incorrectargument());
				}
			}
			
		}
		return true;
	}
}
