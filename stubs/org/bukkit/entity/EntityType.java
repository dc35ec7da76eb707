// Stand-in for the Bukkit API (org.bukkit.entity.EntityType): the types the plug-in uses, with their classic names.
package org.bukkit.entity;

/**
 * Holds only a subset of Bukkit's constants, so valueOf on the others throws here.
 */
public enum EntityType {
    ZOMBIE("Zombie"), SKELETON("Skeleton"), CREEPER("Creeper"), SPIDER("Spider"), CAVE_SPIDER("CaveSpider"),
    ENDERMAN("Enderman"), BLAZE("Blaze"), GHAST("Ghast"), SLIME("Slime"), PIG_ZOMBIE("PigZombie"), WITCH("Witch"),
    SILVERFISH("Silverfish"), WITHER("WitherBoss"), ENDER_DRAGON("EnderDragon"), PIG("Pig"), COW("Cow"),
    SHEEP("Sheep"), CHICKEN("Chicken"), WOLF("Wolf"), OCELOT("Ozelot"), VILLAGER("Villager"), SQUID("Squid"),
    IRON_GOLEM("VillagerGolem"), PLAYER("Player"), FIREWORK("FireworksRocketEntity"), ARROW("Arrow"),
    DROPPED_ITEM("Item");

    private final String name;

    EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
