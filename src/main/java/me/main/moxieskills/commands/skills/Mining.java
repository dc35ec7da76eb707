/*
 * Handles the mining command for players. With no argument or "help" it shows the sender's Mining
 * card from the stored "level,xp" entry. With "xp" it lists the Mining rewards from the shared
 * table. All data lives in static maps on MoxieSkills under "Mining" and is only read here.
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

public class Mining implements CommandExecutor{
	public MoxieSkills m;

    public Mining(MoxieSkills instance) { 
        m = instance;
    }

    /**
     * The steps run in sequence: player check, permission check, then argument dispatch. The first
     * step protects the casts to Player further down. True is returned everywhere, so no usage
     * text is printed.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
                if(cmd.getName().equalsIgnoreCase("mining")){               
                        if(!(sender instanceof Player)){
                        	sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
                        	return true;
                        }
                        if(!sender.hasPermission("moxie.mining.cmd")){
                        	sender.sendMessage(Messaging.permissionserror());
                        	return true;
                        }
                        if(args.length == 0){
                        	Baseline(sender);
                        	return true;
                        }
                        // More than one argument leaves this block unentered, and the method
                        // returns without replying.
                        if(args.length == 1){
                        	if(args[0].equalsIgnoreCase("help")){
                        		Baseline(sender);
                        		return true;
                        	}
                        	if(args[0].equalsIgnoreCase("xp")){
                        		xpShow("Mining", (Player) sender);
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
        // The reward map is fixed to "Mining", so skillName changes only the displayed title.
        for (Map.Entry<String, Double> entry : MoxieSkills.SkillsXP.get("Mining").entrySet()) {
        player.sendMessage(ChatColor.DARK_GREEN + entry.getKey().toLowerCase() + ": " + ChatColor.GOLD + entry.getValue());
        }
    }
    
    /**
     * A missing PlayerSkillLevels entry for the player's name causes the chained get to fail.
     */
    public void Baseline(CommandSender sender){
    	Player player = (Player)sender;
        String levelData = MoxieSkills.PlayerSkillLevels.get(player.getName()).get("Mining");
        // The value is "level,xp". Index 0 becomes the level and index 1 the XP.
        String[] parts = levelData.split(",");
        Double lvl = Double.parseDouble(parts[0]);
        Double xp = Double.parseDouble(parts[1]);
        // Computed as level*level*multiplier minus XP, in line with XPConstructor's check. Level
        // 6, XP 500 and multiplier 20 give 720-500 = 220.
        Double nextLevelXp = ((lvl * lvl) * MoxieSkills.SkillsMultipliers.get("Mining")) - xp;
        player.sendMessage("");
    	player.sendMessage(ChatColor.DARK_GREEN + "--- " + ChatColor.RED + "Mining" + ChatColor.DARK_GREEN + " ---");
        player.sendMessage("");
    	player.sendMessage(ChatColor.DARK_GREEN + MoxieSkills.SkillsDescriptions.get("Mining"));
        player.sendMessage("");
    	player.sendMessage(ChatColor.RED + "--- --- --- --- ---");
        player.sendMessage("");
    	player.sendMessage(ChatColor.DARK_GREEN + "Current Level: "+ChatColor.GOLD+lvl);
        player.sendMessage(ChatColor.DARK_GREEN + "Current Experience: "+ChatColor.GOLD+xp);
        player.sendMessage(ChatColor.DARK_GREEN + "Next Level In: "+ChatColor.GOLD+nextLevelXp+" XP");   
    }
}
