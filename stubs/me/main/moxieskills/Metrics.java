// Stand-in for the plugin-statistics client (an outside server): it contacts nothing and sends nothing.
package me.main.moxieskills;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
    public Metrics(Plugin plugin) throws IOException {
    }

    // Nothing is started: there is no statistics server here.
    public boolean start() {
        return false;
    }
}
