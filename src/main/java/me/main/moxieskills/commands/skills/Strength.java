/*
 * Handles the strength command for players. After a console check and a permission check, no
 * argument or "help" prints the player's Strength summary, "xp" prints the Strength XP reward
 * table, and any other single argument gets the incorrect-argument message. Both output methods
 * read static maps on MoxieSkills, so those maps must already hold Strength entries and, for the
 * summary, an entry under the sender's name.
 */
package me.main.moxieskills.commands.skills;

import java.util.Map;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Strength implements CommandExecutor{
	public MoxieSkills m;

    public Strength(MoxieSkills instance) { 
        m = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
                // Every path returns true, including a different command name or two or more
                // arguments, which end here silently; Bukkit shows the plugin.yml usage text only
                // when a command returns false.
                if(cmd.getName().equalsIgnoreCase("strength")){               
                        if(!(sender instanceof Player)){
                        	sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
                        	return true;
                        }
                        if(!sender.hasPermission("moxie.strength.cmd")){
                        	sender.sendMessage(Messaging.permissionserror());
                        	return true;
                        }
                        if(args.length == 0){
                        	Baseline(sender);
                        	return true;
                        }
                        if(args.length == 1){
                        	if(args[0].equalsIgnoreCase("help")){
                        		Baseline(sender);
                        		return true;
                        	}
                        	if(args[0].equalsIgnoreCase("xp")){
                        		xpShow("Strength", (Player) sender);
                        		return true;
                        	}                    
                        	sender.sendMessage(Messaging.incorrectargument());
                        	return true;
                        }
                }
                return true;
        }
    
    public void xpShow(String skillName, Player player){
    	player.sendMessage("");
        player.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.ITALIC + skillName + ":");
        player.sendMessage("");
        player.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.ITALIC + "Type (Item): (XP Rewarded)");
        // Rows always come from the "Strength" table whatever skillName holds; skillName only sets
        // the heading, and each key is lowercased for display.
        for (Map.Entry<String, Double> entry : MoxieSkills.SkillsXP.get("Strength").entrySet()) {
        player.sendMessage(ChatColor.DARK_GREEN + entry.getKey().toLowerCase() + ": " + ChatColor.GOLD + entry.getValue());
        }
    }
    
    public void Baseline(CommandSender sender){
    	// The cast is unchecked; onCommand calls this only after confirming the sender is a
    	// Player.
    	Player player = (Player)sender;
        String levelData = MoxieSkills.PlayerSkillLevels.get(player.getName()).get("Strength");
        // The stored value is "level,xp"; a missing player entry gives null above, and a value
        // without a comma fails at parts[1].
        String[] parts = levelData.split(",");
        Double lvl = Double.parseDouble(parts[0]);
        Double xp = Double.parseDouble(parts[1]);
        // XP still needed is level squared times the skill multiplier minus current XP, e.g. level
        // 3, multiplier 10 and xp 50 give 9*10-50 = 40.
        Double nextLevelXp = ((lvl * lvl) * MoxieSkills.SkillsMultipliers.get("Strength")) - xp;
        player.sendMessage("");
    	player.sendMessage(ChatColor.DARK_GREEN + "--- " + ChatColor.RED + "Strength" + ChatColor.DARK_GREEN + " ---");
        player.sendMessage("");
    	player.sendMessage(ChatColor.DARK_GREEN + MoxieSkills.SkillsDescriptions.get("Strength"));
        player.sendMessage("");
    	player.sendMessage(ChatColor.RED + "--- --- --- --- ---");
        player.sendMessage("");
    	player.sendMessage(ChatColor.DARK_GREEN + "Current Level: "+ChatColor.GOLD+lvl);
        player.sendMessage(ChatColor.DARK_GREEN + "Current Experience: "+ChatColor.GOLD+xp);
        player.sendMessage(ChatColor.DARK_GREEN + "Next Level In: "+ChatColor.GOLD+nextLevelXp+" XP");   
    }
}
