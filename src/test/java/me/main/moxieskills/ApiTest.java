/*
 * Calls MoxieSkillsAPI from test code between chat commands. It checks that the API's maps reflect
 * command changes and that a registered ability reaches level-up messages, lists and wand binding.
 */
package me.main.moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.main.moxieskills.util.MoxieSkillsAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * MoxieSkillsAPI as another plug-in calls it.
 */
class ApiTest extends ServerHarness {

	@Test
	void anotherPluginReadsAndSetsLevelsAndAbilities() {
		run("join Steve", "/madmin givexp Steve Mining 14");
		Player steve = Bukkit.getPlayer("Steve");
		// givexp 14 reads back through the API as Mining level 2 with 5 XP.
		assertEquals(2, MoxieSkillsAPI.PlayerLevels("Steve").get("Mining"));
		assertEquals(5, MoxieSkillsAPI.PlayerLevelXP("Steve").get("Mining"));
		HashMap<String, Integer> requirements = new HashMap<String, Integer>();
		requirements.put("mining", 1);
		// The ability is registered at run time, with its requirement keyed in lower case.
		MoxieSkillsAPI.RegisterAbility("quarry", true, 75.0, 0, requirements);
		// Passing the required level announces that the new ability can be bought.
		assertTrue(run("/madmin givexp Steve Mining 40").contains("[Steve] Steve, you can now buy the ability quarry"));
		assertTrue(MoxieSkillsAPI.EnabledAbilities().contains("quarry"));
		assertEquals(75.0, MoxieSkillsAPI.PurchaseAbilities().get("quarry"));
		// quarry is listed sixteenth, after the fifteen loaded from Abilities.yml.
		assertTrue(run("Steve /moxie abilities").contains("[Steve] quarry (16)"));
		List<String> abilities = new ArrayList<String>();
		abilities.add("volley");
		// The list set here replaces the player's abilities, and a stick then binds volley.
		MoxieSkillsAPI.SetPlayerAbilities(steve, abilities);
		assertEquals(abilities, MoxieSkillsAPI.PlayerAbilities("Steve"));
		run("hold Steve stick");
		assertTrue(run("click Steve right").contains("[Steve] Your wand is now bound to volley."));
	}

	@Test
	void targetedEntityIsTheMobInSightOfTheKindAsked() {
		run("join Steve", "spawn Steve zombie");
		Player steve = Bukkit.getPlayer("Steve");
		assertEquals(EntityType.ZOMBIE, MoxieSkillsAPI.getTargetedEntity(steve, 30, false, true).getType());
		// With the two flags swapped the zombie no longer qualifies, so the result is null.
		assertNull(MoxieSkillsAPI.getTargetedEntity(steve, 30, true, false));
	}

	@Test
	void givingOrTakingAnAbilityKeepsTheLevelsInMemory() {
		// The player name's case differs across commands and still reaches Steve.
		run("join Steve", "/madmin givexp Steve Mining 3", "/madmin giveability steve volley");
		assertTrue(run("Steve /mining").contains("[Steve] Current Experience: 4.0"));
		assertEquals(List.of("volley"), MoxieSkillsAPI.PlayerAbilities("Steve"));
		run("/madmin remability STEVE volley");
		// XP is unchanged after remability, and the file is updated too.
		assertTrue(run("Steve /mining").contains("[Steve] Current Experience: 4.0"));
		assertTrue(yaml("Data/Steve.yml").getStringList("Abilities").isEmpty());
	}
}
