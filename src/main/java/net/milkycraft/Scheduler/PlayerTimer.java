package net.milkycraft.Scheduler;

import java.util.HashMap;

/**
 * One player's cooldown of one ability. A started cooldown runs on the clock, so it holds across
 * the plugin's reloads of its data.
 */
public class PlayerTimer {

	/**
	 * Keyed by "player,constant", such as "Waiter,RabbitJump"; each value is an end time in
	 * milliseconds.
	 */
	private static HashMap<String, Long> ends = new HashMap<String, Long>();

	private final String player;
	private final Time time;

	PlayerTimer(String player, Time time) {
		this.player = player;
		this.time = time;
	}

	void start() {
		// The long factor keeps the product in long arithmetic; a 45 s cooldown started at t ends
		// at t + 45000.
		ends.put(player + "," + time, System.currentTimeMillis() + time.seconds * 1000L);
	}

	public static boolean isCoolingDown(String player, Time time) {
		return getRemainingTime(player, time) > 0;
	}

	/**
	 * The whole seconds left, rounded up, so a cooldown with any time left never shows 0.
	 */
	public static int getRemainingTime(String player, Time time) {
		Long end = ends.get(player + "," + time);
		if (end == null || end <= System.currentTimeMillis()) {
			return 0;
		}
		// 1 ms left gives (1 + 999) / 1000 = 1; 1000 ms gives 1; 1001 ms gives 2.
		return (int) ((end - System.currentTimeMillis() + 999) / 1000);
	}
}
