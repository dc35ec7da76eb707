// Stand-in for the Bukkit API (org.bukkit.plugin.java.JavaPlugin): only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private File dataFolder;
    private File file;

    // Stand-in for what Bukkit's plugin loader sets up before onEnable.
    public final void init(Server server, File dataFolder, File file) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.file = file;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    protected File getFile() {
        return file;
    }

    public InputStream getResource(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }
}
