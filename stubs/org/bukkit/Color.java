// Stand-in for the Bukkit API (org.bukkit.Color): the colours the plug-in's fireworks use.
package org.bukkit;

public enum Color {
    BLUE, ORANGE, LIME, RED, WHITE, YELLOW, SILVER
}
