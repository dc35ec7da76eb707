/*
 * Applies XP to one skill: pays for as many levels as the XP covers, then hands out what the new
 * level earns. LevelUpEvent charges each level's cost, writes the new "level,xp" string back into
 * the shared PlayerSkillLevels map, and then calls fireworks, AbilUnlocks and reward in that
 * order, all using the new level. Settings come from static maps on the plugin class and from
 * Config.yml and per-player data files, which are reloaded from disk on every call.
 */
package me.main.moxieskills.experience;

import static me.main.moxieskills.MoxieSkills.AbilitiesEnabled;
import static me.main.moxieskills.MoxieSkills.AbilitiesRequirements;
import static me.main.moxieskills.MoxieSkills.DefaultSettings;
import static me.main.moxieskills.MoxieSkills.PlayerAbilities;
import static me.main.moxieskills.MoxieSkills.PlayerSkillLevels;
import static me.main.moxieskills.MoxieSkills.PurchasableAbilities;
import static me.main.moxieskills.MoxieSkills.RecursiveRewards;
import static me.main.moxieskills.MoxieSkills.SingleRewards;
import static me.main.moxieskills.MoxieSkills.SkillsMaxLevels;
import static me.main.moxieskills.MoxieSkills.SkillsMultipliers;
import static me.main.moxieskills.MoxieSkills.datafolder;
import static me.main.moxieskills.MoxieSkills.economy;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

public class LevelUp {

	/**
	 * Set by the constructor; none of the static methods below read it.
	 */
	public MoxieSkills m;

	public LevelUp(MoxieSkills instance) {
		m = instance;
	}

	/**
	 * A level costs the level squared times the skill's multiplier. Example: stored level 5,
	 * multiplier 10 and xphandle 300 charge 250 for level 6, leaving 50; the next cost, 360, is
	 * more than 50, so the stored string becomes "6.0,50.0". The first cost is subtracted without
	 * a check, so xphandle should already cover it.
	 */
	public static void LevelUpEvent(Player p, String skill, Double xphandle, Double level) {


		
		
		//get xp requirement to level from current level 
		String stats = PlayerSkillLevels.get(p.getName()).get(skill);
		String[] parts = stats.split(",");
		

		
		// The cost comes from the level stored in PlayerSkillLevels, while the count that is
		// raised comes from the level argument.
		Double xpneeded = (Double.parseDouble(parts[0]) * Double.parseDouble(parts[0]))*  SkillsMultipliers.get(skill);
		
		level += 1;

		// A max level of 0 means no cap. A player without moxie.player.ignoremaxlevel who would
		// pass a cap returns here before anything changes, so the stored level and XP stay as they
		// were.
		if(SkillsMaxLevels.get(skill) < level && SkillsMaxLevels.get(skill) != 0){
			if(!p.hasPermission("moxie.player.ignoremaxlevel")){
			return;	
			}
		}
		File nf = new File(datafolder, "Config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		
		// The max-level messages go out only when this first step lands exactly on the cap.
		if(SkillsMaxLevels.get(skill) == level.intValue()){
			if(cfg.getBoolean("BroadcastLevelUpMessage")){
			Bukkit.broadcastMessage(Messaging.maxlevelbmessage(p, skill, level.intValue()));
			}
			p.sendMessage(Messaging.maxlevelpmessage(p, skill, level.intValue()));
		}
		Boolean check = false;
		xphandle -= xpneeded;

		// Big xp gains can cross several levels at once. Each pass charges the cost of the current
		// level. For example, multiplier 10, level 6 and 400 xp left: 360 is spent, giving level 7
		// with 40 xp. The loop stops at the max level too, unless the player may pass it.
		while (!check) {
			Double xnd = (level * level)* SkillsMultipliers.get(skill);
			Double rem = xphandle - xnd;
			if (rem < 0 || (SkillsMaxLevels.get(skill) <= level && SkillsMaxLevels.get(skill) != 0
					&& !p.hasPermission("moxie.player.ignoremaxlevel"))) {
				check = true;
			} else {
				level += 1;
				xphandle = xphandle - xnd;
			}
		}
		// Level is a Double, so the stored string looks like "7.0,40.0"; readers split it on the
		// comma and parse the first part with Double.parseDouble, as this class does.
		stats = level + "," + xphandle;
		
		
		
		PlayerSkillLevels.get(p.getName()).put(skill, stats);
		
		p.sendMessage(Messaging.leveluppmessage(p, skill, level.intValue()));
		

		// These calls run after the map update, so AbilUnlocks sees the new level when it re-reads
		// PlayerSkillLevels.
		fireworks(p);
		AbilUnlocks(p,skill,level);
		reward(p,skill,level);
		
		if(cfg.getBoolean("BroadcastLevelUpMessage")){
			Bukkit.broadcastMessage(Messaging.levelupbmessage(p, skill, level.intValue()));
		}
	}

	/**
	 * Only abilities the player lacks that have a requirement on the skill just levelled are
	 * checked. check turns true when any required skill's stored level is below its requirement.
	 * Met non-purchasable abilities are added to the player's list; purchasable ones only get a
	 * message and are not recorded here.
	 */
	public static void AbilUnlocks(Player p, String skill, Double lvl) {
		for (String ability : AbilitiesEnabled) {

			if (!PlayerAbilities.get(p.getName()).contains(ability)) {

				if (AbilitiesRequirements.get(ability).containsKey(skill)) {

					Boolean check = false;
					// Every required skill is looked up in PlayerSkillLevels. Example:
					// requirements Mining 10 and Strength 5 with stored levels 12 and 4 set check,
					// since 5 > 4.
					for (Map.Entry<String, Integer> entry : AbilitiesRequirements
							.get(ability).entrySet()) {

						Integer required = entry.getValue();

						String levelStats = PlayerSkillLevels.get(
								p.getName())
								.get(entry.getKey());
						String[] levelParts = levelStats.split(",");

						if (required > (Double
								.parseDouble(levelParts[0]))) {
							
							check = true;
						}

					}
					if (!check) {
						if (!PurchasableAbilities
								.containsKey(ability)) {
							// The list is changed in place; the put stores the same list back.
							List<String> abilityList = PlayerAbilities
									.get(p.getName());
							abilityList.add(ability);
							PlayerAbilities.put(p.getName(),
									abilityList);
							p.sendMessage(Messaging.unlockedability(p, ability));
						}else{
							p.sendMessage(Messaging.unlockedpurchasableability(p, ability));
						}
					}

				}

			}
		}
	}

	/**
	 * Gives a money reward scaled by level when economy is enabled, then either the single rewards
	 * for this exact level or, if none matched, each recursive reward whose interval divides the
	 * level. Reward strings are "type,id,amount", with type item, xp or money.
	 */
	public static void reward(Player p, String skill, Double lvl){
		File nf = new File(datafolder, "Config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		// A missing LevelUpRewards key reads as false and turns all rewards off.
		if(cfg.getBoolean("LevelUpRewards") == false){
			return;
		}

	

		if(DefaultSettings.get("EnableEconomy")){
			
			Double mon;
			Double mul;
			try{
			// getDouble returns 0 for a missing path, so a skill without a money section gives
			// nothing here.
			mon = cfg.getDouble("Skills." + skill + ".Rewards.Money.Initial");
			mul = cfg.getDouble("Skills." + skill + ".Rewards.Money.Multiplier");} catch(Exception e){
				mon = 0.0;
				mul = 0.0;
			}
			
			if(mon != 0.0 && mul != 0.0){
				
			// Example: initial 5, multiplier 2 and level 10 deposit 100.
			Double tot = (mul * lvl * mon);
			economy.depositPlayer(p.getName(), tot);
				p.sendMessage(Messaging.moneyrewardmessage(p,economy.currencyNamePlural(), tot));
			
			}
		
		}
		
	
		boolean check = false;

		
		HashMap<Integer, String> rewards = SingleRewards.get(skill);
		
		if(rewards != null){
		
			for (int i : rewards.keySet()) {
				
				
		        
		        if(i == lvl.intValue()){
		        	
		        	check = true;
		        	
		        	 String reward = rewards.get(i);
		        	 
		        	// parts[2] must parse as an integer or this throws.
		        	String[] parts = reward.split(",");	
		        	
		        	String type = parts[0];
		        	String ID = parts[1];
		        	
		        	Integer amount = Integer.parseInt(parts[2]);
		        	
		        	
		        	if(type.equalsIgnoreCase("item")){
		        	     Material material = null; 
                         // A numeric ID is tried first; when it does not parse, the text is
                         // matched as a material name.
                         try {
                             material = Material.getMaterial(Integer.parseInt(ID));
                         } catch (Exception e) { 
                             material = Material.matchMaterial(ID);
                         }
		        		
		        		p.getInventory().addItem(new ItemStack(material, amount));
		        		p.sendMessage(Messaging.itemrewardmessage(p, material.name(),amount.doubleValue())); 
		        	}else if(type.equalsIgnoreCase("xp")){
		        		
		        		p.giveExp(amount);
		        		p.sendMessage(Messaging.xprewardmessage(p, amount.doubleValue()));
		        		
		        		
		        	}else if(type.equalsIgnoreCase("money")){
		        		// This return ends the whole method, so later rewards in the loop and all
		        		// recursive rewards are skipped.
		        		if(DefaultSettings.get("EnableEconomy")){
		        			economy.depositPlayer(p.getName(), amount);
		        			p.sendMessage(Messaging.moneyrewardmessage(p, economy.currencyNamePlural(), amount.doubleValue()));
		        		}else{
		        			return;
		        		}
		        		
		        		
		        	}
		        	
		        }
		        
		    }
		}
		
		if(check){
			return;
		}
		
		rewards = RecursiveRewards.get(skill);
		
		if(rewards != null){
			for (int i:rewards.keySet()) {
				
				
				  // A key fires on each level that is a multiple of it: at level 20, keys 5 and 10
				  // both fire and 3 does not. Key 1 fires on every level.
				  if(lvl % i == 0 || i == 1){
					  check = true;
					  String reward = rewards.get(i);
			        	 
			        	String[] parts = reward.split(",");	
			        	
			        	String type = parts[0];
			        	String ID = parts[1];
			        	
			        	Integer amount = Integer.parseInt(parts[2]);
			        	
			        	
			        	if(type.equalsIgnoreCase("item")){
			        	     Material material = null; 
	                         try {
	                             material = Material.getMaterial(Integer.parseInt(ID));
	                         } catch (Exception e) { 
	                             material = Material.matchMaterial(ID);
	                         }
			        		
			        		p.getInventory().addItem(new ItemStack(material, amount)); 
			        		p.sendMessage(ChatColor.GOLD + "You received a reward: " + ChatColor.GREEN + amount + " " + material.toString());
			        	}else if(type.equalsIgnoreCase("xp")){
			        		
			        		p.giveExp(amount);
			        		p.sendMessage(ChatColor.GOLD + "You received a reward: " + ChatColor.GREEN + amount + " " + "XP");
			        		
			        	}else if(type.equalsIgnoreCase("money")){
			        		if(DefaultSettings.get("EnableEconomy")){
			        			economy.depositPlayer(p.getName(), amount);
			        			p.sendMessage(ChatColor.GOLD + "You received a reward: " + ChatColor.GREEN + amount + " " + economy.currencyNamePlural());
			        		}else{
			        			return;
			        		}
			        	}
			        	
					
				}
				
			}
		}
	}
	
	/**
	 * Launches eight single-colour bursts at the player only when both the global
	 * Defaults.FireworksEnabled setting and the FireworksEnabled flag in the player's Data file
	 * are true; a missing key reads as false.
	 */
	public static void fireworks(Player p) {

		File nf = new File(datafolder, "Config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		
		if (cfg.getBoolean("Defaults.FireworksEnabled") == false) {
			return;
		}
		
		nf = new File(datafolder, "Data/" + p.getName() + ".yml");
		cfg = YamlConfiguration.loadConfiguration(nf);
		
		if (cfg.getBoolean("FireworksEnabled")) {

			FireworkEffect f1 = FireworkEffect.builder().flicker(true)
					.withColor(Color.BLUE).with(FireworkEffect.Type.BURST).trail(false)
					.build();
			FireworkEffect f2 = FireworkEffect.builder().flicker(true)
					.withColor(Color.ORANGE).with(FireworkEffect.Type.BURST).trail(false)
					.build();
			FireworkEffect f3 = FireworkEffect.builder().flicker(true)
					.withColor(Color.LIME).with(FireworkEffect.Type.BURST).trail(false)
					.build();
			FireworkEffect f4 = FireworkEffect.builder().flicker(true)
					.withColor(Color.RED).with(FireworkEffect.Type.BURST).trail(false)
					.build();

			FireworkEffect f5 = FireworkEffect.builder().flicker(true)
					.withColor(Color.WHITE).with(FireworkEffect.Type.BURST).trail(false)
					.build();
			FireworkEffect f6 = FireworkEffect.builder().flicker(true)
					.withColor(Color.YELLOW).with(FireworkEffect.Type.BURST).trail(false)
					.build();
			FireworkEffect f7 = FireworkEffect.builder().flicker(true)
					.withColor(Color.RED).with(FireworkEffect.Type.BURST).trail(false)
					.build();
			FireworkEffect f8 = FireworkEffect.builder().flicker(true)
					.withColor(Color.SILVER).with(FireworkEffect.Type.BURST).trail(false)
					.build();

			Firework fw1 = (Firework) p.getWorld().spawnEntity(
					p.getLocation(), EntityType.FIREWORK);
			FireworkMeta meta1 = fw1.getFireworkMeta();

			Firework fw2 = (Firework) p.getWorld().spawnEntity(
					p.getLocation(), EntityType.FIREWORK);
			FireworkMeta meta2 = fw2.getFireworkMeta();

			Firework fw3 = (Firework) p.getWorld().spawnEntity(
					p.getLocation(), EntityType.FIREWORK);
			FireworkMeta meta3 = fw3.getFireworkMeta();

			Firework fw4 = (Firework) p.getWorld().spawnEntity(
					p.getLocation(), EntityType.FIREWORK);
			FireworkMeta meta4 = fw4.getFireworkMeta();

			Firework fw5 = (Firework) p.getWorld().spawnEntity(
					p.getLocation(), EntityType.FIREWORK);
			FireworkMeta meta5 = fw1.getFireworkMeta();

			Firework fw6 = (Firework) p.getWorld().spawnEntity(
					p.getLocation(), EntityType.FIREWORK);
			FireworkMeta meta6 = fw2.getFireworkMeta();

			Firework fw7 = (Firework) p.getWorld().spawnEntity(
					p.getLocation(), EntityType.FIREWORK);
			FireworkMeta meta7 = fw3.getFireworkMeta();

			Firework fw8 = (Firework) p.getWorld().spawnEntity(
					p.getLocation(), EntityType.FIREWORK);
			FireworkMeta meta8 = fw4.getFireworkMeta();

			meta1.addEffect(f1);
			meta2.addEffect(f2);
			meta3.addEffect(f3);
			meta4.addEffect(f4);

			meta5.addEffect(f5);
			meta6.addEffect(f6);
			meta7.addEffect(f7);
			meta8.addEffect(f8);

			// The last four get power 1 and so fly longer than the first four, which have power 0.
			meta1.setPower(0);
			meta2.setPower(0);
			meta3.setPower(0);
			meta4.setPower(0);
			meta5.setPower(1);
			meta6.setPower(1);
			meta7.setPower(1);
			meta8.setPower(1);

			fw1.setFireworkMeta(meta1);
			fw2.setFireworkMeta(meta2);
			fw3.setFireworkMeta(meta3);
			fw4.setFireworkMeta(meta4);
			fw5.setFireworkMeta(meta5);
			fw6.setFireworkMeta(meta6);
			fw7.setFireworkMeta(meta7);
			fw8.setFireworkMeta(meta8);

		}
	}

}
