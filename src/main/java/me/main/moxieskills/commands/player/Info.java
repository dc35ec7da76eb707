/*
 * Handles the /minfo command, which shows kills, deaths, an integer kill:death ratio, first and
 * last login, and playing time from a player's YAML file. With no arguments it reads the sender's
 * own file and adds the current session's time, using the start time stored in
 * MoxieSkills.PlayerDates. With an argument it needs moxie.info.others and reads the named
 * player's file after checking that the file exists and lies inside the Data folder. Console
 * senders are refused, and every path returns true.
 */
package me.main.moxieskills.commands.player;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Info implements CommandExecutor {

	/**
	 * Plugin instance whose data folder holds the Data directory of player files.
	 */
	public MoxieSkills m;

	public Info(MoxieSkills instance) {
		m = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
		if(cmd.getName().equalsIgnoreCase("minfo")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Moxie cannot be used within the console!");
				return true;
			}
			Player p = (Player)sender;
			if (!p.hasPermission("moxie.info")) {
				p.sendMessage(Messaging.permissionserror());
				return true;
			}
			String n = p.getName();


			if (args.length == 0) {
				File nf = new File(m.getDataFolder(), "Data/" +p.getName() + ".yml");
				FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
				DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

				// The login values are cast straight to Date, so the YAML must deserialize them as
				// Date objects.
				Date d1 = (Date) cf.get("FirstLogin");
				Date d2 = (Date) cf.get("LastLogin");
				Long Milliseconds = cf.getLong("PlayingTime");
				Date d3 = new Date();
				// Add the time played in the current session
				Milliseconds = Milliseconds + (d3.getTime() - MoxieSkills.PlayerDates.get(p.getName()).getTime());
				// For 3,725,000 ms this gives 1 hour; the 125,000 ms remainder gives 2 minutes and
				// 5 seconds.
				Integer Hours = (int) (Milliseconds / 3600000);
				Integer Minutes = (int) ((Milliseconds % 3600000) / 60000);
				Integer Seconds = (int) (Milliseconds % 3600000 % 60000 / 1000);

				Integer KD = 0;
				if (cf.getInt("Deaths") != 0) {
					// Integer division truncates, so 7 kills and 2 deaths give 3, while 1 kill and
					// 3 deaths give 0. With zero deaths KD stays 0 and no division happens.
					KD = cf.getInt("Kills") / cf.getInt("Deaths");
				}

				p.sendMessage("");
				p.sendMessage(ChatColor.DARK_GREEN + "--- " + ChatColor.DARK_PURPLE + n + ChatColor.DARK_GREEN + " ---");
				p.sendMessage("");
				p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.ITALIC + "Info:");
				p.sendMessage("");
				p.sendMessage(ChatColor.DARK_GREEN + "Total Kills (Player): " + ChatColor.GOLD + cf.getInt("Kills"));
				p.sendMessage(ChatColor.DARK_GREEN + "Total Deaths (Player): " + ChatColor.GOLD + cf.getInt("Deaths"));
				// The ratio line appears only when KD is nonzero, so a truncated 0 ratio is not
				// shown.
				if (KD != 0) {
					p.sendMessage(ChatColor.DARK_GREEN + "Kill:Death Ratio: " + ChatColor.GOLD + KD);
				}
				p.sendMessage("");
				p.sendMessage(ChatColor.DARK_GREEN +"First Login: " + ChatColor.GOLD + df.format(d1));
				p.sendMessage(ChatColor.DARK_GREEN + "Last Login: " + ChatColor.GOLD + df.format(d2));
				p.sendMessage(ChatColor.DARK_GREEN + "Playing Time: " + ChatColor.GOLD + Hours + " hours, " + Minutes + " minutes, and " + Seconds + " seconds." );

				return true;
			}
			if (args.length > 0 ) {

				if (!p.hasPermission("moxie.info.others")) {
					p.sendMessage(Messaging.permissionserror());
					return true;
				}

				File nf = new File(m.getDataFolder(), "Data/" +args[0] + ".yml");
				// Both checks must pass. A name such as "../config" resolves outside Data and is
				// reported as not found.
				if (!nf.exists() || !isInsideFolder(new File(m.getDataFolder(), "Data"), nf)) {
					p.sendMessage(ChatColor.RED + "Player not found!");
					return true;
				}
				FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
				DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

				Date d1 = (Date) cf.get("FirstLogin");
				Date d2 = (Date) cf.get("LastLogin");
				// Only the stored playing time is shown for another player; no session time is
				// added.
				Long Milliseconds = cf.getLong("PlayingTime");
				Integer Hours = (int) (Milliseconds / 3600000);
				Integer Minutes = (int) ((Milliseconds % 3600000) / 60000);
				Integer Seconds = (int) (Milliseconds % 3600000 % 60000 / 1000);

				Integer KD = 0;
				if (cf.getInt("Deaths") != 0) {
					KD = cf.getInt("Kills") / cf.getInt("Deaths");
				}

				p.sendMessage("");
				p.sendMessage(ChatColor.DARK_GREEN + "--- " + ChatColor.DARK_PURPLE + args[0] + ChatColor.DARK_GREEN + " ---");
				p.sendMessage("");
				p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.ITALIC + "Info:");
				p.sendMessage("");
				p.sendMessage(ChatColor.DARK_GREEN + "Total Kills (Player): " + ChatColor.GOLD + cf.getInt("Kills"));
				p.sendMessage(ChatColor.DARK_GREEN + "Total Deaths (Player): " + ChatColor.GOLD + cf.getInt("Deaths"));
				if (KD != 0) {
					p.sendMessage(ChatColor.DARK_GREEN + "Kill:Death Ratio: " + ChatColor.GOLD + KD);
				}
				p.sendMessage("");
				p.sendMessage(ChatColor.DARK_GREEN + "First Login: " + ChatColor.GOLD + df.format(d1));
				p.sendMessage(ChatColor.DARK_GREEN + "Last Login: " + ChatColor.GOLD + df.format(d2));
				p.sendMessage(ChatColor.DARK_GREEN + "Playing Time: " + ChatColor.GOLD + Hours + " hours, " + Minutes + " minutes, and " + Seconds + " seconds." );

				return true;
			}
		}
		// Reached only when the command name is not minfo, and it still reports the command as
		// handled.
		return true;
	}

	/**
	 * Compares canonical paths. The trailing separator stops a sibling folder such as "Data2" from
	 * passing the prefix test, and an IOException counts as outside.
	 */
	private static boolean isInsideFolder(File base, File file) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
}
