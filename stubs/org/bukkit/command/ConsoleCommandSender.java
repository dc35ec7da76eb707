// Stand-in for the Bukkit API (org.bukkit.command.ConsoleCommandSender): the console, which has every permission.
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {
    public void sendMessage(String message) {
        Bukkit.getServer().print("[console] " + ChatColor.stripColor(message));
    }

    public boolean hasPermission(String name) {
        return true;
    }

    public String getName() {
        return "CONSOLE";
    }
}
