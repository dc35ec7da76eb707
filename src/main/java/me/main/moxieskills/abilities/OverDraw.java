/*
 * Gives a chance, each time a permitted player fires a bow, to quadruple the arrow's speed. The
 * chance grows with the player's skill level above the ability's requirement and shrinks with the
 * player's current health. Costs are checked and paid before the roll, and a success starts the
 * cooldown and tells the player. While the cooldown runs, nothing happens.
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
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;

public class OverDraw implements Listener
{
    public MoxieSkills m;
    
    public OverDraw(final MoxieSkills instance)
    {
        this.m = instance;
    }
    
    @EventHandler
    public void ArrowFire(final EntityShootBowEvent e) {
        if (!(e.getEntity() instanceof Player)) {
            return;
        }
        final Player p = (Player)e.getEntity();
        if (!p.hasPermission("moxie.ability.overdraw")) {
            return;
        }
        if (!MoxieSkills.PlayerAbilities.get(p.getName()).contains("overdraw")) {
            return;
        }
        // The cooldown is checked before the costs, so a player who is cooling down pays nothing.
        if (PlayerTimer.isCoolingDown(p.getName(), Time.OverDraw)) {
            return;
        }
        if (MoxieSkills.PlayerSkillLevels.get(p.getName()) == null) {
            MoxieSkillsAPI.ReloadPlayerLevels(p.getName());
        }
        final File nf = new File(MoxieSkills.datafolder, "Data/" + p.getName() + ".yml");
        final FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
        if (!cf.getBoolean("AbilitiesEnabled")) {
            return;
        }
        if (MoxieSkills.AbilitiesCosts.containsKey("overdraw")) {
            // Checking every cost before deducting any keeps a partly payable cost list from being
            // charged.
            for (final String cost : MoxieSkills.AbilitiesCosts.get("overdraw")) {
                if (!CostDeduction.CheckDeduction(p, cost)) {
                    return;
                }
            }
            for (final String cost : MoxieSkills.AbilitiesCosts.get("overdraw")) {
                CostDeduction.MakeDeduction(p, cost);
            }
        }
        final Random random = new Random();
        final Integer roll = random.nextInt(1500) + 1;
        String skill = "Archery";
        // the first configured requirement skill replaces the default
        for (final String requiredSkill : MoxieSkills.AbilitiesRequirements.get("overdraw").keySet()) {
            skill = requiredSkill;
            break;
        }
        final String levels = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
        final String[] levelParts = levels.split(",");
        final Double lvl = Double.parseDouble(levelParts[0]);
        final String[] data = MoxieSkills.AbilitiesData.get("overdraw").split(",");
        final Double diff = lvl - MoxieSkills.AbilitiesRequirements.get("overdraw").get(skill);
        // Level 50, requirement 20, data[0] of 1.0 and health 20 give 2 + 30 − 20 = 12, so rolls 1
        // to 12 of 1500 succeed; at health 4 the same player gets 28.
        final Double chance = 2.0 + diff * Double.parseDouble(data[0]) - p.getHealth();
        if (chance >= roll) {
            // The projectile is cast to Arrow; multiplying its velocity by 4 keeps the direction
            // and quadruples the speed.
            final Arrow proj = (Arrow)e.getProjectile();
            proj.setVelocity(proj.getVelocity().multiply(4));
            Scheduler.schedulePlayerCooldown(Scheduler.createPlayerTimer(this.m, p.getName(), Time.OverDraw));
            p.sendMessage(Messaging.abilityuse("Overdraw"));
        }
    }
}
