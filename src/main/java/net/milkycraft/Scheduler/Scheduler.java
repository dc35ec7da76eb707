/*
 * Creates a player's cooldown timer for an ability and starts it; the cooldown runs only once
 * schedulePlayerCooldown is called.
 */
package net.milkycraft.Scheduler;

import me.main.moxieskills.MoxieSkills;

/**
 * Makes and starts the abilities' cooldowns.
 */
public class Scheduler {

	public static PlayerTimer createPlayerTimer(MoxieSkills plugin, String player, Time time) {
		return new PlayerTimer(player, time);
	}

	public static void schedulePlayerCooldown(PlayerTimer timer) {
		timer.start();
	}
}
