// Stand-in for the Bukkit API (org.bukkit.Server): only what the plug-in calls, plus what the console needs.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    // Kept by the stand-in console: online players, commands by lower-case name, nodes non-ops have.
    public final List<Player> online = new ArrayList<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final Set<String> defaultPermissions = new HashSet<>();

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final List<World> worlds = List.of(new World());
    private List<String> output = new ArrayList<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public Player[] getOnlinePlayers() {
        return online.toArray(new Player[0]);
    }

    /**
     * Only a full name matches here, ignoring case; Bukkit's getPlayer also finds an online player
     * from the start of a name.
     */
    public Player getPlayer(String name) {
        for (Player p : online) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public int broadcastMessage(String message) {
        for (Player p : getOnlinePlayers()) {
            p.sendMessage(message);
        }
        console.sendMessage(message);
        return online.size() + 1;
    }

    // Stand-in: every printed line goes to System.out and is kept until the console takes it.
    public void print(String line) {
        System.out.println(line);
        output.add(line);
    }

    public List<String> takeOutput() {
        List<String> lines = output;
        output = new ArrayList<>();
        return lines;
    }
}
