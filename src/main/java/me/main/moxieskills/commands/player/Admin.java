/*
 * Answers /madmin for any sender holding moxie.admin, including the console, since only the
 * permission is checked. "reload" saves and unloads every online player through DataLoader, sets
 * up the economy again when the EnableEconomy setting is on, then loads every player back. The
 * other subcommands need an exact number of arguments, parse any number, pass the work to
 * MoxieSkillsAPI along with the sender, and then confirm with a Messaging text. A parse failure or
 * an exception from the API call sends the error and usage line instead of the confirmation.
 */
package me.main.moxieskills.commands.player;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.DataLoader;
import me.main.moxieskills.util.Messaging;
import me.main.moxieskills.util.MoxieSkillsAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Admin implements CommandExecutor {
	
	@SuppressWarnings("unused")
	public MoxieSkills m;
	public Admin(MoxieSkills instance) {
		this.m = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String arg,
			String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("madmin")){
			// The permission check comes before everything else, so even "help" needs moxie.admin.
			if (!sender.hasPermission("moxie.admin")){
				sender.sendMessage(Messaging.permissionserror());
				return true;
			}
			if(args.length == 0){
				help(sender);
				return true;
			}
			if(args[0].equalsIgnoreCase("help")){
				help(sender);
				return true;
			}
			
			if(args[0].equalsIgnoreCase("reload")){
				
				// Every online player is booted down before the economy setup and before any
				// player is booted up again, so no player is loaded while another is still being
				// unloaded.
				for(Player p : Bukkit.getOnlinePlayers()){
					DataLoader.PlayerBootDown(p);
				}
				
				// Setup the econ
				if (MoxieSkills.DefaultSettings.get("EnableEconomy")) {
					
					// The stored plugin instance is needed here, because setupEconomy is called on
					// it rather than statically.
					m.setupEconomy();
				}
				
				for(Player p : Bukkit.getOnlinePlayers()){
					DataLoader.PlayerBootUp(p);
				}
				
				return true;
			}
			
			if(args[0].equalsIgnoreCase("reset")){
				// With the wrong argument count this branch falls through to the final return true
				// after printing the usage line.
				if(args.length != 2){
					sender.sendMessage(Messaging.incorrectargument());
					sender.sendMessage(ChatColor.RED + "/madmin reset <name>");
				}
				else{
					// Reset runs outside any try, and the confirmation is sent right after the API
					// call returns.
					MoxieSkillsAPI.ResetPlayerLevels(args[1],sender);
					sender.sendMessage(Messaging.skillsreset());
					return true;
				}
			}
			
			else if (args[0].equalsIgnoreCase("setlevel")){
				if(args.length != 4){
					sender.sendMessage(Messaging.incorrectargument());
					sender.sendMessage(ChatColor.RED + "/madmin setlevel <name> <skill> <level>");
				}
				else{
					try {
					String name = args[1];
					String skill = args[2];
					// The level is parsed as a decimal and then truncated, so "7.9" sets level 7;
					// text that is not a number throws and shows the usage line.
					Double level = Double.parseDouble(args[3]);
					Integer lv = level.intValue();
					MoxieSkillsAPI.setPlayerLevel(name, skill, level.intValue(),sender);
					sender.sendMessage(Messaging.playerlevelchangea(skill,lv));
					}
					catch(Exception e){
					sender.sendMessage(Messaging.incorrectargument());
					sender.sendMessage(ChatColor.RED + "/madmin setlevel <name> <skill> <level>");
					}
					
				}
			}
			
			else if (args[0].equalsIgnoreCase("givelevel")){
				if(args.length != 4){
					sender.sendMessage(Messaging.incorrectargument());
					sender.sendMessage(ChatColor.RED + "/madmin givelevel <name> <skill> <level>");
				}
				else{
					try {
					String name = args[1];
					String skill = args[2];
					Double level = Double.parseDouble(args[3]);
					// As with setlevel, the value is truncated before it is passed on; "3.5" gives
					// 3 levels.
					MoxieSkillsAPI.givePlayerLevel(name, skill, level.intValue(),sender);
					Integer lv = level.intValue();
					sender.sendMessage(Messaging.playerlevelgivea(skill,lv));
					}
					catch(Exception e){
					sender.sendMessage(Messaging.incorrectargument());
					sender.sendMessage(ChatColor.RED + "/madmin givelevel <name> <skill> <level>");
					}
					
				}
			}
			
			else if (args[0].equalsIgnoreCase("givexp")){
				if(args.length != 4){
					sender.sendMessage(Messaging.incorrectargument());
					sender.sendMessage(ChatColor.RED + "/madmin givexp <name> <skill> <xp>");
				}
				else{
					try {
					String name = args[1];
					String skill = args[2];
					// XP keeps its decimal part, so "12.5" passes 12.5 XP to the API and to the
					// confirmation.
					Double xp = Double.parseDouble(args[3]);
					MoxieSkillsAPI.givePlayerXP(name, skill, xp,sender);
					sender.sendMessage(Messaging.playerxpgivea(skill,xp));
					}
					catch(Exception e){
						sender.sendMessage(Messaging.incorrectargument());
						sender.sendMessage(ChatColor.RED + "/madmin givexp <name> <skill> <xp>");
					}
					
				}
			}
			
			else if (args[0].equalsIgnoreCase("giveability")){
				// The ability is passed as typed, without changing its case, to MoxieSkillsAPI.
				if(args.length != 3){
					sender.sendMessage(Messaging.incorrectargument());
					sender.sendMessage(ChatColor.RED + "/madmin giveability <name> <ability>");
				}
				else{
					try {
					String name = args[1];
					String ability = args[2];
					MoxieSkillsAPI.givePlayerAbility(name, ability,sender);
					sender.sendMessage(Messaging.playerabilitygive(ability));
					}
					catch(Exception e){
						sender.sendMessage(Messaging.incorrectargument());
						sender.sendMessage(ChatColor.RED + "/madmin giveability <name> <ability>");
					}
					
				}
			}
			
			else if (args[0].equalsIgnoreCase("remability")){
				if(args.length != 3){
					sender.sendMessage(Messaging.incorrectargument());
					sender.sendMessage(ChatColor.RED + "/madmin remability <name> <ability>");
				}
				else{
					try {
					String name = args[1];
					String ability = args[2];
					// The confirmation is sent only when takePlayerAbility returns without
					// throwing.
					MoxieSkillsAPI.takePlayerAbility(name, ability,sender);
					sender.sendMessage(Messaging.playerabilitytake(ability));
					}
					catch(Exception e){
						sender.sendMessage(Messaging.incorrectargument());
						sender.sendMessage(ChatColor.RED + "/madmin remability <name> <ability>");
					}
					
				}
			}
		}
		
		
		// An unknown subcommand sends no reply, and true is still returned, so the platform shows
		// no usage text.
		return true;
	}
	
	/**
	 * This takes a CommandSender rather than a Player, so console admins can read the help too.
	 */
	public void help(CommandSender p){
		p.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_GREEN + "Moxie Admin Help:");
		p.sendMessage("");
		p.sendMessage(ChatColor.DARK_GREEN + "/madmin reload" + ChatColor.GOLD + " - Reload all the player levels from file.");
		p.sendMessage(ChatColor.DARK_GREEN + "/madmin reset <name>" + ChatColor.GOLD + " - Reset a player's levels.");
		p.sendMessage(ChatColor.DARK_GREEN + "/madmin setlevel <name> <skill> <level>" + ChatColor.GOLD + " - Set a player's skill level.");
		p.sendMessage(ChatColor.DARK_GREEN + "/madmin givelevel <name> <skill> <level>" + ChatColor.GOLD + " - Give a player skill levels");
		p.sendMessage(ChatColor.DARK_GREEN + "/madmin givexp <name> <skill> <xp>" + ChatColor.GOLD + " - Give a player skill XP.");
		p.sendMessage(ChatColor.DARK_GREEN + "/madmin giveability <name> <ability>" + ChatColor.GOLD + " - Give a player abilities.");
		p.sendMessage(ChatColor.DARK_GREEN + "/madmin remability <name> <ability>" + ChatColor.GOLD + " - Take a player's abilities.");
	}
}
