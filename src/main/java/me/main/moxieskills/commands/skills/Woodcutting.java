/*
 * Handles the woodcutting command for players. It rejects the console and players lacking the
 * woodcutting permission, then shows the Woodcutting summary for no argument or "help", the
 * Woodcutting XP reward table for "xp", and the incorrect-argument message for any other single
 * argument. The output methods read static MoxieSkills maps keyed by skill name and by player
 * name, which must be filled before the command runs.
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

public class Woodcutting implements CommandExecutor{
	public MoxieSkills m;

    public Woodcutting(MoxieSkills instance) { 
        m = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
                // All paths return true, so Bukkit never prints the usage text; a different
                // command name or more than one argument falls through to the end with no reply.
                if(cmd.getName().equalsIgnoreCase("woodcutting")){               
                        if(!(sender instanceof Player)){
                        	sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
                        	return true;
                        }
                        if(!sender.hasPermission("moxie.woodcutting.cmd")){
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
                        		xpShow("Woodcutting", (Player) sender);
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
        // The table is always looked up under "Woodcutting" regardless of skillName, which only
        // titles the list; keys are lowercased before sending.
        for (Map.Entry<String, Double> entry : MoxieSkills.SkillsXP.get("Woodcutting").entrySet()) {
        player.sendMessage(ChatColor.DARK_GREEN + entry.getKey().toLowerCase() + ": " + ChatColor.GOLD + entry.getValue());
        }
    }
    
    public void Baseline(CommandSender sender){
    	// Unchecked cast; onCommand reaches this only once the sender is known to be a Player.
    	Player player = (Player)sender;
        String levelData = MoxieSkills.PlayerSkillLevels.get(player.getName()).get("Woodcutting");
        // The level string is "level,xp"; an absent player or skill entry yields null, and a
        // string with no comma fails on parts[1].
        String[] parts = levelData.split(",");
        Double lvl = Double.parseDouble(parts[0]);
        Double xp = Double.parseDouble(parts[1]);
        // Remaining XP = level² × multiplier − current XP; for level 4, multiplier 5 and 30 XP
        // that is 16*5-30 = 50.
        Double nextLevelXp = ((lvl * lvl) * MoxieSkills.SkillsMultipliers.get("Woodcutting")) - xp;
        player.sendMessage("");
    	player.sendMessage(ChatColor.DARK_GREEN + "--- " + ChatColor.RED + "Woodcutting" + ChatColor.DARK_GREEN + " ---");
        player.sendMessage("");
    	player.sendMessage(ChatColor.DARK_GREEN + MoxieSkills.SkillsDescriptions.get("Woodcutting"));
        player.sendMessage("");
    	player.sendMessage(ChatColor.RED + "--- --- --- --- ---");
        player.sendMessage("");
    	player.sendMessage(ChatColor.DARK_GREEN + "Current Level: "+ChatColor.GOLD+lvl);
        player.sendMessage(ChatColor.DARK_GREEN + "Current Experience: "+ChatColor.GOLD+xp);
        player.sendMessage(ChatColor.DARK_GREEN + "Next Level In: "+ChatColor.GOLD+nextLevelXp+" XP");   
    }
}
