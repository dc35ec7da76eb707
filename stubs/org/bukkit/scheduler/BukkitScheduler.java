// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitScheduler): sync tasks run as the console advances ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private static final class Task {
        final Runnable run;
        final long period;
        long next;

        Task(Runnable run, long next, long period) {
            this.run = run;
            this.next = next;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long now;

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, now + Math.max(delay, 1), Math.max(period, 1)));
        return tasks.size();
    }

    // Stand-in: runs the next n ticks; in each, the tasks due run in the order they were scheduled.
    public void advance(int ticks) {
        for (int i = 0; i < ticks; i++) {
            now++;
            for (Task t : new ArrayList<>(tasks)) {
                if (t.next != now) {
                    continue;
                }
                t.next += t.period;
                try {
                    t.run.run();
                } catch (RuntimeException ex) {
                    Bukkit.getServer().print("! error in task: " + ex);
                    ex.printStackTrace();
                }
            }
        }
    }
}
