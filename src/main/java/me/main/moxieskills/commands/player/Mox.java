/*
 * Runs the /mox command for players, either printing help or flipping one boolean in the player's
 * Data/<name>.yml file. Each subcommand maps to one key: fireworks to FireworksEnabled, abilities
 * to AbilitiesEnabled, xp to XPNotifications and hiscore to HiscoreToggle. toggle() reads the key,
 * inverts it, saves the file and returns the new value, which the message reports. The ability
 * listeners read the AbilitiesEnabled flag written here.
 */
package me.main.moxieskills.commands.player;

import java.io.File;
import java.io.IOException;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles /mox: help and the per-player toggles kept in Data/<name>.yml.
 */
public class Mox implements CommandExecutor {

	public MoxieSkills m;

	public Mox(MoxieSkills instance) {
		m = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		// Every path returns true, so Bukkit never prints the command's usage text; the player
		// sees the help or an error message instead.
		if(cmd.getName().equalsIgnoreCase("mox")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
				return true;
			}
			Player p = (Player)sender;
			if (!p.hasPermission("moxie.mox")) {
				p.sendMessage(Messaging.permissionserror());
				return true;
			}
			if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
				MoxHelp(p);
			}
			else if (args[0].equalsIgnoreCase("fireworks")) {
				p.sendMessage(Messaging.togglefireworks(toggle(p, "FireworksEnabled")));
			}
			else if (args[0].equalsIgnoreCase("abilities")) {
				p.sendMessage(Messaging.toggleabilityuse(toggle(p, "AbilitiesEnabled")));
			}
			else if (args[0].equalsIgnoreCase("xp")) {
				p.sendMessage(Messaging.togglexpmessage(toggle(p, "XPNotifications")));
			}
			else if (args[0].equalsIgnoreCase("hiscore")) {
				p.sendMessage(Messaging.togglehiscoreuse(toggle(p, "HiscoreToggle")));
			}
			else {
				p.sendMessage(Messaging.incorrectargument());
			}
		}
		return true;
	}

	public void MoxHelp(Player p) {
		p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Mox Help:");
		p.sendMessage("");
		p.sendMessage(ChatColor.DARK_GREEN + "/mox fireworks " + ChatColor.GOLD + "- Toggles fireworks when you level up.");
		p.sendMessage(ChatColor.DARK_GREEN + "/mox abilities " + ChatColor.GOLD + "- Toggles the use of your abilities.");
		p.sendMessage(ChatColor.DARK_GREEN + "/mox xp " + ChatColor.GOLD + "- Toggles the XP gain messages.");
		p.sendMessage(ChatColor.DARK_GREEN + "/mox hiscore " + ChatColor.GOLD + "- Toggles hiding you from the HiScore tables.");
	}

	/**
	 * A key that is missing reads as false, so the first toggle sets it to true. If saving fails,
	 * the trace is printed and the new value is still returned, so the message can report a state
	 * that was not stored.
	 */
	private Boolean toggle(Player p, String key) {
		File nf = new File(MoxieSkills.datafolder, "Data/" + p.getName() + ".yml");
		FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
		Boolean value = !cf.getBoolean(key);
		cf.set(key, value);
		try {cf.save(nf);} catch (IOException e) {e.printStackTrace();}
		return value;
	}
}
