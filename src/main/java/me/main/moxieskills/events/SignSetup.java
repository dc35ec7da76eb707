package me.main.moxieskills.events;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class SignSetup implements Listener {
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onSignPlace(SignChangeEvent event) {
		// Colour codes are stripped and the text uppercased, so "[mability]" typed in any case or
		// colour still counts.
		if (!ChatColor.stripColor(event.getLine(0)).toUpperCase().contains("[MABILITY]")) {
			return;
		}

		if (!event.getPlayer().hasPermission("moxie.sign.abilityplace")) {
			event.getPlayer().sendMessage(Messaging.permissionserror());
			// Without permission, the sign block becomes air (type id 0) and one sign item is
			// dropped at its location.
			event.getBlock().setTypeId(0);
			event.getBlock()
					.getWorld()
					.dropItem(event.getBlock().getLocation(),
							new ItemStack(Material.SIGN, 1));
			return;
		}
		//Checking if ability is valid
		Boolean check = false;
		Double price = 0.0;
		// No break here, so if two keys differ only in case, the last one visited sets the price.
		for (Map.Entry<String, Double> entry : MoxieSkills.PurchasableAbilities
				.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(event.getLine(1))) {
				price = entry.getValue();
				check = true;
			}
		}
		if (check == false) {
			event.getPlayer().sendMessage(Messaging.abilitynotfound());
			event.setLine(0, "");
			return;
		}
		//Setting the price to default
		if (event.getLine(2).equalsIgnoreCase("")) {
			// A blank price line takes the ability's default price from PurchasableAbilities.
			event.setLine(2, price.toString());
		}
		//Checking if the players input for a price is valid
		try {
			Double.parseDouble(event.getLine(2));
		} catch (Exception ex) {
			event.getPlayer().sendMessage(Messaging.incorrectargument());
			event.setLine(0, "");
			return;
		}
		// The colour code goes before the text, so later contains("[MABILITY]") checks on the raw
		// line still match, e.g. "[mability]" becomes DARK_BLUE + "[MABILITY]".
		event.setLine(0, ChatColor.DARK_BLUE + event.getLine(0).toUpperCase());
		event.getPlayer().sendMessage(Messaging.abilitysigncreated());
	}
	
	@EventHandler
	public void rightClickSign(PlayerInteractEvent event){
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK) {

			if(event.getClickedBlock().getType() !=  Material.SIGN
					&& event.getClickedBlock().getType() != Material.SIGN_POST
					&& event.getClickedBlock().getType() != Material.WALL_SIGN) {
				return;
			}

			Sign sign = (Sign) event.getClickedBlock().getState();

			if(sign.getLine(0).contains("[MABILITY]")){
				String ability = sign.getLine(1);
				Player player = event.getPlayer();
				if(!player.hasPermission("moxie.ability") && !player.hasPermission("moxie.sign.abilityuse")){
					player.sendMessage(Messaging.permissionserror());
					return;
				}
				
				//Setting name to proper form
				for(Map.Entry<String, Double> entry : MoxieSkills.PurchasableAbilities.entrySet()){
					if(entry.getKey().equalsIgnoreCase(sign.getLine(1))){
						ability = entry.getKey();
					}
				}
				
				//Players already has that ability
				if(MoxieSkills.PlayerAbilities.get(player.getName()).contains(ability)){
					player.sendMessage(Messaging.abilitypurchaseerror());
    				return;
				}
				
				//Checking if the player qualifies for ability 
				HashMap<String, Integer> requirements = MoxieSkills.AbilitiesRequirements.get(ability);
				if(requirements == null){
					player.sendMessage(Messaging.abilitynotfound());
					return;
				}
				Boolean check = false;
				// Each requirement maps a skill name to a minimum level; any skill whose stored
				// level (the part before the comma) is lower marks the player as not qualifying,
				// e.g. level 8 against 10 fails.
				for(Map.Entry<String, Integer> entry : requirements.entrySet()){
					String levelData = MoxieSkills.PlayerSkillLevels.get(player.getName()).get(entry.getKey());
		        	String[] parts = levelData.split(",");
		        	if(Double.parseDouble(parts[0]) < entry.getValue()){
		        		check = true;
		        	}
				}
				
				//Doesn't qualify for ability
				if(check == true){
					player.sendMessage(Messaging.abilitypurchaseerror());
    				return;
				}
				
				//Player doesn't have enough money
				Double playerBalance = MoxieSkills.economy.getBalance(player.getName());
				if(playerBalance < Double.parseDouble(sign.getLine(2))){
					player.sendMessage(Messaging.abilitypurchaseerror());
    				return;
				}
				
				//They can now purchase it
				MoxieSkills.economy.withdrawPlayer(player.getName(), Double.parseDouble(sign.getLine(2)));
				MoxieSkills.PlayerAbilities.get(player.getName()).add(ability);
				player.sendMessage(Messaging.abilitypurchasesuccess());
			}
			return;
		}
		
		if(event.getAction() == Action.LEFT_CLICK_BLOCK) {
			// Sneaking players holding the place permission skip the details display, and their
			// click is left uncancelled.
			if(event.getPlayer().isSneaking()){
				if(event.getPlayer().hasPermission("moxie.sign.abilityplace")){
					return;
				}
			}
			if(event.getClickedBlock().getType() !=  Material.SIGN
					&& event.getClickedBlock().getType() != Material.SIGN_POST
					&& event.getClickedBlock().getType() != Material.WALL_SIGN) {
				return;
			}
			Sign sign = (Sign) event.getClickedBlock().getState();
			if(sign.getLine(0).contains("[MABILITY]")){
				//Setting name to proper form
				String ability = sign.getLine(1);
				for(Map.Entry<String, Double> entry : MoxieSkills.PurchasableAbilities.entrySet()){
					if(entry.getKey().equalsIgnoreCase(sign.getLine(1))){
						ability = entry.getKey();
						break;
					}
				}
				Player player = event.getPlayer();
				if(!player.hasPermission("moxie.ability") && !player.hasPermission("moxie.sign.abilityuse")){
					player.sendMessage(Messaging.permissionserror());
    				return;
				}
				if(!MoxieSkills.AbilitiesEnabled.contains(ability)){
					player.sendMessage(Messaging.abilitynotfound());
    				return;
				}
				// Abilities.yml is read from disk on every such click.
				File abilitiesFile = new File(MoxieSkills.datafolder, "Abilities.yml");
		        FileConfiguration cfg = YamlConfiguration.loadConfiguration(abilitiesFile);
		        List<String> costtocast = new ArrayList<String>();
		        //Showing the ability's details
		        player.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.UNDERLINE + ability + ":");
		        player.sendMessage("");
		        player.sendMessage(ChatColor.DARK_GREEN + "Cost to Buy: " + ChatColor.GOLD + sign.getLine(2));
		        try{
		        	player.sendMessage(ChatColor.DARK_GREEN + "Description: " + ChatColor.GOLD + cfg.getString(ability + ".description"));
		        } catch(Exception ex) {
		        	
		        }
		        try{
		        	// getDouble and getInt give 0 for missing keys, so a missing duration or wand
		        	// is treated as 0 and not shown.
		        	Double increment = cfg.getDouble(ability + ".increment");
		            player.sendMessage(ChatColor.DARK_GREEN + "Chance Increase per Level: " + ChatColor.GOLD + increment);
		        } catch(Exception ex) {
		        	Double increment = 0.0;
		        }
		        try{
		        	costtocast = cfg.getStringList(ability + ".costtocast");
		        	for(int i = 0; i < costtocast.size(); i++){
		        		player.sendMessage(ChatColor.GOLD + "  - " + costtocast.get(i));
		        	}
		        } catch(Exception ex) {
		        	costtocast = null;
		        }
		        try{
		            Integer duration = cfg.getInt(ability + ".duration");
		            if(duration != null){
		            	if(duration != 0){
		            		player.sendMessage(ChatColor.DARK_GREEN + "Duration: " + ChatColor.GOLD + duration + " Seconds");
		            	}
		            }
		        } catch(Exception ex) {
		        	Integer duration = 0;
		        }
		        try{
		            String cooldown = cfg.getString(ability + ".cooldown");
		            if(cooldown != null){
		            	if(!cooldown.equals("0")){
		            		player.sendMessage(ChatColor.DARK_GREEN + "Cooldown: " + ChatColor.GOLD + cooldown + " Seconds");
		            	}
		            }
		        } catch(Exception ex) {
		            String cooldown = "none";
		        }
		        try{
		            Integer wand = cfg.getInt(ability + ".wand");
		            if(wand != null){
		            	if(wand != 0){
		            		// The wand is a numeric material id; an unknown id returns null, and
		            		// the resulting exception is caught, so the wand line is just skipped.
		            		player.sendMessage(ChatColor.DARK_GREEN + "Wand: " + ChatColor.GOLD + Material.getMaterial(wand).name());
		            	}
		            }
		        } catch(Exception ex) {
		            Integer wand = 0;
		        }
		        //Custom graphic - all the different drops!
		        if(ability.equalsIgnoreCase("doubledrop")){
		        	player.sendMessage(ChatColor.DARK_GREEN + "Rewards:");
	        		ConfigurationSection section = cfg.getConfigurationSection("doubledrop.values");
	        		if (section != null) {
	        			for (String key : section.getKeys(false)) {
	        				String x = cfg.getString("doubledrop.values." + key);
	        				player.sendMessage(ChatColor.GOLD + "  - " + key + ":" + x);
	        			}
	        		}
		        }
		        // Each requirement is "Skill,level"; it prints green when the player's level
		        // reaches it and red otherwise, e.g. "Mining,10" with level 12 is green.
		        List<String> requirements = cfg.getStringList(ability + ".requirements");
	        	player.sendMessage(ChatColor.DARK_GREEN + "Requirements: ");
	        	for(Iterator<String> itr = requirements.iterator(); itr.hasNext();){
	        		String x = itr.next();
	        		String[] y = x.split(",");
	        		String levelData = MoxieSkills.PlayerSkillLevels.get(player.getName()).get(y[0]);
		        	String[] parts = levelData.split(",");        	
		        	if(Double.parseDouble(parts[0]) >= Double.parseDouble(y[1])){
		        		player.sendMessage(ChatColor.GREEN + "  - " + y[0] + ": Level " + y[1]);
		        	} else {
		        		player.sendMessage(ChatColor.RED + "  - " + y[0] + ": Level " + y[1]);
		        	}
	        	}
		        // The event is cancelled only after the details have been shown.
		        event.setCancelled(true);
		        return;
			}
			return;
		}
	}

}
