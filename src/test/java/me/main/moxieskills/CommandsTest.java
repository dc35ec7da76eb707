/*
 * Runs each chat command as a player or from the console and compares the reply lines. Some tests
 * also read the player and config files written to the data folder, or edit them.
 */
package me.main.moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

/**
 * The chat commands: /moxie, /mox, /mstats, /minfo, /ability, the skill commands and /madmin.
 */
class CommandsTest extends ServerHarness {

	/**
	 * Thirteen skills; each also has a command named after it in lower case.
	 */
	static final String[] SKILLS = {"Attack", "Strength", "Defence", "Archery", "Enchanting", "Constitution", "Crafting",
			"Mining", "Smelting", "Fishing", "Cooking", "Woodcutting", "Agility"};

	@Test
	void moxieShowsHelpDescSkillsAndAbilities() {
		run("join Steve");
		String help = run("Steve /moxie");
		assertTrue(help.contains("[Steve] /moxie top [skill] [amount] - HiScore tables for levels."));
		// "HELP" in upper case gives the same text as no argument.
		assertEquals(help, run("Steve /moxie HELP"));
		assertTrue(run("Steve /moxie desc").contains("[Steve] Created by quillmoth"));
		String skills = run("Steve /moxie skills");
		for (String s : SKILLS) {
			assertTrue(skills.contains("[Steve]    -  " + s + "\n"), s);
		}
		String abilities = run("Steve /moxie abilities");
		// Abilities are numbered from 1 in the key order of Abilities.yml.
		int i = 1;
		for (String a : yaml("Abilities.yml").getKeys(false)) {
			assertTrue(abilities.contains("[Steve] " + a + " (" + i++ + ")\n"), a);
		}
		assertEquals("[Steve] Incorrect argument! Type /moxie help for help.\n", run("Steve /moxie foo"));
		assertEquals("[console] Moxie cannot be used within the console!\n", run("/moxie"));
	}

	@Test
	void topRanksThePlayerFilesBySummedOrSkillLevel() throws Exception {
		run("join Bob", "quit Bob", "join Alex", "join Steve", "/madmin setlevel Steve Attack 20",
				"/madmin setlevel Steve Mining 3", "/madmin setlevel Alex Mining 5");
		// Each sum covers all thirteen skills at default level 1. Steve has 20 + 3 + 11 = 34, Alex
		// 5 + 12 = 17, and Bob, who only joined and quit, 13.
		assertEquals("[Steve] HiScore Table Top 10\n[Steve] \n[Steve] # 1: Steve - 34\n[Steve] # 2: Alex - 17\n"
				+ "[Steve] # 3: Bob - 13\n[Steve] \n", run("Steve /moxie top"));
		assertEquals("[Steve] HiScore Table Top 1\n[Steve] \n[Steve] # 1: Steve - 34\n[Steve] \n", run("Steve /moxie top 1"));
		FileConfiguration carl = yaml("Data/Carl.yml");
		// Carl has a file with Attack only, so the Mining table must leave him out.
		carl.set("Skills.Attack", "4.0,1.0");
		carl.save(file("Data/Carl.yml"));
		assertEquals("[Steve] HiScore Table - MINING Top 10\n[Steve] \n[Steve] # 1: Alex - 5\n[Steve] # 2: Steve - 3\n"
				+ "[Steve] # 3: Bob - 1\n[Steve] \n", run("Steve /moxie top Mining"));
		// The skill name matches in lower case, and 2 limits the rows.
		assertEquals("[Steve] HiScore Table - MINING Top 2\n[Steve] \n[Steve] # 1: Alex - 5\n[Steve] # 2: Steve - 3\n"
				+ "[Steve] \n", run("Steve /moxie top mining 2"));
	}

	@Test
	void moxTogglesFlipThePlayerFileAndTakeEffect() {
		run("join Steve", "join Alex");
		String help = run("Steve /mox");
		assertTrue(help.contains("[Steve] /mox xp - Toggles the XP gain messages."));
		assertEquals(help, run("Steve /mox help"));
		String[][] toggles = {{"fireworks", "FireworksEnabled", "fireworks (false)"},
				{"abilities", "AbilitiesEnabled", "ability use (false)"}, {"xp", "XPNotifications", "XP notifications (false)"},
				{"hiscore", "HiscoreToggle", "Hiscore input (true)"}};
		for (String[] t : toggles) {
			boolean before = yaml("Data/Steve.yml").getBoolean(t[1]);
			// Each toggle flips its boolean in the player file, checked against the value read
			// just before.
			assertEquals("[Steve] You have toggled " + t[2] + "!\n", run("Steve /mox " + t[0]));
			assertEquals(!before, yaml("Data/Steve.yml").getBoolean(t[1]), t[1]);
		}
		for (String p : new String[] {"Alex", "Steve"}) {
			run("/madmin giveability " + p + " lightningdash", "hold " + p + " blaze_rod");
		}
		// Alex keeps the defaults and sees the XP message, fireworks and wand binding, and appears
		// in the table.
		String alex = run("/madmin givexp Alex Mining 9", "click Alex right", "Alex /moxie top");
		String steve = run("/madmin givexp Steve Mining 9", "click Steve right", "Steve /moxie top");
		for (String s : new String[] {"[Alex] +9.0 Mining XP", "* spawn FIREWORK", "[Alex] Your wand is now bound to lightningdash.",
				"Alex - 13"}) {
			assertTrue(alex.contains(s), s);
		}
		// With all four toggles flipped, Steve still gets the level-up message but none of the
		// other outputs, and is missing from the HiScore table.
		assertTrue(steve.contains("[Steve] Congratulations Steve, your Mining level is now 2!"));
		for (String s : new String[] {"+9.0", "FIREWORK", "wand", "Steve - "}) {
			assertFalse(steve.contains(s), s);
		}
	}

	@Test
	void mstatsListsEverySkillsLevelAndXp() {
		run("join Steve", "/madmin setlevel Steve Fishing 7", "/madmin givexp Steve Cooking 2.5");
		String out = run("Steve /mstats");
		assertTrue(out.contains("[Steve] --- Steve ---"));
		for (String s : SKILLS) {
			// Default is level 1 with XP 1.0. Cooking gets 1.0 + 2.5 = 3.5, and setlevel leaves
			// Fishing at XP 0.0.
			String v = s.equals("Fishing") ? "Level 7, XP 0.0" : s.equals("Cooking") ? "Level 1, XP 3.5" : "Level 1, XP 1.0";
			assertTrue(out.contains("[Steve] " + s + ": " + v + "\n"), s);
		}
	}

	@Test
	void minfoShowsKillsDeathsRatioLoginsAndPlayingTime() throws Exception {
		run("join Steve op", "join Alex", "kill Steve Alex", "kill Steve Alex", "kill Alex Steve");
		String out = run("Steve /minfo");
		// Two kills against one death gives ratio 2.
		assertTrue(out.contains("[Steve] Total Kills (Player): 2\n[Steve] Total Deaths (Player): 1\n[Steve] Kill:Death Ratio: 2\n"));
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		assertTrue(out.contains("[Steve] First Login: " + df.format(yaml("Data/Steve.yml").get("FirstLogin")) + "\n"));
		assertTrue(out.contains("[Steve] Last Login: " + df.format(yaml("Data/Steve.yml").get("LastLogin")) + "\n"));
		// Alex, with 1 kill and 2 deaths, gets a blank line where the ratio would be.
		assertTrue(run("Alex /minfo").contains("[Alex] Total Kills (Player): 1\n[Alex] Total Deaths (Player): 2\n[Alex] \n"));
		configure("Data/Alex.yml", "PlayingTime", 3725000L);
		out = run("join Steve op", "Steve /minfo Alex");
		assertTrue(out.contains("[Steve] --- Alex ---\n"));
		// 3725000 ms is 3600000 + 120000 + 5000, i.e. 1 hour, 2 minutes and 5 seconds.
		assertTrue(out.contains("[Steve] Playing Time: 1 hours, 2 minutes, and 5 seconds.\n"));
	}

	@Test
	void abilityShowsDetailsOrTheAbilitiesASkillUnlocks() {
		run("join Steve");
		// The ability name is matched in mixed case, and costs are listed as their raw strings.
		String out = run("Steve /ability LightningDash");
		for (String s : new String[] {"lightningdash:", "Description: Left click with the wand to call lightning and run at great speed.",
				"  - health,0,2", "  - item,263,1", "Duration: 5 Seconds", "Cooldown: 60 Seconds", "Wand: BLAZE_ROD",
				"Requirements: \n[Steve]   - Agility: Level 15"}) {
			assertTrue(out.contains("[Steve] " + s + "\n"), s);
		}
		out = run("Steve /ability archery");
		assertTrue(out.contains("[Steve] Abilities that need Archery:\n"));
		for (String a : new String[] {"tntbolt", "lightningbolt", "overdraw", "volley"}) {
			assertTrue(out.contains("[Steve]   - " + a + "\n"), a);
		}
		// Exactly four list lines, so no other ability names Archery.
		assertEquals(4, out.split("  - ").length - 1);
		assertEquals("[Steve] That ability was not found!\n", run("Steve /ability fly"));
	}

	@Test
	void everySkillCommandShowsItsLevelAndItsXpValues() {
		run("join Steve");
		for (int i = 0; i < SKILLS.length; i++) {
			String s = SKILLS[i], cmd = "Steve /" + s.toLowerCase();
			// Each skill gets a distinct level (i + 2), shown with a decimal, e.g. "2.0".
			String out = run("/madmin setlevel Steve " + s + " " + (i + 2), cmd);
			assertTrue(out.contains("[Steve] --- " + s + " ---\n"), s);
			assertTrue(out.contains("[Steve] " + yaml("Config.yml").getString("Skills." + s + ".description") + "\n"), s);
			assertTrue(out.contains("[Steve] Current Level: " + (i + 2) + ".0\n"), s);
			// The help text is the plain command's output from its first blank line on.
			assertEquals(out.substring(out.indexOf("[Steve] \n")), run(cmd + " help"), s);
			out = run(cmd + " xp");
			assertTrue(out.contains("[Steve] " + s + ":\n"), s);
			ConfigurationSection xp = yaml("XPValues.yml").getConfigurationSection(s);
			for (String k : xp.getKeys(false)) {
				// XP keys are shown in lower case with their double value.
				assertTrue(out.contains("[Steve] " + k.toLowerCase() + ": " + xp.getDouble(k) + "\n"), s + " " + k);
			}
		}
	}

	@Test
	void madminChangesPlayersFromTheConsoleAndFromOps() {
		run("join Steve", "join Alex op");
		assertTrue(run("/madmin").contains("[console] /madmin remability <name> <ability> - Take a player's abilities.\n"));
		assertTrue(run("Alex /madmin help").contains("[Alex] Moxie Admin Help:\n"));
		assertEquals("[Steve] You do not have permission to do that!\n", run("Steve /madmin reset Alex"));
		assertEquals("[console] The player's Mining level has been set to 5.\n", run("/madmin setlevel Steve Mining 5"));
		assertEquals("[Alex] The player has been given 2 mining levels.\n", run("Alex /madmin givelevel Steve mining 2"));
		assertTrue(run("/madmin givexp Steve Mining 4").contains("[console] The player has been given 4.0 Mining XP.\n"));
		assertEquals("", run("/madmin reload"));
		// Reload prints nothing. The file then holds level 7.0 (5 set plus 2 given) and XP 4.0,
		// and memory shows the same XP.
		assertEquals("7.0,4.0", yaml("Data/Steve.yml").getString("Skills.Mining"));
		assertTrue(run("Steve /mining").contains("[Steve] Current Experience: 4.0\n"));
		assertEquals("[Alex] The ability volley has been given.\n", run("Alex /madmin giveability Steve volley"));
		assertEquals(List.of("volley"), yaml("Data/Steve.yml").getStringList("Abilities"));
		assertEquals("[console] The ability volley has been taken away.\n", run("/madmin remability Steve volley"));
		assertEquals(List.of(), yaml("Data/Steve.yml").getStringList("Abilities"));
		assertEquals("[console] The skills of the player have been reset.\n", run("/madmin reset Steve"));
		// Reset zeroes both level and XP.
		assertEquals("0.0,0.0", yaml("Data/Steve.yml").getString("Skills.Mining"));
		run("quit Steve", "/madmin setlevel Steve Agility 4");
		// For an offline player setlevel writes the level without a decimal and XP 0.0.
		assertEquals("4,0.0", yaml("Data/Steve.yml").getString("Skills.Agility"));
	}

	@Test
	void wrongArgumentsToMadminAndTopAreAnswered() {
		run("join Steve");
		String[][] cases = {{"reset", "reset <name>"}, {"setlevel Steve Mining", "setlevel <name> <skill> <level>"},
				{"setlevel Steve Mining five", "setlevel <name> <skill> <level>"}, {"givelevel Steve Mining x", "givelevel <name> <skill> <level>"},
				{"givexp Steve Mining 1 2", "givexp <name> <skill> <xp>"}, {"givexp Steve Mining x", "givexp <name> <skill> <xp>"},
				{"giveability Steve", "giveability <name> <ability>"}, {"remability Steve volley x", "remability <name> <ability>"}};
		for (String[] c : cases) {
			assertEquals("[console] Incorrect argument! Type /moxie help for help.\n[console] /madmin " + c[1] + "\n", run("/madmin " + c[0]));
		}
		// No wrong-argument case changed Mining from its default "1.0,1.0".
		assertEquals("1.0,1.0", yaml("Data/Steve.yml").getString("Skills.Mining"));
		for (String c : new String[] {"top Mining x", "top Mining 3 4"}) {
			assertEquals("[Steve] Incorrect argument! Type /moxie help for help.\n", run("Steve /moxie " + c));
		}
	}

	@Test
	void minfoOfOthersFindsOnlyPlayerFilesAndNeedsPermission() {
		run("join Steve op", "join Alex");
		for (String name : new String[] {"../Config", "../Data/../Locale", "Bob"}) {
			// Names that step outside the player files get the same answer as an unknown player.
			assertEquals("[Steve] Player not found!\n", run("Steve /minfo " + name));
		}
		assertEquals("[Alex] You do not have permission to do that!\n", run("Alex /minfo Steve"));
	}
}
