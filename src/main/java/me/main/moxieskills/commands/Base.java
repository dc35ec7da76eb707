/*
 * Answers the /moxie command for players only, sending chat text back to the same player. The
 * first argument picks a method that prints help, a description, a fixed skill list, the enabled
 * abilities or a hiscore table. Hiscore rows come from Hiscores as strings that are split on "-"
 * into a name and a number, and the number is shown without decimals. Every path ends by returning
 * true, so the platform never falls back to printing the command's usage text.
 */
package me.main.moxieskills.commands;

import java.util.List;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.commands.player.Hiscores;
import me.main.moxieskills.util.Messaging;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Base implements CommandExecutor {
	@SuppressWarnings("unused")
	public MoxieSkills m;
	public Base(MoxieSkills instance) {
	    this.m = instance;
	}
	
	/**
	 * Only the command name "moxie" is handled here; any other name skips straight to the final
	 * return.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args){
		if (cmd.getName().equalsIgnoreCase("moxie")){
			// Console senders are turned away because every reply below is sent to a Player.
			if(!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
				return true;
			}
			else{
				Player p = (Player) sender;
				
				// With no arguments, args[0] would not exist, so the help text is shown instead of
				// testing it.
				if (args.length == 0){
					MoxieHelp(p);
					return true;
				}
				
				else if (args[0].equalsIgnoreCase("help")){
					MoxieHelp(p);
					return true;
				}
				
				else if (args[0].equalsIgnoreCase("desc")){
					MoxieDesc(p);
					return true;
				}
				
				else if (args[0].equalsIgnoreCase("skills")){
					MoxieSkills(p);
					return true;
				}
				
				else if (args[0].equalsIgnoreCase("abilities")){
					MoxieAbilities(p);
					return true;
				}
				
				else if (args[0].equalsIgnoreCase("top")){
					// The whole argument array is passed on, because the hiscore branch reads the
					// optional skill and amount from args[1] and args[2].
					MoxieHiscores(p,args);
					return true;
				}
				else{
					p.sendMessage(Messaging.incorrectargument());
				}
				
			}
		}
		return true;
	}
	
	public void MoxieHelp(Player p){
		p.sendMessage(ChatColor.DARK_GREEN + "" +  ChatColor.BOLD + "Moxie Help:");
		p.sendMessage("");
		p.sendMessage(ChatColor.DARK_GREEN + "/moxie desc " + ChatColor.GOLD + "- Information about the plugin.");
		p.sendMessage(ChatColor.DARK_GREEN + "/moxie help " + ChatColor.GOLD + "- Displays this text.");
		p.sendMessage(ChatColor.DARK_GREEN + "/moxie skills " + ChatColor.GOLD + "- Lists the skills in Moxie.");
		p.sendMessage(ChatColor.DARK_GREEN + "/moxie abilities " + ChatColor.GOLD + "- Lists the abilities in Moxie.");
		p.sendMessage(ChatColor.DARK_GREEN + "/ability <Name|Id> " + ChatColor.GOLD + "- Displays an information tab on the ability.");
		p.sendMessage(ChatColor.DARK_GREEN + "/<Skill> " + ChatColor.GOLD + "- Displays an information tab on the skill.");
		p.sendMessage(ChatColor.DARK_GREEN + "/<Skill> xp" + ChatColor.GOLD + "- Lists all the ways to earn XP from a skill.");
		p.sendMessage(ChatColor.DARK_GREEN + "/minfo " + ChatColor.GOLD + "- View details like kills/deaths and playing time.");
		p.sendMessage(ChatColor.DARK_GREEN + "/mstats " + ChatColor.GOLD + "- View all your current skill levels.");
		p.sendMessage(ChatColor.DARK_GREEN + "/moxie top [skill] [amount] " + ChatColor.GOLD + "- HiScore tables for levels.");
		p.sendMessage(ChatColor.DARK_GREEN + "/mox " + ChatColor.GOLD + "- A more player focussed command; Type it for help.");
	}
	
	public void MoxieDesc(Player p){		
		p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Moxie Description:");
		p.sendMessage("");
		p.sendMessage( ChatColor.GOLD + "Moxie is a skills plugin that aims to do the following:");
		p.sendMessage("");
		p.sendMessage( ChatColor.GOLD + "     Provide a wide range of skills!");
		p.sendMessage( ChatColor.GOLD + "     Give players many abilities to use with the skills!");
		p.sendMessage( ChatColor.GOLD + "     Create a clear and simple set up for admins!");
		p.sendMessage( ChatColor.GOLD + "     Create something fun for people to use!");
		p.sendMessage("");
		p.sendMessage(ChatColor.GOLD + "Created by quillmoth");
		
	}
	
	public void MoxieSkills(Player p){
		p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Moxie Skills:");
		p.sendMessage("");
		p.sendMessage(ChatColor.GOLD + "   -  Attack");
		p.sendMessage(ChatColor.GOLD + "   -  Strength");
		p.sendMessage(ChatColor.GOLD + "   -  Defence");
		p.sendMessage(ChatColor.GOLD + "   -  Archery");
		p.sendMessage(ChatColor.GOLD + "   -  Agility");
		p.sendMessage(ChatColor.GOLD + "   -  Constitution");
		p.sendMessage(ChatColor.GOLD + "   -  Cooking");
		p.sendMessage(ChatColor.GOLD + "   -  Crafting");
		p.sendMessage(ChatColor.GOLD + "   -  Enchanting");
		p.sendMessage(ChatColor.GOLD + "   -  Fishing");
		p.sendMessage(ChatColor.GOLD + "   -  Mining");
		p.sendMessage(ChatColor.GOLD + "   -  Smelting");
		p.sendMessage(ChatColor.GOLD + "   -  Woodcutting");
		p.sendMessage("");
	}
	
	public void MoxieAbilities(Player p){
		p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Moxie Abilities:");
		String s = "";
		Integer i = 1;
		// Numbers start at 1 and follow the iteration order of AbilitiesEnabled, so the number
		// beside a name depends on that collection's order.
		for (String ability : MoxieSkills.AbilitiesEnabled){
			p.sendMessage(ChatColor.GOLD + ability + ChatColor.DARK_GREEN + " (" + i + ")");
			i++;
		}
		
		p.sendMessage("");
		p.sendMessage(s);
	}
	
	public void MoxieHiscores(Player p,String[] args){
		// The permission is checked before any arguments are read, so a player without it gets
		// only the permission error.
		if(!p.hasPermission("moxie.hiscores")){
			p.sendMessage(Messaging.permissionserror());
			return;
		}
		
		// No extra args, check for total level
		if (args.length == 1){
			if(args[0].equalsIgnoreCase("top")){
				List<String> x = Hiscores.topTotalLevel(10);
				p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.UNDERLINE + "HiScore Table Top 10");
				p.sendMessage("");
				String[] t;
				Double b;
				for(String s : x){
					// Each row is expected as "name-value", for example "Alex-42.0", which prints
					// the name, then "- 42" once the value is parsed and truncated by intValue.
					t = s.split("-");
					b = Double.parseDouble(t[1].trim());
					p.sendMessage(ChatColor.GREEN +  t[0] + ChatColor.GOLD + "- " + b.intValue());
				}
				p.sendMessage("");
			}
			else{
				p.sendMessage(Messaging.incorrectargument());
			}
			
		}
		else{
			// Check if the first arg is top
			if(!args[0].equalsIgnoreCase("top")){
				p.sendMessage(Messaging.incorrectargument());
				return;
			}
			// With two or more arguments, args[1] is first read as a count, so "/moxie top 5"
			// gives the total-level top 5 and any arguments after it are ignored.
			try {
				int i = Integer.parseInt(args[1]);
				List<String> x = Hiscores.topTotalLevel(i);
				p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.UNDERLINE + "HiScore Table Top " + i);
				p.sendMessage("");
				String[] t;
				Double b;
				for(String s : x){
					t = s.split("-");
					b = Double.parseDouble(t[1].trim());
					p.sendMessage(ChatColor.GREEN +  t[0] + ChatColor.GOLD + "- " + b.intValue());
				}
				p.sendMessage("");
			}catch(Exception e){
				// "/moxie top mining" takes this branch and shows the Mining table for the top 10,
				// with the skill name upper-cased in the heading.
				if(args.length == 2){
						List<String> x = Hiscores.topSkillLevel(10, args[1]);
						p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.UNDERLINE + "HiScore Table - " + args[1].toUpperCase() + " Top 10");
						p.sendMessage("");
						String[] t;
						Double b;
						for(String s : x){
							t = s.split("-");
							b = Double.parseDouble(t[1].trim());
							p.sendMessage(ChatColor.GREEN +  t[0] + ChatColor.GOLD + "- " + b.intValue());
						}
						p.sendMessage("");
				}
				else if (args.length == 3){
					try {
						int i = Integer.parseInt(args[2]);
						List<String> x = Hiscores.topSkillLevel(i, args[1]);
						p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.UNDERLINE + "HiScore Table - " + args[1].toUpperCase() + " Top " + i);
						p.sendMessage("");
						String[] t;
						Double b;
						for(String s : x){
							t = s.split("-");
							b = Double.parseDouble(t[1].trim());
							p.sendMessage(ChatColor.GREEN +  t[0] + ChatColor.GOLD + "- " + b.intValue());
						}
						p.sendMessage("");
					}catch(Exception e2){
						p.sendMessage(Messaging.incorrectargument());
					}
				}
				else if (args.length > 3){
					p.sendMessage(Messaging.incorrectargument());
				}
			}
		}
		
	}	
}
