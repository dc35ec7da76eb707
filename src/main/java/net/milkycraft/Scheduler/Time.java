package net.milkycraft.Scheduler;

import java.io.File;

import me.main.moxieskills.MoxieSkills;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The abilities that have a cooldown. A constant's name in lower case is the ability's key in
 * Abilities.yml.
 */
public enum Time {
	BreathOfLife, LightningBolt, LightningDash, OverDraw, PoisonChalice, RabbitJump, TNTBolt, Volley;

	/**
	 * Set only by CoolDownLoader; 0 until it runs.
	 */
	int seconds;

	/**
	 * Reads each ability's cooldown, in seconds, from Abilities.yml. A missing key gives 0, which
	 * is no cooldown.
	 */
	public static void CoolDownLoader() {
		File nf = new File(MoxieSkills.datafolder, "Abilities.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
		for (Time t : values()) {
			// RabbitJump reads "rabbitjump.cooldown"; a later load replaces the earlier value.
			t.seconds = cfg.getInt(t.name().toLowerCase() + ".cooldown");
		}
	}
}
