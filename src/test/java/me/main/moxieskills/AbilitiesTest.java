/*
 * Exercises the abilities through chat-style commands passed to run. Each test joins a player,
 * raises levels and grants abilities with /madmin, then acts. It then checks the returned text:
 * "[name]" lines for chat and "*" lines for world effects. Tests that change Abilities.yml do it
 * before their player joins. Cooldown checks use distinct player names and zero or short
 * cooldowns.
 */
package me.main.moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

/**
 * Wand switching and the 15 abilities of Abilities.yml: their chances, costs to cast and
 * cooldowns. Cooldowns outlive a server, so each test that starts one has its own player.
 */
class AbilitiesTest extends ServerHarness {

	/**
	 * Ten abilities tuned through their increment key. The five wand abilities cast below
	 * (lightningdash, rabbitjump, volley, breathoflife, poisonchalice) are not in it.
	 */
	static final String[] CHANCES = {"gracefuldive", "swiftdodge", "tntbolt", "lightningbolt", "overdraw", "afterlife",
			"doubledrop", "leafharvest", "flashingstrike", "headslayer"};

	/**
	 * Makes every ability with a chance certain.
	 */
	void certain() throws IOException {
		// configure takes alternating path and value, so ten abilities make twenty entries, e.g.
		// "tntbolt.increment", 1000.0.
		Object[] keys = new Object[CHANCES.length * 2];
		for (int i = 0; i < CHANCES.length; i++) {
			keys[2 * i] = CHANCES[i] + ".increment";
			// The value is a double, so AbilitiesData stores it as "1000.0,<duration>".
			keys[2 * i + 1] = 1000.0;
		}
		configure("Abilities.yml", keys);
	}

	/**
	 * Joins a player with level 99 in every skill an ability needs, and these abilities.
	 */
	void ready(String p, String... abilities) {
		run("join " + p);
		// Level 99 in these seven skills meets every requirement of the abilities granted below,
		// e.g. lightningdash's Agility 15.
		for (String skill : new String[] {"Agility", "Archery", "Attack", "Strength", "Constitution", "Mining", "Woodcutting"}) {
			run("/madmin setlevel " + p + " " + skill + " 99");
		}
		for (String ability : abilities) {
			run("/madmin giveability " + p + " " + ability);
		}
	}

	@Test
	void rightClicksCycleTheWandsAbilitiesThenUnbind() {
		ready("Wanda", "rabbitjump");
		run("hold Wanda blaze_rod");
		// The left click on an unbound wand prints nothing, so only the two right clicks appear.
		assertEquals("[Wanda] Your wand is now bound to rabbitjump.\n[Wanda] Your wand is now unbound.\n",
				run("click Wanda right", "click Wanda right", "click Wanda left"));
		run("/madmin giveability Wanda lightningdash");
		// Cycling starts from unbound. lightningdash comes before rabbitjump although it was
		// granted later, and an unbound step separates each round.
		assertEquals("[Wanda] Your wand is now bound to lightningdash.\n[Wanda] Your wand is now bound to rabbitjump.\n"
				+ "[Wanda] Your wand is now unbound.\n[Wanda] Your wand is now bound to lightningdash.\n",
				run("click Wanda right", "click Wanda right", "click Wanda right", "click Wanda right"));
		// A stick has no ability this player owns; volley, bound to a stick elsewhere, was not
		// granted.
		assertEquals("[Wanda] You have no ability for this wand!\n", run("hold Wanda stick", "click Wanda right"));
	}

	@Test
	void wandAbilitiesAreCastWithTheirWand() {
		ready("Mage", "lightningdash", "rabbitjump", "volley", "breathoflife", "poisonchalice");
		// lightningdash costs one coal and some health, so the coal is given before the cast.
		String out = run("give Mage coal 1", "hold Mage blaze_rod", "click Mage right", "click Mage left");
		assertTrue(out.contains("* lightning effect at") && out.contains("* potion SPEED 100 ticks amplifier 3 on Mage"));
		out = run("click Mage right", "click Mage left");
		assertTrue(out.contains("* potion JUMP 3 ticks amplifier 80 on Mage"));
		assertTrue(out.contains("* potion DAMAGE_RESISTANCE 3 ticks amplifier 5 on Mage"));
		out = run("spawn Mage zombie", "hold Mage stick", "click Mage right", "click Mage left");
		// Splitting the output on the arrow line gives one more piece than there are matches, so
		// this counts 20 arrows.
		assertEquals(20, out.split("\\* arrow at 3,84,0").length - 1);
		out = run("hold Mage feather", "click Mage right", "click Mage left");
		assertTrue(out.contains("* potion REGENERATION 100 ticks amplifier 1 on Mage"));
		out = run("hold Mage bone", "click Mage right");
		assertTrue(out.contains("* potion POISON 10 ticks amplifier 1 on ZOMBIE"));
		assertTrue(out.contains("* potion CONFUSION 10 ticks amplifier 1 on ZOMBIE"));
	}

	@Test
	void combatAbilitiesStrikeWhenCertain() throws IOException {
		certain();
		ready("Archer", "swiftdodge", "tntbolt", "lightningbolt", "overdraw", "flashingstrike", "headslayer");
		// A bow hit on a zombie must show both tntbolt's explosion and lightningbolt's lightning.
		String out = run("hit Archer zombie 2 bow");
		assertTrue(out.contains("* explosion at") && out.contains("* lightning at"));
		// With overdraw the arrow leaves at speed 12.0, against 3.0 for a player without it.
		assertTrue(run("hold Archer bow", "shoot Archer").contains("* Archer shoots an arrow at speed 12.0"));
		out = run("hit Archer cow 3");
		// flashingstrike turns the 3 damage to the cow into 6.0, where a plain player deals 3.0.
		assertTrue(out.contains("* lightning effect at") && out.contains("* COW takes 6.0 damage"));
		out = run("hurt Archer 3 zombie");
		assertTrue(out.contains("[Archer] *DODGED*") && out.contains("* Archer takes 0.0 damage"));
		// Foe takes a fall first, then attacks Archer, and each side gets its own message.
		out = run("join Foe", "hurt Foe 19 fall 0", "hurt Archer 3 Foe");
		assertTrue(out.contains("[Foe] *Counter attacked by enemy!*") && out.contains("[Archer] *COUNTERED*"));
		assertTrue(run("kill Archer zombie").contains("* drop SKULL_ITEM:2 x1"));
		// headslayer drops a skull for the zombie kill but not for the cow.
		assertFalse(run("kill Archer cow").contains("SKULL_ITEM"));
	}

	@Test
	void fallDeathAndGatheringAbilitiesWorkWhenCertain() throws IOException {
		certain();
		ready("Miner", "gracefuldive", "afterlife", "doubledrop", "leafharvest");
		String out = run("hurt Miner 4 fall 8");
		assertTrue(out.contains("[Miner] Graceful Dive saved you from the fall!") && !out.contains("takes"));
		// With afterlife the death drops nothing, and respawning reports the kept items.
		assertFalse(run("give Miner diamond 3", "die Miner").contains("* drop"));
		assertTrue(run("respawn Miner").contains("[Miner] Afterlife kept your items!"));
		// Without afterlife the same death drops the three diamonds.
		assertTrue(run("/madmin remability Miner afterlife", "die Miner").contains("* drop DIAMOND x3"));
		assertTrue(run("hold Miner iron_pickaxe", "break Miner coal_ore").contains("* drop COAL x1"));
		// Ore placed by the player gives no drop line when broken.
		assertFalse(run("place Miner coal_ore", "break Miner coal_ore").contains("* drop"));
		out = run("hold Miner iron_axe", "break Miner leaves");
		assertTrue(out.contains("* drop SAPLING x1") && !out.contains("breaks"));
		run("place Miner leaves");
		// Changes the data value of the leaves just placed, so the sapling drop carries a data
		// value too.
		Bukkit.getPlayer("Miner").target.setData((byte) 10);
		assertTrue(run("break Miner leaves").contains("* drop SAPLING:2 x1"));
	}

	@Test
	void aPlayerWithoutTheAbilitiesGetsNoneOfTheirEffects() throws IOException {
		certain();
		ready("Plain");
		String out = run("hurt Plain 4 fall 8", "hurt Plain 3 zombie", "hit Plain zombie 2 bow", "hit Plain cow 3",
				"kill Plain zombie", "give Plain diamond 3", "die Plain", "respawn Plain", "hold Plain iron_pickaxe",
				"break Plain coal_ore", "shoot Plain", "hold Plain feather", "click Plain left", "click Plain right");
		// None of the ability effects or messages may appear, and "used" rules out any wand cast.
		for (String effect : new String[] {"lightning", "explosion", "potion", "DODGED", "SKULL", "drop COAL", "Afterlife", "used"}) {
			assertFalse(out.contains(effect), effect);
		}
		// The unchanged numbers, 4.0 fall damage, 3.0 to the cow, arrow speed 3.0 and all three
		// diamonds dropped, show nothing altered the events.
		assertTrue(out.contains("* Plain takes 4.0 damage") && out.contains("* COW takes 3.0 damage"));
		assertTrue(out.contains("* Plain shoots an arrow at speed 3.0") && out.contains("* Plain takes 3.0 damage"));
		assertTrue(out.contains("* drop DIAMOND x3") && out.contains("[Plain] You have no ability for this wand!"));
	}

	@Test
	void costsToCastAreAllCheckedBeforeAnyIsTaken() throws IOException {
		// Zero cooldowns let the same ability be cast again at once. rabbitjump's cost list is
		// replaced by a single money cost of 50.
		configure("Abilities.yml", "lightningdash.cooldown", 0, "rabbitjump.cooldown", 0, "rabbitjump.costtocast",
				List.of("money,0,50"));
		ready("Payer", "lightningdash", "rabbitjump");
		run("hold Payer blaze_rod", "click Payer right");
		// Without coal the cast fails with only the coal message.
		assertEquals("[Payer] You need 1.0 COAL to do that!\n", run("click Payer left"));
		run("give Payer coal 1");
		assertTrue(run("click Payer left").contains("[Payer] You used Lightning Dash!"));
		assertEquals("[Payer] You need 1.0 COAL to do that!\n", run("click Payer left"));
		// 20 minus 2 for the one successful cast minus this 1 gives 17.0. So the failed attempts,
		// which lacked coal, took no health even though health is also in the cost.
		assertTrue(run("hurt Payer 1 fall 1").contains("* Payer takes 1.0 damage, health 17.0"));
		run("click Payer right");
		assertEquals("[Payer] You need 50.0 Dollars to do that!\n", run("click Payer left"));
		String out = run("money Payer 100", "click Payer left");
		// The withdrawal shows in the economy line together with the cast.
		assertTrue(out.contains("* economy Payer -50.0 = 50.0") && out.contains("[Payer] You used Rabbit Jump!"));
	}

	@Test
	void aWandAbilityAnswersItsCooldownUntilItEnds() throws Exception {
		configure("Abilities.yml", "breathoflife.cooldown", 45, "rabbitjump.cooldown", 1);
		ready("Waiter", "breathoflife", "rabbitjump");
		run("hold Waiter feather", "click Waiter right", "click Waiter left");
		// 45 seconds is shown at once because remaining time rounds up.
		assertEquals("[Waiter] Breath Of Life is cooling down for another 45 seconds!\n", run("click Waiter left"));
		run("hold Waiter blaze_rod", "click Waiter right", "click Waiter left");
		// A 1-second cooldown also reads 1 rather than 0, and sleeping 1100 ms passes its end.
		assertEquals("[Waiter] Rabbit Jump is cooling down for another 1 seconds!\n", run("click Waiter left"));
		Thread.sleep(1100);
		assertTrue(run("click Waiter left").contains("[Waiter] You used Rabbit Jump!"));
	}
}
