/*
 * Gives a player with the swiftdodge ability, on each hit taken from an entity, a chance to cancel
 * the damage and a separate chance to strike back at a player attacker. It checks permission, the
 * AbilitiesEnabled flag in the player's data file and the shared ability list, and pays configured
 * costs. Both rolls are then tested against one chance value built from the skill level.
 */
package me.main.moxieskills.abilities;

import java.io.File;
import java.util.Random;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.CostDeduction;
import me.main.moxieskills.util.MoxieSkillsAPI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class SwiftDodge implements Listener {
    public MoxieSkills m;

    public SwiftDodge(MoxieSkills instance) {
        m = instance;
    }

    @EventHandler (priority = EventPriority.NORMAL)
    public void EntityDodge(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof Player)) {
            return;
        }
        Player p = (Player) e.getEntity();
        if (!p.hasPermission("moxie.ability.swiftdodge")) {
            return;
        }
        // The player's data file is read from disk again on every hit, so edits to
        // AbilitiesEnabled apply at once.
        File dataFile = new File(MoxieSkills.datafolder, "Data/" + p.getName() + ".yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(dataFile);

        if (!config.getBoolean("AbilitiesEnabled")) {
            return;
        }

        if (MoxieSkills.PlayerSkillLevels.get(p.getName()) == null) {
            MoxieSkillsAPI.ReloadPlayerLevels(p.getName());
        }
        if (MoxieSkills.PlayerAbilities.get(p.getName()).contains("swiftdodge")) {
            Random random = new Random();
            // Roll is 1 to 1000 inclusive, so the chance value reads as tenths of a percent.
            Integer threshold = random.nextInt(1000) + 1;
            String skill = "Agility";
            // The first key of the ability's requirement map names the skill to read; "Agility"
            // stays only if that map has no keys.
            for (String skills : MoxieSkills.AbilitiesRequirements.get("swiftdodge").keySet()) {
                skill = skills;
                break;
            }
            if (MoxieSkills.AbilitiesCosts.containsKey("swiftdodge")) {
                // All costs are checked before any is taken, so a player who can't pay one cost
                // pays nothing. Costs are paid on every such hit, before the roll and whether or
                // not the dodge lands.
                for (String i : MoxieSkills.AbilitiesCosts.get("swiftdodge")) {
                    if (!CostDeduction.CheckDeduction(p, i)) {
                        return;
                    }
                }
                for (String i : MoxieSkills.AbilitiesCosts.get("swiftdodge")) {
                    CostDeduction.MakeDeduction(p, i);
                }
            }
            String levelData = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
            String[] levelParts = levelData.split(",");
            // Skill data is a comma-separated string whose first field is the level.
            Double level = Double.parseDouble(levelParts[0]);
            String[] dataParts = MoxieSkills.AbilitiesData.get("swiftdodge").split(",");

            Double levelGain = level - MoxieSkills.AbilitiesRequirements.get("swiftdodge").get(skill);
            // Heavier hits are harder to dodge. Example: level 50, requirement 10, multiplier 0.5
            // and damage 4 give 2 + 20 - 4 = 18, an 18 in 1000 chance.
            Double dodgeChance = 2 + (levelGain * Double.parseDouble(dataParts[0])) - e.getDamage();

            if (dodgeChance >= threshold) {
                e.setDamage(0);
                p.sendMessage("*DODGED*");
            }
            // Second roll, independent of the first, is 1 to 300 against the same value, so with
            // 18 a counter comes 18 times in 300 and can happen without a dodge.
            threshold = random.nextInt(300) + 1;
            if (dodgeChance >= threshold) {
                if (e.getDamager() instanceof Player) {
                    Player attacker = (Player) e.getDamager();
                    // Health is kept at zero or above; the counter does 2 health points of damage.
                    attacker.setHealth(Math.max(0, attacker.getHealth() - 2));
                    attacker.sendMessage("*Counter attacked by enemy!*");
                    p.sendMessage("*COUNTERED*");
                }
            }
        }
    }

}
