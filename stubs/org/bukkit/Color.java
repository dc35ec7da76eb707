// Stand-in for the Bukkit API (org.bukkit.Color): the colours the plug-in's fireworks use.
package org.bukkit;

public final class Color {
    public static final Color BLUE = new Color(0x0000FF);
    public static final Color ORANGE = new Color(0xFFA500);
    public static final Color LIME = new Color(0x00FF00);
    public static final Color RED = new Color(0xFF0000);
    public static final Color WHITE = new Color(0xFFFFFF);
    public static final Color YELLOW = new Color(0xFFFF00);
    public static final Color SILVER = new Color(0xC0C0C0);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    public int asRGB() {
        return rgb;
    }
}
