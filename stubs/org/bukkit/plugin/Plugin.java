// Stand-in for the Bukkit API (org.bukkit.plugin.Plugin): only what the stand-ins use.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {
    Server getServer();

    File getDataFolder();
}
