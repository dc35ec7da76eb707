// Stand-in for the Bukkit API (org.bukkit.Material): the materials the plug-in and its files use, with classic ids.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAPLING(6), SAND(12), GOLD_ORE(14), IRON_ORE(15),
    COAL_ORE(16), LOG(17), LEAVES(18), GLASS(20), LAPIS_ORE(21), OBSIDIAN(49), TORCH(50), CHEST(54), DIAMOND_ORE(56),
    WORKBENCH(58), FURNACE(61), SIGN_POST(63), WALL_SIGN(68), REDSTONE_ORE(73), EMERALD_ORE(129), QUARTZ_ORE(153),
    IRON_SPADE(256), IRON_PICKAXE(257), IRON_AXE(258), APPLE(260), BOW(261), ARROW(262), COAL(263), DIAMOND(264),
    IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267), WOOD_SWORD(268), WOOD_PICKAXE(270), WOOD_AXE(271),
    STONE_SWORD(272), STONE_PICKAXE(274), STONE_AXE(275), DIAMOND_SWORD(276), DIAMOND_PICKAXE(278), DIAMOND_AXE(279),
    STICK(280), BOWL(281), MUSHROOM_SOUP(282), GOLD_SWORD(283), GOLD_PICKAXE(285), GOLD_AXE(286), FEATHER(288),
    BREAD(297), PORK(319), GRILLED_PORK(320), GOLDEN_APPLE(322), SIGN(323), REDSTONE(331), RAW_FISH(349),
    FISHING_ROD(346), COOKED_FISH(350), INK_SACK(351), BONE(352), CAKE(354), COOKIE(357), RAW_BEEF(363), COOKED_BEEF(364),
    RAW_CHICKEN(365), COOKED_CHICKEN(366), BLAZE_ROD(369), GOLD_NUGGET(371), EXP_BOTTLE(384), EMERALD(388),
    POTATO_ITEM(392), BAKED_POTATO(393), SKULL_ITEM(397), PUMPKIN_PIE(400), QUARTZ(406);

    private static final Map<Integer, Material> BY_ID = new HashMap<>();
    private static final Map<String, Material> BY_NAME = new HashMap<>();
    private final int id;

    static {
        for (Material m : values()) {
            BY_ID.put(m.id, m);
            BY_NAME.put(m.name(), m);
        }
    }

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        return BY_ID.get(id);
    }

    /**
     * Only upper-casing is done here. Bukkit also turns spaces into underscores and tries the text
     * as a numeric id, so "iron ingot" or "264" finds a material there but gives null here.
     */
    public static Material matchMaterial(String name) {
        return BY_NAME.get(name.toUpperCase());
    }
}
