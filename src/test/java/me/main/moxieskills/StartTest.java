package me.main.moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Date;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

import standin.Console;

/**
 * Enable and disable, the autosave cycle, join and quit, and the upgrade of old files.
 */
class StartTest extends ServerHarness {

	@Test
	void enableDeploysFilesAndDisableSavesOnlinePlayers() {
		for (String name : new String[] {"Config.yml", "Locale.yml", "XPValues.yml", "Abilities.yml", "Tools.yml"}) {
			assertTrue(file(name).exists(), name);
		}
		assertTrue(run("join Steve", "Steve /moxie abilities").contains("[Steve] headslayer (15)"));
		run("/madmin givexp Steve Mining 3");
		server.stop();
		assertEquals("1.0,4.0", yaml("Data/Steve.yml").getString("Skills.Mining"));
		// Started again because stopServer stops the server after each test.
		server.start();
	}

	@Test
	void autosaveSavesReloadsAndBootsPlayersBackIn() {
		run("join Steve", "/madmin givexp Steve Mining 3");
		String out = run("tick 12000");
		assertTrue(out.contains("[Steve] MoxieSkills is saving..."));
		assertTrue(out.contains("[Steve] MoxieSkills has saved!"));
		assertEquals("1.0,4.0", yaml("Data/Steve.yml").getString("Skills.Mining"));
		assertTrue(run("Steve /mining").contains("Current Experience: 4.0"));
	}

	@Test
	void joinMakesThePlayerFileAndQuitSavesPlayingTime() throws Exception {
		run("join Steve");
		FileConfiguration cf = yaml("Data/Steve.yml");
		assertEquals("1.0,1.0", cf.getString("Skills.Agility"));
		assertFalse(cf.getBoolean("HiscoreToggle"));
		Date last = (Date) cf.get("LastLogin");
		// The 20 ms pause makes the playing time saved on quit at least 20, and the next LastLogin
		// later than the first.
		Thread.sleep(20);
		run("quit Steve");
		assertTrue(yaml("Data/Steve.yml").getLong("PlayingTime") >= 20);
		run("join Steve");
		assertTrue(((Date) yaml("Data/Steve.yml").get("LastLogin")).after(last));
	}

	@Test
	void oldLocaleAndConfigAreUpgradedOnce() throws Exception {
		// The files are edited while the server is stopped; a new Console on the same folder then
		// reads them, as configure does for one file.
		server.stop();
		FileConfiguration locale = yaml("Locale.yml");
		locale.set("version", "1.1.0");
		// With the key removed, the hiscore toggle message at the end shows that the upgrade put
		// it back.
		locale.set("togglehiscoremessage", null);
		locale.save(file("Locale.yml"));
		FileConfiguration config = yaml("Config.yml");
		config.set("ConfigVersion", "2.1.0");
		config.set("Defaults.FireworksEnabled", true);
		config.save(file("Config.yml"));
		server = new Console(dir);
		server.start();
		assertEquals("1.1.1", yaml("Locale.yml").getString("version"));
		assertEquals("2.2.0", yaml("Config.yml").getString("ConfigVersion"));
		// The upgrade sets FireworksEnabled to false although it was saved as true.
		assertFalse(yaml("Config.yml").getBoolean("Defaults.FireworksEnabled"));
		assertTrue(run("join Steve", "Steve /mox hiscore").contains("[Steve] You have toggled Hiscore input (true)!"));
	}
}
