package me.main.moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * XP earned from play, and the level-ups, rewards and unlocks that LevelUp hands out.
 */
class ExperienceTest extends ServerHarness {

	@Test
	void everySkillEarnsXPFromPlay() {
		run("join Steve");
		// All lines go into one run call so their output lands in one string; each hold line sets
		// the item in hand for the actions after it.
		String out = run("hurt Steve 4 fall 8",
				"hold Steve bow", "kill Steve zombie bow",
				"hold Steve iron_sword", "kill Steve skeleton", "block Steve on", "hurt Steve 2 zombie",
				"tame Steve wolf", "egg Steve chicken", "egg Steve creeper",
				"craft Steve bread", "craft Steve chest", "smelt Steve iron_ingot 2", "smelt Steve cooked_beef 3",
				"enchant Steve 10", "hold Steve fishing_rod", "fish Steve caught", "fish Steve failed",
				"hold Steve iron_pickaxe", "break Steve diamond_ore", "hold Steve iron_axe", "break Steve log");
		// With the "[Steve] " prefix and the trailing " XP\n", each note must be a whole line, so
		// "+10.0 Attack" cannot match inside a longer amount.
		for (String note : new String[] {"+16.0 Agility", "+10.0 Archery", "+10.0 Attack", "+10.0 Strength",
				"+10.0 Defence", "+0.5 Defence", "+25.0 Constitution", "+5.0 Constitution", "+10.0 Constitution",
				"+5.0 Cooking", "+5.0 Crafting", "+20.0 Smelting", "+15.0 Cooking", "+15.0 Enchanting",
				"+10.0 Fishing", "+1.0 Fishing", "+30.0 Mining", "+4.0 Woodcutting"}) {
			assertTrue(out.contains("[Steve] " + note + " XP\n"), note);
		}
		// indexOf equals lastIndexOf only when the text occurs at most once, and the loop above
		// needs one, so the sword kill must add no second Archery line.
		assertEquals(out.indexOf("Archery XP"), out.lastIndexOf("Archery XP"), "no Archery XP for a melee kill");
	}

	@Test
	void levelUpCrossesLevelsAndPaysUnlocksAndAnnounces() {
		run("join Steve");
		// One grant of 2850 takes Steve from level 1 to 10 at once; the asserts below check what
		// that crossing prints and pays.
		String out = run("/madmin givexp Steve Mining 2850");
		assertTrue(out.contains("[Steve] Congratulations Steve, your Mining level is now 10!"));
		assertTrue(out.contains("[console] Steve has reached level 10 in Mining!"));
		// A limit of -1 keeps trailing empty pieces, so pieces minus one is exactly the number of
		// firework spawn lines, here eight.
		assertEquals(8, out.split("\\* spawn FIREWORK", -1).length - 1);
		assertTrue(out.contains("* economy Steve +100.0 = 100.0 Dollars"));
		assertTrue(out.contains("[Steve] Steve, you received a reward of 1.0 DIAMOND!"));
		assertTrue(out.contains("[Steve] Steve, you have unlocked the ability doubledrop!"));
		assertTrue(Bukkit.getPlayer("Steve").getInventory().contains(org.bukkit.Material.DIAMOND, 1));
		// Both lines in one match also fix their order: the level line is followed directly by the
		// experience line.
		assertTrue(run("Steve /mining").contains("Current Level: 10.0\n[Steve] Current Experience: 1.0"));
	}

	@Test
	void singleRewardsReplaceRecursiveOnes() {
		run("join Steve");
		// The level-5 reward goes into the player's own experience, as the total of 50 and level 4
		// below show.
		String five = run("/madmin givexp Steve Mining 300");
		assertTrue(five.contains("[Steve] You received a reward: 50 XP"));
		assertEquals(50, Bukkit.getPlayer("Steve").getTotalExperience());
		assertEquals(4, Bukkit.getPlayer("Steve").getLevel());
		// 300 + 2550 = 2850, the same total that gave level 10 in the test above.
		String ten = run("/madmin givexp Steve Mining 2550");
		assertTrue(ten.contains("your Mining level is now 10!"));
		assertTrue(ten.contains("a reward of 1.0 DIAMOND"));
		assertFalse(ten.contains("You received a reward: 50 XP"));
		// The total is still 50, so the earlier 50 XP reward was not paid again at level 10.
		assertEquals(50, Bukkit.getPlayer("Steve").getTotalExperience());
	}

	@Test
	void maxLevelStopsPlayersWithoutIgnoreMaxLevel() throws Exception {
		configure("Config.yml", "Skills.Mining.maxlevel", 3);
		run("join Steve", "join Alex op");
		// Steve, joined without op, reaches the cap of 3 with these two grants.
		String max = run("/madmin givexp Steve Mining 9", "/madmin givexp Steve Mining 40");
		assertTrue(max.contains("[Steve] Well done Steve, you have reached the maximum Mining level of 3!"));
		assertTrue(max.contains("[console] Steve has reached the maximum Mining level of 3!"));
		run("/madmin givexp Steve Mining 90");
		assertTrue(run("Steve /mining").contains("Current Level: 3.0\n[Steve] Current Experience: 0.0"));
		// Alex, joined as op, gets the same three grants and passes the cap, reaching level 4.
		run("/madmin givexp Alex Mining 9", "/madmin givexp Alex Mining 40", "/madmin givexp Alex Mining 90");
		assertTrue(run("Alex /mining").contains("Current Level: 4.0"));
		// A single grant of 1000 still stops a non-op player at 3.
		run("join Bob", "/madmin givexp Bob Mining 1000");
		assertTrue(run("Bob /mining").contains("Current Level: 3.0"));
	}

	@Test
	void cookingByTypeIdAndACursorItemThatDoesNotFitIsDropped() throws Exception {
		// 260 is APPLE's id in the stub Material, so this sets the Cooking value by type id, not
		// by name.
		configure("XPValues.yml", "Cooking.260", 7.0);
		// 2304 is 36 stacks of 64, enough to fill the 36 main slots of a player inventory, so the
		// cursor stack has nowhere to go.
		run("join Steve", "give Steve dirt 2304");
		Player steve = Bukkit.getPlayer("Steve");
		steve.setItemOnCursor(new ItemStack(Material.STONE, 5));
		String out = run("craft Steve apple");
		// Both must hold: the stone on the cursor is dropped, and the Cooking XP is still given.
		assertTrue(out.contains("* drop STONE x5") && out.contains("[Steve] +7.0 Cooking XP"));
		steve.setItemOnCursor(new ItemStack(Material.STONE, 3));
		assertTrue(run("smelt Steve cooked_beef 3").contains("* drop STONE x3"));
	}

	@Test
	void moneyRewardsFollowTheEconomySwitchOfDefaults() throws Exception {
		configure("Config.yml", "Skills.Mining.Rewards.Single.2", "money,0,100");
		run("join Steve");
		String out = run("/madmin givexp Steve Mining 9");
		// The balance reaches 120 after a deposit of 100, so the account held 20 before it.
		assertTrue(out.contains("* economy Steve +100.0 = 120.0 Dollars"));
		assertTrue(out.contains("[Steve] Steve, you received a reward of 100.0 Dollars!"));
	}
}
