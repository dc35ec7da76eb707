/*
 * Lets a player with the tntbolt ability set off a small explosion where a projectile they shot
 * hits an entity. Only projectile damage whose shooter is a player is considered, and the handler
 * then checks permission, the AbilitiesEnabled flag in the player's data file, the shared ability
 * list and the TNTBolt cooldown. It pays any configured costs, rolls against a chance built from
 * the player's skill level, and on success starts the cooldown and creates the blast.
 */
package me.main.moxieskills.abilities;

import java.io.File;
import java.util.Random;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.CostDeduction;
import me.main.moxieskills.util.Messaging;
import me.main.moxieskills.util.MoxieSkillsAPI;

import net.milkycraft.Scheduler.PlayerTimer;
import net.milkycraft.Scheduler.Scheduler;
import net.milkycraft.Scheduler.Time;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class TntBolt implements Listener {
    public MoxieSkills m;

    public TntBolt(MoxieSkills instance) {
        m = instance;
    }

    @EventHandler
    public void ArrowFire(EntityDamageByEntityEvent e) {
        if (e.getCause() != EntityDamageEvent.DamageCause.PROJECTILE) {
            return;
        }
        // The damager is cast straight to Projectile on the strength of the PROJECTILE cause
        // above.
        Projectile proj = (Projectile) e.getDamager();
        if (proj.getShooter() instanceof Player == false) {
            return;
        }
        Player p = (Player) proj.getShooter();
        if (!p.hasPermission("moxie.ability.tntbolt")) {
            return;
        }
        File dataFile = new File(MoxieSkills.datafolder, "Data/" + p.getName() + ".yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(dataFile);

        if (!config.getBoolean("AbilitiesEnabled")) {
            return;
        }

        if (MoxieSkills.PlayerAbilities.get(p.getName()).contains("tntbolt")) {
            // While the cooldown runs the hit is ignored silently, before any roll or cost.
            if (PlayerTimer.isCoolingDown(p.getName(), Time.TNTBolt)) {
                return;
            }
            Random random = new Random();
            // Roll is 1 to 1500 inclusive, a wider range than a 1000 roll, so the same chance
            // value succeeds less often.
            Integer threshold = random.nextInt(1500) + 1;
            String skill = "Archery";
            // The first key of the ability's requirement map names the skill; "Archery" stays only
            // if that map has no keys.
            for (String skills : MoxieSkills.AbilitiesRequirements.get("tntbolt").keySet()) {
                skill = skills;
                break;
            }
            if (MoxieSkills.AbilitiesCosts.containsKey("tntbolt")) {
                // Every cost is checked before any is taken, so nothing is paid when one fails.
                // Costs are paid on each qualifying hit, even when the roll below fails.
                for (String i : MoxieSkills.AbilitiesCosts.get("tntbolt")) {
                    if (!CostDeduction.CheckDeduction(p, i)) {
                        return;
                    }
                }
                for (String i : MoxieSkills.AbilitiesCosts.get("tntbolt")) {
                    CostDeduction.MakeDeduction(p, i);
                }
            }
            // Levels are loaded into the shared cache if missing, since the lookup below reads
            // them.
            if (MoxieSkills.PlayerSkillLevels.get(p.getName()) == null) {
                MoxieSkillsAPI.ReloadPlayerLevels(p.getName());
            }
            String levelData = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
            String[] levelParts = levelData.split(",");
            Double level = Double.parseDouble(levelParts[0]);
            String[] dataParts = MoxieSkills.AbilitiesData.get("tntbolt").split(",");
            Double levelGain = level - MoxieSkills.AbilitiesRequirements.get("tntbolt").get(skill);
            // Unlike a dodge, damage does not lower this chance. Example: level 60, requirement
            // 20, multiplier 1 give 2 + 40 = 42, a 42 in 1500 chance.
            Double chance = 2 + (levelGain * Double.parseDouble(dataParts[0]));

            if (chance >= threshold) {
                // The cooldown starts only when the bolt fires, so failed rolls can repeat on
                // every hit.
                Scheduler.schedulePlayerCooldown(Scheduler.createPlayerTimer(m, p.getName(), Time.TNTBolt));
                // Blast of power 2 at the struck entity's position; the two false flags mean it
                // sets no fire and breaks no blocks.
                p.getWorld().createExplosion(e.getEntity().getLocation().getX(), e.getEntity().getLocation().getY(),
                        e.getEntity().getLocation().getZ(), 2F, false, false);
                p.sendMessage(Messaging.abilityuse("TNT Bolt"));
            }
        }
    }
}
