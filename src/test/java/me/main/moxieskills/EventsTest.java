/*
 * Checks the listeners through simulated actions: ability signs made by ops and used to buy
 * abilities, item pickup after a death and after a Volley cast, XP from natural and placed ore,
 * and the /reload warning.
 */
package me.main.moxieskills;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Ability signs and the other listeners: no pickup of Volley's arrows, placed ore, /reload.
 */
class EventsTest extends ServerHarness {

	@Test
	void abilitySignsAreMadeByOpsAndSellAbilities() {
		run("join Steve", "join Alex op");
		String denied = run("sign Steve [mability]|headslayer||");
		assertTrue(denied.contains("[Steve] You do not have permission to do that!"));
		// A non-op's sign is refused and dropped as an item.
		assertTrue(denied.contains("* drop SIGN x1"));
		assertTrue(run("sign Alex [mability]|nosuch||").contains("[Alex] That ability was not found!"));
		String made = run("sign Alex [mability]|HeadSlayer||");
		// The header is stored in upper case and the price line is filled from the ability's
		// purchase cost.
		assertTrue(made.contains("[Alex] Ability sign created!\n* sign [MABILITY]|HeadSlayer|500.0|"));
		String details = run("click Alex left");
		assertTrue(details.contains("[Alex] Cost to Buy: 500.0"));
		assertTrue(details.contains("[Alex]   - Strength: Level 20"));
		// Money alone is not enough; the Strength 20 requirement is unmet.
		assertTrue(run("money Alex 600", "click Alex right").contains("[Alex] You cannot buy this ability!"));
		String bought = run("/madmin setlevel Alex Strength 20", "click Alex right");
		// 600 minus 500 leaves 100.0.
		assertTrue(bought.contains("* economy Alex -500.0 = 100.0 Dollars\n[Alex] You have bought the ability!"));
		// An ability already owned cannot be bought again.
		assertTrue(run("click Alex right").contains("[Alex] You cannot buy this ability!"));
	}

	@Test
	void volleyArrowsCannotBePickedUpAndPlacedOreGivesNoXP() {
		run("join Steve", "join Alex", "give Alex coal 1", "die Alex");
		// An ordinary dropped item can still be picked up, as a contrast to the arrows below.
		assertTrue(run("pickup Steve").contains("* Steve picks up COAL"));
		run("/madmin giveability Steve volley", "hold Steve stick", "click Steve right", "spawn Steve zombie");
		assertTrue(run("click Steve left").contains("[Steve] You used Volley!"));
		assertTrue(run("pickup Steve").contains("* Steve can't pick up ARROW"));
		String placed = run("hold Steve iron_pickaxe", "place Steve coal_ore", "break Steve coal_ore");
		assertFalse(placed.contains("Mining XP"));
		// The same ore broken where it naturally stands gives 5.0 Mining XP.
		assertTrue(run("break Steve coal_ore").contains("[Steve] +5.0 Mining XP"));
	}

	@Test
	void reloadCommandIsWarnedAbout() {
		run("join Steve");
		assertTrue(run("Steve /reload").contains("[Steve] Using /reload is bad for plugins like MoxieSkills!"));
	}
}
