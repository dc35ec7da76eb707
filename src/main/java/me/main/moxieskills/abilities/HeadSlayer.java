/*
 * May add a mob or player head to the drops when a player kills a skeleton, zombie, player or
 * creeper. The killer goes through the shared ability gate. The entity type is then mapped to a
 * skull data value, and any other type leaves before costs are charged. Costs are then deducted
 * and a 1..1000 roll, raised by the player's level above the requirement, decides whether one
 * skull item of that kind joins the normal drops.
 */
package me.main.moxieskills.abilities;

import java.io.File;
import java.util.Random;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.CostDeduction;
import me.main.moxieskills.util.Messaging;
import me.main.moxieskills.util.MoxieSkillsAPI;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Listener that may drop the head of a skeleton, zombie, player or creeper a player kills.
 */
public class HeadSlayer implements Listener {
    public MoxieSkills m;

    public HeadSlayer(MoxieSkills instance) {
        m = instance;
    }

    @EventHandler
    public void HeadDrop(EntityDeathEvent e) {
        // getKiller gives null for deaths without a player killer, and instanceof is false for
        // null, so those deaths leave here.
        if (!(e.getEntity().getKiller() instanceof Player)) {
            return;
        }
        Player p = e.getEntity().getKiller();
        if (!p.hasPermission("moxie.ability.headslayer")) {
            return;
        }
        File nf = new File(MoxieSkills.datafolder, "Data/" + p.getName() + ".yml");
        FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
        if (!cf.getBoolean("AbilitiesEnabled")) {
            return;
        }
        if (MoxieSkills.PlayerSkillLevels.get(p.getName()) == null) {
            MoxieSkillsAPI.ReloadPlayerLevels(p.getName());
        }
        if (!MoxieSkills.PlayerAbilities.get(p.getName()).contains("headslayer")) {
            return;
        }
        // These are the SKULL_ITEM data values for each head kind: 0 skeleton, 2 zombie, 3 player,
        // 4 creeper. Any other entity returns early, so no cost is charged for it.
        short n;
        switch (e.getEntityType()) {
        case SKELETON:
            n = 0;
            break;
        case ZOMBIE:
            n = 2;
            break;
        case PLAYER:
            n = 3;
            break;
        case CREEPER:
            n = 4;
            break;
        default:
            return;
        }
        if (MoxieSkills.AbilitiesCosts.containsKey("headslayer")) {
            for (String i : MoxieSkills.AbilitiesCosts.get("headslayer")) {
                if (!CostDeduction.CheckDeduction(p, i)) {
                    return;
                }
            }
            for (String i : MoxieSkills.AbilitiesCosts.get("headslayer")) {
                CostDeduction.MakeDeduction(p, i);
            }
        }
        // For example, Strength 35 against a requirement of 20 with data[0] = 2.0 gives 5 + 30 =
        // 35, a 3.5% chance per qualifying kill.
        Random random = new Random();
        Integer roll = random.nextInt(1000) + 1;
        String skill = "Strength";
        for (String skills : MoxieSkills.AbilitiesRequirements.get("headslayer").keySet()) {
            skill = skills;
            break;
        }
        String[] levelParts = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill).split(",");
        Double level = Double.parseDouble(levelParts[0]);
        String[] data = MoxieSkills.AbilitiesData.get("headslayer").split(",");
        Double diff = level - MoxieSkills.AbilitiesRequirements.get("headslayer").get(skill);
        Double chance = 5.0 + diff * Double.parseDouble(data[0]);
        if (chance >= roll) {
            // The skull is added alongside the normal drops rather than replacing them.
            e.getDrops().add(new ItemStack(Material.SKULL_ITEM, 1, n));
            p.sendMessage(Messaging.abilityuse("Head Slayer"));
        }
    }
}
