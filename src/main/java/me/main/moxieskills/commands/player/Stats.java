/*
 * Shows the /mstats sender the level and XP of every skill cached for them. It checks permission,
 * asks the API to reload levels when none are cached, then parses each entry's "level,xp" string
 * for display.
 */
package me.main.moxieskills.commands.player;

import java.util.Map;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;
import me.main.moxieskills.util.MoxieSkillsAPI;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /mstats: the level and XP of each of the player's skills.
 */
public class Stats implements CommandExecutor {

	public MoxieSkills m;

	public Stats(MoxieSkills instance) {
		m = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		if(cmd.getName().equalsIgnoreCase("mstats")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
				return true;
			}
			Player p = (Player)sender;
			if (!p.hasPermission("moxie.stats")) {
				p.sendMessage(Messaging.permissionserror());
				return true;
			}
			String n = p.getName();
			// On a cache miss the API is asked to reload this player's levels before the map is
			// read.
			if (MoxieSkills.PlayerSkillLevels.get(n) == null) {
				MoxieSkillsAPI.ReloadPlayerLevels(n);
			}

			p.sendMessage("");
			p.sendMessage(ChatColor.DARK_GREEN + "--- " + ChatColor.DARK_PURPLE + n + ChatColor.DARK_GREEN + " ---");
			p.sendMessage("");
			// The order of lines follows the iteration order of the player's level map.
			for (Map.Entry<String, String> entry : MoxieSkills.PlayerSkillLevels.get(n).entrySet()) {
				String[] parts = entry.getValue().split(",");
				// The level is parsed as a double but shown truncated with intValue(). For
				// example, "12.0,3450.5" prints as "Level 12, XP 3450.5".
				Double lvl = Double.parseDouble(parts[0]);
				Double xp = Double.parseDouble(parts[1]);
				p.sendMessage(ChatColor.DARK_GREEN + entry.getKey() + ": " + ChatColor.GOLD + "Level " + lvl.intValue() + ", XP " + xp);
			}
		}
		return true;
	}
}
