// Stand-in for the Bukkit API (org.bukkit.plugin.Plugin): the type the stand-ins take a plug-in as.
package org.bukkit.plugin;

public interface Plugin {
}
