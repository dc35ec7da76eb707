/*
 * Strikes lightning where a player's projectile hits an entity, on a random chance scaled by the
 * shooter's skill level. It goes on only for projectile damage from a player shooter who has the
 * permission, has AbilitiesEnabled in their data file and has unlocked lightningbolt; an active
 * cooldown ends it silently. Any configured costs are checked and paid before the roll, and a
 * successful strike starts the cooldown timer through the Scheduler and tells the player.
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

public class LightningBolt implements Listener
{
    /**
     * Plugin instance handed to the Scheduler when a cooldown timer is created.
     */
    public MoxieSkills m;
    
    public LightningBolt(final MoxieSkills instance)
    {
        this.m = instance;
    }
    
    @EventHandler
    public void ArrowFire(final EntityDamageByEntityEvent e) {
        if (e.getCause() != EntityDamageEvent.DamageCause.PROJECTILE) {
            return;
        }
        // The damager is cast to Projectile so its shooter and its impact location can be used.
        final Projectile proj = (Projectile)e.getDamager();
        if (proj.getShooter() instanceof Player) {
            final Player p = (Player)proj.getShooter();
            if (!p.hasPermission("moxie.ability.lightningbolt")) {
                return;
            }
            final File nf = new File(MoxieSkills.datafolder, "Data/" + p.getName() + ".yml");
            final FileConfiguration cf = YamlConfiguration.loadConfiguration(nf);
            if (!cf.getBoolean("AbilitiesEnabled")) {
                return;
            }
            if (MoxieSkills.PlayerSkillLevels.get(p.getName()) == null) {
                MoxieSkillsAPI.ReloadPlayerLevels(p.getName());
            }
            if (MoxieSkills.PlayerAbilities.get(p.getName()).contains("lightningbolt")) {
                if (PlayerTimer.isCoolingDown(p.getName(), Time.LightningBolt)) {
                    return;
                }
                final Random random = new Random();
                final Integer roll = random.nextInt(1500) + 1;
                String skill = "Archery";
                // the first configured requirement skill replaces the default
                for (final String requiredSkill : MoxieSkills.AbilitiesRequirements.get("lightningbolt").keySet()) {
                    skill = requiredSkill;
                    break;
                }
                if (MoxieSkills.AbilitiesCosts.containsKey("lightningbolt")) {
                    for (final String cost : MoxieSkills.AbilitiesCosts.get("lightningbolt")) {
                        // Every cost is checked before any is deducted, so a player who cannot pay
                        // one of them loses nothing.
                        if (!CostDeduction.CheckDeduction(p, cost)) {
                            return;
                        }
                    }
                    for (final String cost : MoxieSkills.AbilitiesCosts.get("lightningbolt")) {
                        CostDeduction.MakeDeduction(p, cost);
                    }
                }
                final String levels = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(skill);
                // The stored level string is comma-separated; only its first field is the level.
                final String[] levelParts = levels.split(",");
                final Double lvl = Double.parseDouble(levelParts[0]);
                final String[] data = MoxieSkills.AbilitiesData.get("lightningbolt").split(",");
                final Double diff = lvl - MoxieSkills.AbilitiesRequirements.get("lightningbolt").get(skill);
                // roll runs from 1 to 1500; level 40 against a requirement of 30 with data[0] of
                // 1.0 gives 2 + 10 = 12, so rolls 1 to 12 strike, 0.8% odds, while at exactly the
                // requirement the base of 2 gives two chances in 1500.
                final Double chance = 2.0 + diff * Double.parseDouble(data[0]);
                if (chance >= roll) {
                    // The bolt lands at the projectile's location, not the damaged entity's.
                    p.getWorld().strikeLightning(proj.getLocation());
                    Scheduler.schedulePlayerCooldown(Scheduler.createPlayerTimer(this.m, p.getName(), Time.LightningBolt));
                    p.sendMessage(Messaging.abilityuse("Lightning Bolt"));
                }
            }
        }
    }
}
